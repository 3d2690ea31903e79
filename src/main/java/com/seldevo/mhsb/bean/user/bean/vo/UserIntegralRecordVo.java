/*
 * Represents one entry in a user's points history: a reason, an int type, a points amount and a
 * creation time. It can be stored through LitePal as a DataSupport subclass and passed as a
 * Parcelable. Its fields and Parcel layout match the balance record class, with recordIntegral in
 * place of recordMoney. The only constructor reads from a Parcel, so new instances come from
 * CREATOR and are then changed through the setters.
 */
package com.seldevo.mhsb.bean.user.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 用户积分记录 实体类
 */

public class UserIntegralRecordVo extends DataSupport implements Parcelable {

    private String recordWhy;
    private int recordType;
    private Double recordIntegral;
    private String createTime;

    protected UserIntegralRecordVo(Parcel in) {
        recordWhy = in.readString();
        recordType = in.readInt();
        // recordIntegral is a boxed Double written with writeValue, so readValue gives null back
        // when no amount was set. The cast passes that null through rather than failing.
        recordIntegral = (Double) in.readValue(Double.class.getClassLoader());
        createTime = in.readString();
    }

    public void setRecordWhy(String recordWhy) {
        this.recordWhy = recordWhy;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRecordIntegral(Double recordIntegral) {
        this.recordIntegral = recordIntegral;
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

    public Double getRecordIntegral() {
        return recordIntegral;
    }

    public String getCreateTime() {
        return createTime;
    }


    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * Writes recordWhy, recordType, recordIntegral and createTime in that order. The Parcel
     * constructor reads the same four in the same order, so the two lists must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordWhy);
        dest.writeInt(recordType);
        dest.writeValue(recordIntegral);
        dest.writeString(createTime);
    }
       /**
        * Android uses this field to rebuild points records from a Parcel, singly or as a typed
        * array.
        */
       public static final Parcelable.Creator<UserIntegralRecordVo> CREATOR = new Parcelable.Creator<UserIntegralRecordVo>() {
        @Override
        public UserIntegralRecordVo createFromParcel(Parcel in) {
            return new UserIntegralRecordVo(in);
        }

        @Override
        public UserIntegralRecordVo[] newArray(int size) {
            return new UserIntegralRecordVo[size];
        }

    };
}
