/*
 * Holds one item in an after-service order: id, name, image path, quantity, price and spec name.
 * Getters return stored values, except getShopImg, which adds a fixed server prefix each time it
 * is called.
 */
package com.seldevo.mhsb.bean.after.service.bean.vo;

/**
 * 售后服务单里的一件商品（列表）
 */
public class OrderServiceListVo {

    private int shopId;
    private String shopName;
    private String shopImg;
    private int shopNum;
    private double price;
    private String specName;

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
        // There is no null check, so a missing path yields the prefix followed by the text null.
        // Pass setShopImg only the raw relative path, because a value taken from getShopImg
        // already has the prefix and would get it twice.
        return "http://203.0.113.10:8080/" + shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
