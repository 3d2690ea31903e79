/*
 * Holds a product's details for display: name, image, price, deduction price, stock, optional
 * specification and description. Only the image getter does more than return its field.
 */
package com.seldevo.mhsb.bean.shop.bean.vo;

/**
 * 商品详情（isGuige -1 表示没有规格）
 */
public class ShopInfoVo {

    private int shopId;
    private String shopName;
    private String shopImg;
    private double price;
    /**
     * Kept apart from price as its own double; nothing in this class combines the two.
     */
    private double diKouPrice;
    private int shopStock;
    private int isGuige;
    private int specId;
    private String specName;
    private String shopDesc;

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
        // Each call prepends the prefix to the stored value. Feeding a getShopImg result back into
        // setShopImg therefore prefixes it twice, and an unset shopImg gives the prefix followed
        // by "null".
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

    public double getDiKouPrice() {
        return diKouPrice;
    }

    public void setDiKouPrice(double diKouPrice) {
        this.diKouPrice = diKouPrice;
    }

    public int getShopStock() {
        return shopStock;
    }

    public void setShopStock(int shopStock) {
        this.shopStock = shopStock;
    }

    public int getIsGuige() {
        return isGuige;
    }

    public void setIsGuige(int isGuige) {
        this.isGuige = isGuige;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }
}
