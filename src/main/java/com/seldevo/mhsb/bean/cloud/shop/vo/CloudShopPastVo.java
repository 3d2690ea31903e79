/*
 * Represents one participant row of a past period: period number, join count, activity id,
 * modified time, user name, dicValue and avatar path. It is stored through LitePal's DataSupport
 * and passed as a Parcelable. The avatar getter turns the stored relative path into a full URL.
 */
package com.seldevo.mhsb.bean.cloud.shop.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 每期参与人
 */
public class CloudShopPastVo extends DataSupport implements Parcelable {

    /**
     * cactivityNo is an int here, but the participation and commodity objects hold it as a String,
     * so moving it between them needs a conversion.
     */
    private int cactivityNo;
    private int inNum;

    public int getCactivityNo() {
        return cactivityNo;
    }

    public void setCactivityNo(int cactivityNo) {
        this.cactivityNo = cactivityNo;
    }

    public int getInNum() {
        return inNum;
    }

    public void setInNum(int inNum) {
        this.inNum = inNum;
    }

    public int getCactivityId() {
        return cactivityId;
    }

    public void setCactivityId(int cactivityId) {
        this.cactivityId = cactivityId;
    }

    public String getMondify_time() {
        return mondify_time;
    }

    public void setMondify_time(String mondify_time) {
        this.mondify_time = mondify_time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDicValue() {
        return dicValue;
    }

    public void setDicValue(int dicValue) {
        this.dicValue = dicValue;
    }

    /**
     * Concatenates the fixed server base and the stored path. A null path produces the base
     * followed by the word null.
     */
    public String getUserAvatar() {
        return "http://203.0.113.1:8080/" + userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    private int cactivityId;
    private String mondify_time;
    private String userName;
    private int dicValue;
    private String userAvatar;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: int, int, int, string, string, int, string. The constructor reads it back
        // in exactly this order.
        dest.writeInt(this.cactivityNo);
        dest.writeInt(this.inNum);
        dest.writeInt(this.cactivityId);
        dest.writeString(this.mondify_time);
        dest.writeString(this.userName);
        dest.writeInt(this.dicValue);
        // Writes the raw avatar path rather than the prefixed URL, so a rebuilt object still gets
        // only one base from its getter.
        dest.writeString(this.userAvatar);
    }

    public CloudShopPastVo() {
    }

    protected CloudShopPastVo(Parcel in) {
        this.cactivityNo = in.readInt();
        this.inNum = in.readInt();
        this.cactivityId = in.readInt();
        this.mondify_time = in.readString();
        this.userName = in.readString();
        this.dicValue = in.readInt();
        this.userAvatar = in.readString();
    }

    public static final Creator<CloudShopPastVo> CREATOR = new Creator<CloudShopPastVo>() {
        @Override
        public CloudShopPastVo createFromParcel(Parcel source) {
            return new CloudShopPastVo(source);
        }

        @Override
        public CloudShopPastVo[] newArray(int size) {
            return new CloudShopPastVo[size];
        }
    };
}
