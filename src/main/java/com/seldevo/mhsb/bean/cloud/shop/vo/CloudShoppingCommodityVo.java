/*
 * Holds one commodity listing for an activity: its names and number, shop icon, total and sold
 * counts, begin time, status, a string array and a list of image objects. It persists through
 * LitePal's DataSupport and crosses component boundaries as a Parcelable. Nested images are
 * written with writeTypedList and rebuilt with the image type's CREATOR. The icon has two readers:
 * getCshopIcon returns a full URL with a fixed server base in front, and getshopIcon returns the
 * stored path unchanged.
 */
package com.seldevo.mhsb.bean.cloud.shop.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 商品列表
 */
public class CloudShoppingCommodityVo extends DataSupport implements Parcelable {
    /**
     * Returns the stored array itself, so a caller that changes its elements also changes this
     * object.
     */
    public String[] getDicPartInList() {
        return dicPartInList;
    }

    /**
     * Keeps the reference that was passed in, without copying it.
     */
    public void setDicPartInList(String[] dicPartInList) {
        this.dicPartInList = dicPartInList;
    }

    private String[] dicPartInList;

    public List<CloudShopImgVo> getListImg() {
        return ListImg;
    }

    public void setListImg(List<CloudShopImgVo> listImg) {
        ListImg = listImg;
    }

    /**
     * Image list, written last in the parcel. The constructor rebuilds it as a new ArrayList
     * through createTypedArrayList.
     */
    private List<CloudShopImgVo>ListImg;
    private String cactivityShopName;
    private String cshopIcon;
    private int cactivityId;
    private String cactivityNo;
    private String cactivityName;
    public String getCactivityShopName() {
        return cactivityShopName;
    }

    public void setCactivityShopName(String cactivityShopName) {
        this.cactivityShopName = cactivityShopName;
    }

    /**
     * Prepends the fixed base to the stored path. A null path gives the base followed by the word
     * null.
     */
    public String getCshopIcon() {
        return "http://203.0.113.1:8080/" + cshopIcon;
    }

    /**
     * Raw path accessor. Use it where the stored value is needed rather than a URL, for example
     * when copying into another object whose getter adds the base again.
     */
    public String getshopIcon() {
        return cshopIcon;
    }

    public void setCshopIcon(String cshopIcon) {
        this.cshopIcon = cshopIcon;
    }

    public int getCactivityId() {
        return cactivityId;
    }

    public void setCactivityId(int cactivityId) {
        this.cactivityId = cactivityId;
    }

    public String getCactivityNo() {
        return cactivityNo;
    }

    public void setCactivityNo(String cactivityNo) {
        this.cactivityNo = cactivityNo;
    }

    public String getCactivityName() {
        return cactivityName;
    }

    public void setCactivityName(String cactivityName) {
        this.cactivityName = cactivityName;
    }

    public int getCactivityShopId() {
        return cactivityShopId;
    }

    public void setCactivityShopId(int cactivityShopId) {
        this.cactivityShopId = cactivityShopId;
    }

    public int getCactivityTotal() {
        return cactivityTotal;
    }

    public void setCactivityTotal(int cactivityTotal) {
        this.cactivityTotal = cactivityTotal;
    }

    public int getCactivitySaled() {
        return cactivitySaled;
    }

    public void setCactivitySaled(int cactivitySaled) {
        this.cactivitySaled = cactivitySaled;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    private int cactivityShopId;
    private int cactivityTotal;
    private int cactivitySaled;
    private String begin_time;
    private int Status;





    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: string, string, int, string, string, int, int, int, string, string array,
        // int, typed list. The Parcel constructor reads in exactly this order, so a new field must
        // be inserted at matching positions in both.
        dest.writeString(this.cactivityShopName);
        // Writes the raw icon path, not the prefixed URL, so the receiver's getCshopIcon adds the
        // base only once.
        dest.writeString(this.cshopIcon);
        dest.writeInt(this.cactivityId);
        dest.writeString(this.cactivityNo);
        dest.writeString(this.cactivityName);
        dest.writeInt(this.cactivityShopId);
        dest.writeInt(this.cactivityTotal);
        dest.writeInt(this.cactivitySaled);
        dest.writeString(this.begin_time);
        // writeStringArray writes a length first, and -1 marks null. createStringArray reads that
        // length, so a null array comes back as null and an empty one as an empty array.
        dest.writeStringArray(this.dicPartInList);
        dest.writeInt(this.Status);
        // Each image is written through its own writeToParcel. A null list is written as a -1
        // marker, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.ListImg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CloudShoppingCommodityVo() {
    }

    /**
     * Mirrors writeToParcel step by step. Because strings and ints alternate, reading one field
     * out of order would misread every value after it.
     */
    protected CloudShoppingCommodityVo(Parcel in) {
        this.cactivityShopName = in.readString();
        this.cshopIcon = in.readString();
        this.cactivityId = in.readInt();
        this.cactivityNo = in.readString();
        this.cactivityName = in.readString();
        this.cactivityShopId = in.readInt();
        this.cactivityTotal = in.readInt();
        this.cactivitySaled = in.readInt();
        this.begin_time = in.readString();
        this.dicPartInList = in.createStringArray();
        this.Status = in.readInt();
        // Needs the element type's CREATOR to build each image. The result is a new list, so the
        // sender and receiver never share the same list object.
        this.ListImg = in.createTypedArrayList(CloudShopImgVo.CREATOR);

    }

    /**
     * Android looks up this field by the name CREATOR when it unparcels a commodity, whether alone
     * or inside a typed list of commodities.
     */
    public static final Parcelable.Creator<CloudShoppingCommodityVo> CREATOR = new Parcelable.Creator<CloudShoppingCommodityVo>() {
        @Override
        public CloudShoppingCommodityVo createFromParcel(Parcel source) {
            return new CloudShoppingCommodityVo(source);
        }

        @Override
        public CloudShoppingCommodityVo[] newArray(int size) {
            return new CloudShoppingCommodityVo[size];
        }
    };

    @Override
    public String toString() {
        return "CloudShoppingCommodityVo{" +
                "cactivityShopName='" + cactivityShopName + '\'' +
                ", cshopIcon='" + cshopIcon + '\'' +
                ", cactivityId=" + cactivityId +
                ", cactivityNo='" + cactivityNo + '\'' +
                ", cactivityName='" + cactivityName + '\'' +
                ", cactivityShopId=" + cactivityShopId +
                ", cactivityTotal=" + cactivityTotal +
                ", cactivitySaled=" + cactivitySaled +
                ", begin_time='" + begin_time + '\'' +
                ", Status=" + Status +
                ", ListImg=" + ListImg +
                ", dicPartInList='" + dicPartInList + '\'' +
                '}';
    }
}
