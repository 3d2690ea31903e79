/*
 * Carries one recharge order: bill id and number, phone number, displayed amount, the amount to
 * pay as a double, and the pay type. It extends DataSupport so it can be stored through LitePal,
 * and it is Parcelable so it can be passed between Android components. Values are set one by one
 * through the setters and written out by writeToParcel. The Parcel constructor reverses that field
 * for field in the same order.
 */
package com.seldevo.mhsb.bean.recharge.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 充值订单实体类
 */

public class BillRechargeOrder extends DataSupport implements Parcelable {

    private String billId;
    private String billNo;
    private String phoneNo;
    private String showNum;
    /**
     * This is a primitive, so it defaults to 0.0 and, unlike the string fields, can never be null.
     */
    private double needPayNum;
    private String payType;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public double getNeedPayNum() {
        return needPayNum;
    }

    public void setNeedPayNum(double needPayNum) {
        this.needPayNum = needPayNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.billId);
        dest.writeString(this.billNo);
        dest.writeString(this.phoneNo);
        dest.writeString(this.showNum);
        // writeValue boxes the primitive into a Double and writes a type tag before it. The
        // constructor must therefore read it back with readValue and a cast, as it does, or every
        // later field would be read from the wrong position.
        dest.writeValue(this.needPayNum);
        dest.writeString(this.payType);
    }

    public BillRechargeOrder() {
    }

    protected BillRechargeOrder(Parcel in) {
        this.billId = in.readString();
        this.billNo = in.readString();
        this.phoneNo = in.readString();
        this.showNum = in.readString();
        // readValue returns the boxed Double, which is unboxed into the primitive field; a value
        // written as 12.5 comes back as 12.5.
        this.needPayNum = (Double) in.readValue(Double.class.getClassLoader());
        this.payType = in.readString();
    }

    public static final Parcelable.Creator<BillRechargeOrder> CREATOR = new Parcelable.Creator<BillRechargeOrder>() {
        @Override
        public BillRechargeOrder createFromParcel(Parcel source) {
            return new BillRechargeOrder(source);
        }

        @Override
        public BillRechargeOrder[] newArray(int size) {
            return new BillRechargeOrder[size];
        }
    };

    @Override
    public String toString() {
        return "BillRechargeOrder{" +
                "billId='" + billId + '\'' +
                ", billNo='" + billNo + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", showNum='" + showNum + '\'' +
                ", needPayNum='" + needPayNum + '\'' +
                ", payType='" + payType + '\'' +
                '}';
    }
}
