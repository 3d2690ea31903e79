/*
 * A receiving address passed between screens as a Parcelable. Its getters and setters are plain.
 * writeToParcel and the Parcel constructor write and read the same seven fields in the same order,
 * and CREATOR lets Android rebuild the object from a Parcel. writeString and readString carry null
 * strings through unchanged.
 */
package com.seldevo.mhsb.bean.address.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址（结果类 SELECT_USER_DSPT_LIST；以 "user_address" 放进 Intent）
 */
public class AddressInfoVo implements Parcelable {

    private int dsptId;
    private int userId;
    private String dsptName;
    private String dsptPhone;
    private String dsptArea;
    private String dsptAddress;
    /**
     * Kept as an int as received, not a boolean.
     */
    private int isDefault;

    public int getDsptId() {
        return dsptId;
    }

    public void setDsptId(int dsptId) {
        this.dsptId = dsptId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDsptName() {
        return dsptName;
    }

    public void setDsptName(String dsptName) {
        this.dsptName = dsptName;
    }

    public String getDsptPhone() {
        return dsptPhone;
    }

    public void setDsptPhone(String dsptPhone) {
        this.dsptPhone = dsptPhone;
    }

    public String getDsptArea() {
        return dsptArea;
    }

    public void setDsptArea(String dsptArea) {
        this.dsptArea = dsptArea;
    }

    public String getDsptAddress() {
        return dsptAddress;
    }

    public void setDsptAddress(String dsptAddress) {
        this.dsptAddress = dsptAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The order must match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reading uses the same int and string sequence; reading a string where an int was written
        // would shift every later field.
        dest.writeInt(this.dsptId);
        dest.writeInt(this.userId);
        dest.writeString(this.dsptName);
        dest.writeString(this.dsptPhone);
        dest.writeString(this.dsptArea);
        dest.writeString(this.dsptAddress);
        dest.writeInt(this.isDefault);
    }

    /**
     * Leaves the ints at 0 and the strings null until set.
     */
    public AddressInfoVo() {
    }

    /**
     * Used by CREATOR to rebuild an instance from a Parcel.
     */
    protected AddressInfoVo(Parcel in) {
        this.dsptId = in.readInt();
        this.userId = in.readInt();
        this.dsptName = in.readString();
        this.dsptPhone = in.readString();
        this.dsptArea = in.readString();
        this.dsptAddress = in.readString();
        this.isDefault = in.readInt();
    }

    /**
     * Android finds this by the name CREATOR; it must stay public static final.
     */
    public static final Parcelable.Creator<AddressInfoVo> CREATOR = new Parcelable.Creator<AddressInfoVo>() {
        @Override
        public AddressInfoVo createFromParcel(Parcel source) {
            return new AddressInfoVo(source);
        }

        @Override
        public AddressInfoVo[] newArray(int size) {
            // Returns an array of nulls for Parcel's typed-array reads.
            return new AddressInfoVo[size];
        }
    };
}
