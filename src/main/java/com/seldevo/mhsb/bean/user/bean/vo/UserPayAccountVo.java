/*
 * Holds a payment account: an int id and three strings for card, org and user, passed between
 * Android components as a Parcelable. Callers either build one with the public no-argument
 * constructor and the setters, or rebuild one from a Parcel. In the second case the public Parcel
 * constructor reads exactly what writeToParcel wrote.
 */
package com.seldevo.mhsb.bean.user.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账户支付 实体类
 */

public class UserPayAccountVo implements Parcelable {

    public UserPayAccountVo(Parcel in) {
        // The read order int, string, string, string must stay in step with writeToParcel. The
        // fields are declared below the constructors, but that does not matter: they have no
        // initializers, so the values assigned here stay.
        accountId = in.readInt();
        accountCard = in.readString();
        accountOrg = in.readString();
        accountUser = in.readString();
    }

    public UserPayAccountVo() {

    }


    private int accountId;
    private String accountCard;
    private String accountOrg;
    private String accountUser;
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountCard(String accountCard) {
        this.accountCard = accountCard;
    }

    public void setAccountOrg(String accountOrg) {
        this.accountOrg = accountOrg;
    }

    public void setAccountUser(String accountUser) {
        this.accountUser = accountUser;
    }


    public int getAccountId() {
        return accountId;
    }

    public String getAccountCard() {
        return accountCard;
    }

    public String getAccountOrg() {
        return accountOrg;
    }


    public String getAccountUser() {
        return accountUser;
    }

    public static final Creator<UserPayAccountVo> CREATOR = new Creator<UserPayAccountVo>() {
        @Override
        public UserPayAccountVo createFromParcel(Parcel in) {
            return new UserPayAccountVo(in);
        }

        @Override
        public UserPayAccountVo[] newArray(int size) {
            return new UserPayAccountVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accountId);
        dest.writeString(accountCard);
        dest.writeString(accountOrg);
        dest.writeString(accountUser);


    }
}
