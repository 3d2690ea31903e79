/*
 * Describes one participation entry: the activity, shop and user it belongs to, how many times the
 * user joined, a lucky code, a winner flag, a status and a last modified time. Like the other
 * value objects, it can be saved through LitePal's DataSupport and passed between components as a
 * Parcelable. The icon getter returns a full URL by putting a fixed server base in front of the
 * stored path. The parcel carries only the raw stored path, so a round trip never adds the base
 * twice.
 */
package com.seldevo.mhsb.bean.cloud.shop.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 参与记录
 */
public class CloudShopPartInVo extends DataSupport implements Parcelable {

    private int id;
    private String cactivityIcon;
    private String luckyCode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public String getMondify_time() {
        return mondify_time;
    }

    public void setMondify_time(String mondify_time) {
        this.mondify_time = mondify_time;
    }

    private String mondify_time;

    public String getLuckyCode() {
        return luckyCode;
    }

    public void setLuckyCode(String luckyCode) {
        this.luckyCode = luckyCode;
    }


    /**
     * Builds the URL by concatenating the fixed base with the stored relative path. If the path is
     * null, Java concatenation gives the base followed by the word null. This class has no getter
     * for the raw path.
     */
    public String getCactivityIcon() {
        return "http://203.0.113.1:8080/" + cactivityIcon;
    }

    public void setCactivityIcon(String cactivityIcon) {
        this.cactivityIcon = cactivityIcon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsWinner() {
        return isWinner;
    }

    public void setIsWinner(int isWinner) {
        this.isWinner = isWinner;
    }


    /**
     * isWinner is an int, not a boolean. Like the other numeric fields it is written with writeInt
     * and read with readInt.
     */
    private int isWinner;
    private int cactivityId;

    public int getCactivityId() {
        return cactivityId;
    }

    public void setCactivityId(int cactivityId) {
        this.cactivityId = cactivityId;
    }

    public int getInNum() {
        return inNum;
    }

    public void setInNum(int inNum) {
        this.inNum = inNum;
    }

    private int inNum;
    private int cactivityShopId;
    private int userId;

    public int getCactivityShopId() {
        return cactivityShopId;
    }

    public void setCactivityShopId(int cactivityShopId) {
        this.cactivityShopId = cactivityShopId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCactivityNo() {
        return cactivityNo;
    }

    public void setCactivityNo(String cactivityNo) {
        this.cactivityNo = cactivityNo;
    }

    private String cactivityNo;

    public String getCactivityName() {
        return cactivityName;
    }

    public void setCactivityName(String cactivityName) {
        this.cactivityName = cactivityName;
    }

    private String cactivityName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is not the declaration order. It is one int (id), then five strings
        // (icon, lucky code, modified time, activity number, activity name), then six ints (shop
        // id, user id, activity id, join count, winner flag, status).
        dest.writeInt(this.id);
        // Writes the raw path field, not getCactivityIcon(), so the receiving side gets the
        // unprefixed value and its own getter adds the base once.
        dest.writeString(this.cactivityIcon);
        dest.writeString(this.luckyCode);
        dest.writeString(this.mondify_time);
        dest.writeString(this.cactivityNo);
        dest.writeString(this.cactivityName);
        dest.writeInt(this.cactivityShopId);
        dest.writeInt(this.userId);
        dest.writeInt(this.cactivityId);
        dest.writeInt(this.inNum);
        dest.writeInt(this.isWinner);
        dest.writeInt(this.status);
    }

    public CloudShopPartInVo() {
    }

    /**
     * Must read all twelve values in the order writeToParcel wrote them. For example, swapping the
     * luckyCode and mondify_time reads would quietly exchange those two strings, because both are
     * strings.
     */
    protected CloudShopPartInVo(Parcel in) {
        this.id = in.readInt();
        this.cactivityIcon = in.readString();
        this.luckyCode = in.readString();
        this.mondify_time = in.readString();
        this.cactivityNo = in.readString();
        this.cactivityName = in.readString();
        this.cactivityShopId = in.readInt();
        this.userId = in.readInt();
        this.cactivityId = in.readInt();
        this.inNum = in.readInt();
        this.isWinner = in.readInt();
        this.status = in.readInt();
    }

    /**
     * createFromParcel rebuilds one entry through the protected constructor. newArray lets the
     * framework size arrays when it unparcels several entries, for example through
     * Parcel.createTypedArray.
     */
    public static final Parcelable.Creator<CloudShopPartInVo> CREATOR = new Parcelable.Creator<CloudShopPartInVo>() {
        @Override
        public CloudShopPartInVo createFromParcel(Parcel source) {
            return new CloudShopPartInVo(source);
        }

        @Override
        public CloudShopPartInVo[] newArray(int size) {
            return new CloudShopPartInVo[size];
        }
    };

}
