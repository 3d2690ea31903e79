package com.seldevo.mhsb.bean.cloud.shop.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云购商品的一张图片（CloudShoppingCommodityVo 的 "ListImg" 列表项）
 */
public class CloudShopImgVo implements Parcelable {

    private String imgUrl;

    /**
     * The server sends a relative path; the getter adds the server prefix for display.
     */
    public String getImgUrl() {
        return "http://203.0.113.10:8080/" + imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The raw path is written, so the prefix is not added twice after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
    }

    public CloudShopImgVo() {
    }

    protected CloudShopImgVo(Parcel in) {
        this.imgUrl = in.readString();
    }

    public static final Parcelable.Creator<CloudShopImgVo> CREATOR = new Parcelable.Creator<CloudShopImgVo>() {
        @Override
        public CloudShopImgVo createFromParcel(Parcel source) {
            return new CloudShopImgVo(source);
        }

        @Override
        public CloudShopImgVo[] newArray(int size) {
            return new CloudShopImgVo[size];
        }
    };
}
