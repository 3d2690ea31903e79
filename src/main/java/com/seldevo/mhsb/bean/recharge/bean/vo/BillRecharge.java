/*
 * Holds one recharge package as three strings, packId, showNum and payNum. Because the class
 * extends LitePal's DataSupport, instances can be stored through LitePal, and as a Parcelable they
 * can be passed between Android components. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and CREATOR links that constructor to Android's unmarshalling.
 */
package com.seldevo.mhsb.bean.recharge.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 充值套餐实体类
 */

public class BillRecharge extends DataSupport implements Parcelable {

    private String packId;
    private String showNum;
    private String payNum;

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, packId then showNum then payNum, is the order the Parcel constructor
        // reads back. writeString accepts null, so unset fields come back as null.
        dest.writeString(this.packId);
        dest.writeString(this.showNum);
        dest.writeString(this.payNum);
    }

    /**
     * Used together with the setters to build a package from scratch, as opposed to rebuilding one
     * from a Parcel.
     */
    public BillRecharge() {
    }

    protected BillRecharge(Parcel in) {
        this.packId = in.readString();
        this.showNum = in.readString();
        this.payNum = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when reading a BillRecharge
     * from a Parcel; newArray supplies typed arrays for array reads.
     */
    public static final Parcelable.Creator<BillRecharge> CREATOR = new Parcelable.Creator<BillRecharge>() {
        @Override
        public BillRecharge createFromParcel(Parcel source) {
            return new BillRecharge(source);
        }

        @Override
        public BillRecharge[] newArray(int size) {
            return new BillRecharge[size];
        }
    };

    @Override
    public String toString() {
        return "BillRecharge{" +
                "packId='" + packId + '\'' +
                ", showNum='" + showNum + '\'' +
                ", payNum='" + payNum + '\'' +
                '}';
    }
}
