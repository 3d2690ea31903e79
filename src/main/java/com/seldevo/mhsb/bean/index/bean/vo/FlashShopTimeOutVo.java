package com.seldevo.mhsb.bean.index.bean.vo;

/**
 * 限时抢购商品
 */
public class FlashShopTimeOutVo {

    private int shopId;
    private String shopName;
    private String shopImg;
    private double price;
    private String endTime;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * The server sends a relative path; the getter adds the server prefix for display.
     */
    public String getShopImg() {
        return "http://203.0.113.10:8080/" + shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
