/*
 * Represents one entry in a user's balance history: a reason text, an int type, a money amount and
 * a creation time string. It can be stored through LitePal as a DataSupport subclass and passed as
 * a Parcelable. recordMoney is a boxed Double, so it may be absent, and both Parcel directions
 * carry it in a way that keeps null. The only constructor reads from a Parcel, so instances come
 * from CREATOR and are changed afterwards with the setters.
 */
package com.seldevo.mhsb.bean.user.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 用户余额记录 实体类
 */

public class UserBalanceRecordVo extends DataSupport implements Parcelable {

    private String recordWhy;
    private int recordType;
    private Double recordMoney;
    private String createTime;

    protected UserBalanceRecordVo(Parcel in) {
        recordWhy = in.readString();
        recordType = in.readInt();
        // readValue returns null when null was written, so the cast keeps a missing amount as null
        // instead of failing, which readDouble could not do.
        recordMoney = (Double) in.readValue(Double.class.getClassLoader());
        createTime = in.readString();
    }

    public void setRecordWhy(String recordWhy) {
        this.recordWhy = recordWhy;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setrecordMoney(Double recordMoney) {
        this.recordMoney = recordMoney;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRecordWhy() {
        return recordWhy;
    }

    public int getRecordType() {
        return recordType;
    }

    public Double getrecordMoney() {
        return recordMoney;
    }

    public String getCreateTime() {
        return createTime;
    }


    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * Writes recordWhy, recordType, recordMoney and createTime in that order. The Parcel
     * constructor reads the same four in the same order, so the two lists must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordWhy);
        dest.writeInt(recordType);
        dest.writeValue(recordMoney);
        dest.writeString(createTime);
    }
       /**
        * Android looks this field up by name to rebuild balance records from a Parcel, singly or
        * as a typed array.
        */
       public static final Parcelable.Creator<UserBalanceRecordVo> CREATOR = new Parcelable.Creator<UserBalanceRecordVo>() {
        @Override
        public UserBalanceRecordVo createFromParcel(Parcel in) {
            return new UserBalanceRecordVo(in);
        }

        @Override
        public UserBalanceRecordVo[] newArray(int size) {
            return new UserBalanceRecordVo[size];
        }

    };
}
