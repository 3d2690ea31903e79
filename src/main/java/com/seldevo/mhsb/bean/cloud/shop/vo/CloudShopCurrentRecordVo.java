/*
 * Holds one user's entry in a cloud-shop record: user name and id, avatar path, inNum, an isWinner
 * flag and mondify_time. It can be stored through LitePal and passed as a Parcelable.
 * getUserAvatar puts a fixed server base URL in front of the stored path, while the parcel carries
 * the raw path.
 */
package com.seldevo.mhsb.bean.cloud.shop.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class CloudShopCurrentRecordVo extends DataSupport implements Parcelable {
    private String userName;
    private int userId;
    private String userAvatar;
    private int inNum;
    /**
     * isWinner is an int, not a boolean, and this class gives no meaning to its values.
     */
    private int isWinner;
    private String mondify_time;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        // Returns the stored avatar path behind a fixed server base URL. The setter, the field and
        // the parcel hold the path alone, so store a relative path only.
        return "http://203.0.113.10:8080/" + userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getInNum() {
        return inNum;
    }

    public void setInNum(int inNum) {
        this.inNum = inNum;
    }

    public int getIsWinner() {
        return isWinner;
    }

    public void setIsWinner(int isWinner) {
        this.isWinner = isWinner;
    }

    public String getMondify_time() {
        return mondify_time;
    }

    public void setMondify_time(String mondify_time) {
        this.mondify_time = mondify_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six fields in the order the Parcel constructor reads them. Changing one side
        // without the other shifts every later field.
        dest.writeString(this.userName);
        dest.writeInt(this.userId);
        dest.writeString(this.userAvatar);
        dest.writeInt(this.inNum);
        dest.writeInt(this.isWinner);
        dest.writeString(this.mondify_time);
    }

    public CloudShopCurrentRecordVo() {
    }

    protected CloudShopCurrentRecordVo(Parcel in) {
        this.userName = in.readString();
        this.userId = in.readInt();
        this.userAvatar = in.readString();
        this.inNum = in.readInt();
        this.isWinner = in.readInt();
        this.mondify_time = in.readString();
    }

    /**
     * Static CREATOR that Android looks up by name to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<CloudShopCurrentRecordVo> CREATOR = new Parcelable.Creator<CloudShopCurrentRecordVo>() {
        @Override
        public CloudShopCurrentRecordVo createFromParcel(Parcel source) {
            return new CloudShopCurrentRecordVo(source);
        }

        @Override
        public CloudShopCurrentRecordVo[] newArray(int size) {
            return new CloudShopCurrentRecordVo[size];
        }
    };
}
