/*
 * Holds one entry of a CloudShopCalDetailVo record list: a user name, a creation date and a
 * creation time as strings, and an int mathValue. It can be stored through LitePal and passed as a
 * Parcelable.
 */
package com.seldevo.mhsb.bean.cloud.shop.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class CloudShopCalDetailListItemVo extends DataSupport implements Parcelable {
    private String userName;
    private String create_date;
    private String create_time;
    /**
     * mathValue is a primitive int, so a value that is never set reads as 0.
     */
    private int mathValue;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getMathValue() {
        return mathValue;
    }

    public void setMathValue(int mathValue) {
        this.mathValue = mathValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four fields are written here and read back in the Parcel constructor in the same
        // order. CloudShopCalDetailVo relies on this class's CREATOR when it reads its recordList.
        dest.writeString(this.userName);
        dest.writeString(this.create_date);
        dest.writeString(this.create_time);
        dest.writeInt(this.mathValue);
    }

    public CloudShopCalDetailListItemVo() {
    }

    /**
     * Strings that were null when written read back as null.
     */
    protected CloudShopCalDetailListItemVo(Parcel in) {
        this.userName = in.readString();
        this.create_date = in.readString();
        this.create_time = in.readString();
        this.mathValue = in.readInt();
    }

    public static final Parcelable.Creator<CloudShopCalDetailListItemVo> CREATOR = new Parcelable.Creator<CloudShopCalDetailListItemVo>() {
        @Override
        public CloudShopCalDetailListItemVo createFromParcel(Parcel source) {
            return new CloudShopCalDetailListItemVo(source);
        }

        @Override
        public CloudShopCalDetailListItemVo[] newArray(int size) {
            return new CloudShopCalDetailListItemVo[size];
        }
    };

    @Override
    public String toString() {
        // Builds a one-line dump of every field; CloudShopCalDetailVo.toString uses it for each
        // entry when it prints recordList.
        return "CloudShopCalDetailListItemVo{" +
                "userName='" + userName + '\'' +
                ", create_date='" + create_date + '\'' +
                ", create_time='" + create_time + '\'' +
                ", mathValue=" + mathValue +
                '}';
    }
}
