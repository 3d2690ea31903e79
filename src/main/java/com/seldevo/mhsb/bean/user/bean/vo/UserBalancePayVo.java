/*
 * Carries the details of a balance payment: amount due, numeric pay type, pay_from, order number
 * and order id. It moves them between Android components as a Parcelable and, unlike the recharge
 * classes, does not extend DataSupport. The Parcel constructor is the only constructor, so
 * instances come from a Parcel and are then adjusted through the setters.
 */
package com.seldevo.mhsb.bean.user.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 余额支付实体类
 */

public class UserBalancePayVo implements Parcelable {

    private double orderNeedPay;
    private int payType;
    private String pay_from;
    private String orderNo;
    private int orderId;

    protected UserBalancePayVo(Parcel in) {
        // Reads in exactly the order writeToParcel writes: double, int, string, string, int. Any
        // mismatch would shift every later read.
        orderNeedPay = in.readDouble();
        payType = in.readInt();
        pay_from = in.readString();
        orderNo = in.readString();
        orderId = in.readInt();
    }


    public void setOrderNeedPay(double orderNeedPay) {
        this.orderNeedPay = orderNeedPay;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPay_from(String pay_from) {
        this.pay_from = pay_from;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public double getOrderNeedPay() {
        return orderNeedPay;
    }

    public int getPayType() {
        return payType;
    }

    public String getPay_from() {
        return pay_from;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderId() {
        return orderId;
    }
    public static final Creator<UserBalancePayVo> CREATOR = new Creator<UserBalancePayVo>() {
        @Override
        public UserBalancePayVo createFromParcel(Parcel in) {
            return new UserBalancePayVo(in);
        }

        @Override
        public UserBalancePayVo[] newArray(int size) {
            return new UserBalancePayVo[size];
        }
    };

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitives use writeDouble and writeInt directly because they cannot be null. The
        // two strings go through writeString, which also accepts null.
        dest.writeDouble(orderNeedPay);
        dest.writeInt(payType);
        dest.writeString(pay_from);
        dest.writeString(orderNo);
        dest.writeInt(orderId);
    }


}
