/*
 * Holds the values of one bill entry; it can be stored through LitePal's DataSupport and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move the
 * same nine fields in the same order, so CREATOR can rebuild an equal copy. Nothing inherited from
 * DataSupport is written to the parcel. Fields are plain values with getters and setters, and none
 * is checked.
 */
package com.seldevo.mhsb.bean.cloud.shop.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 云购的单条账单
 */
public class CloudShopBillVo extends DataSupport implements Parcelable {


    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private int cactivityId;
    public int getCactivityId() {
        return cactivityId;
    }

    public void setCactivityId(int cactivityId) {
        this.cactivityId = cactivityId;
    }

    private int shopTotal;
    private int shopSaled;

    private String shopName;
    private int shopNum;
    private String shopIcon;

    private double diKouPrice;
    /**
     * A Boolean object, not a boolean: it can be null, and it stays null until setIsChecked is
     * called.
     */
    private Boolean isChecked;

    public int getShopTotal() {
        return shopTotal;
    }

    public void setShopTotal(int shopTotal) {
        this.shopTotal = shopTotal;
    }

    public int getShopSaled() {
        return shopSaled;
    }

    public void setShopSaled(int shopSaled) {
        this.shopSaled = shopSaled;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public double getDiKouPrice() {
        return diKouPrice;
    }

    public void setDiKouPrice(double diKouPrice) {
        this.diKouPrice = diKouPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order field by field. Swapping
        // two writes of the same type, such as shopTotal and shopSaled, would silently swap their
        // values when read back.
        dest.writeInt(this.userId);
        dest.writeInt(this.cactivityId);
        dest.writeString(this.shopIcon);
        dest.writeString(this.shopName);
        dest.writeInt(this.shopNum);
        dest.writeDouble(this.diKouPrice);
        dest.writeInt(this.shopTotal);
        dest.writeInt(this.shopSaled);
        // writeValue tags the value with its type, so a null isChecked comes back as null instead
        // of failing on unboxing.
        dest.writeValue(this.isChecked);
    }

    public CloudShopBillVo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: userId, cactivityId, shopIcon, shopName,
     * shopNum, diKouPrice, shopTotal, shopSaled, then isChecked.
     */
    protected CloudShopBillVo(Parcel in) {
        this.userId = in.readInt();
        this.cactivityId = in.readInt();
        this.shopIcon = in.readString();
        this.shopName = in.readString();
        this.shopNum = in.readInt();
        this.diKouPrice = in.readDouble();
        this.shopTotal = in.readInt();
        this.shopSaled = in.readInt();
        // readValue returns an Object, hence the cast; a null written above reads back as null.
        this.isChecked = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: Android finds this static field by name to rebuild
     * single instances and typed arrays.
     */
    public static final Parcelable.Creator<CloudShopBillVo> CREATOR = new Parcelable.Creator<CloudShopBillVo>() {
        @Override
        public CloudShopBillVo createFromParcel(Parcel source) {
            return new CloudShopBillVo(source);
        }

        @Override
        public CloudShopBillVo[] newArray(int size) {
            return new CloudShopBillVo[size];
        }
    };
}
