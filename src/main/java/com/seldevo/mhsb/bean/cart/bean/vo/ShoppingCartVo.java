/*
 * Holds one shopping-cart line, stored in a local LitePal table through DataSupport, which
 * supplies the save and delete calls. It keeps the item id, quantity, icon, name, spec name and
 * id, a spec flag, prices and stock. Accessors do no checks, so a quantity can be set above the
 * stock.
 */
package com.seldevo.mhsb.bean.cart.bean.vo;

import org.litepal.crud.DataSupport;

/**
 * 购物车商品（本地表 ShoppingCartVo）
 */
public class ShoppingCartVo extends DataSupport {

    private int shopId;
    /**
     * Not compared with shopStock here; callers must keep it in range.
     */
    private int shopNum;
    /**
     * Stored exactly as given, with no prefix added on read.
     */
    private String shopIcon;
    private String shopName;
    private String specName;
    private double diKouPrice;
    /**
     * An int flag kept beside specId; this class does not tie the two together.
     */
    private int isSpec;
    private int specId;
    /**
     * Stored as a double; any line total is worked out by callers.
     */
    private double price;
    private int shopStock;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public double getDiKouPrice() {
        return diKouPrice;
    }

    public void setDiKouPrice(double diKouPrice) {
        this.diKouPrice = diKouPrice;
    }

    public int getIsSpec() {
        return isSpec;
    }

    public void setIsSpec(int isSpec) {
        this.isSpec = isSpec;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getShopStock() {
        return shopStock;
    }

    public void setShopStock(int shopStock) {
        this.shopStock = shopStock;
    }
}
