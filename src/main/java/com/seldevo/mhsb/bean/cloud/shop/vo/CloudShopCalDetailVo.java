/*
 * Holds one cloud-shop record together with its list of CloudShopCalDetailListItemVo entries; it
 * can be stored through LitePal and passed as a Parcelable. The nested list goes through the
 * parcel using the item class's CREATOR, so each class's write order must stay in step with its
 * own reader. getCshopIcon returns the stored icon path behind a fixed server base URL, while the
 * parcel and toString keep the raw path.
 */
package com.seldevo.mhsb.bean.cloud.shop.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CloudShopCalDetailVo extends DataSupport implements Parcelable {
    private String cshopIcon;
    private int cactivityTotal;
    private int dicValue;
    private List<CloudShopCalDetailListItemVo> recordList;
    private String userName;
    private String cactivityName;
    private String cactivityNo;
    /**
     * sumValue is a long while the other counts are ints. Its parcel slot uses writeLong and
     * readLong, and mixing those with int calls would misalign every later field.
     */
    private long sumValue;
    private int remainder;

    public int getRemainder() {
        return remainder;
    }

    public void setRemainder(int remainder) {
        this.remainder = remainder;
    }

    public String getCshopIcon() {
        // Adds a fixed server base URL in front of the stored path on each call, so the field
        // itself keeps only the path. For a stored path of img/a.png, the result is the base URL
        // followed by img/a.png.
        return "http://203.0.113.10:8080/" + cshopIcon;
    }

    /**
     * Store the path alone; a full URL passed here would get the base URL added a second time by
     * the getter.
     */
    public void setCshopIcon(String cshopIcon) {
        this.cshopIcon = cshopIcon;
    }

    public int getCactivityTotal() {
        return cactivityTotal;
    }

    public void setCactivityTotal(int cactivityTotal) {
        this.cactivityTotal = cactivityTotal;
    }

    public int getDicValue() {
        return dicValue;
    }

    public void setDicValue(int dicValue) {
        this.dicValue = dicValue;
    }

    public List<CloudShopCalDetailListItemVo> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<CloudShopCalDetailListItemVo> recordList) {
        this.recordList = recordList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCactivityName() {
        return cactivityName;
    }

    public void setCactivityName(String cactivityName) {
        this.cactivityName = cactivityName;
    }

    public String getCactivityNo() {
        return cactivityNo;
    }

    public void setCactivityNo(String cactivityNo) {
        this.cactivityNo = cactivityNo;
    }

    public long getSumValue() {
        return sumValue;
    }

    public void setSumValue(long sumValue) {
        this.sumValue = sumValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cshopIcon);
        dest.writeInt(this.cactivityTotal);
        dest.writeInt(this.dicValue);
        // writeTypedList writes the size and then each item. A null list is written as -1 and
        // comes back null from createTypedArrayList.
        dest.writeTypedList(this.recordList);
        dest.writeString(this.userName);
        dest.writeString(this.cactivityName);
        dest.writeString(this.cactivityNo);
        dest.writeLong(this.sumValue);
        dest.writeInt(this.remainder);
    }

    /**
     * This is the only constructor. With no public no-argument constructor, code outside this
     * package and its subclasses cannot create instances with new.
     */
    protected CloudShopCalDetailVo(Parcel in) {
        this.cshopIcon = in.readString();
        this.cactivityTotal = in.readInt();
        this.dicValue = in.readInt();
        // Rebuilds the list as a new ArrayList using the item class's CREATOR, matching
        // writeTypedList above.
        this.recordList = in.createTypedArrayList(CloudShopCalDetailListItemVo.CREATOR);
        this.userName = in.readString();
        this.cactivityName = in.readString();
        this.cactivityNo = in.readString();
        this.sumValue = in.readLong();
        this.remainder = in.readInt();
    }

    public static final Parcelable.Creator<CloudShopCalDetailVo> CREATOR = new Parcelable.Creator<CloudShopCalDetailVo>() {
        @Override
        public CloudShopCalDetailVo createFromParcel(Parcel source) {
            return new CloudShopCalDetailVo(source);
        }

        @Override
        public CloudShopCalDetailVo[] newArray(int size) {
            return new CloudShopCalDetailVo[size];
        }
    };

    @Override
    public String toString() {
        // Prints cshopIcon as stored, without the base URL that getCshopIcon adds, and prints
        // recordList through each item's own toString.
        return "CloudShopCalDetailVo{" +
                "cshopIcon='" + cshopIcon + '\'' +
                ", cactivityTotal=" + cactivityTotal +
                ", dicValue=" + dicValue +
                ", recordList=" + recordList +
                ", userName='" + userName + '\'' +
                ", cactivityName='" + cactivityName + '\'' +
                ", cactivityNo='" + cactivityNo + '\'' +
                ", sumValue=" + sumValue +
                ", remainder=" + remainder +
                '}';
    }
}
