package com.seldevo.mhsb.bean.index.bean.vo;

/**
 * 首页模块里的一张图
 */
public class IndexMoudleContentVo {

    private int shopId;
    private String showImg;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * The server sends a relative path; the getter adds the server prefix for display.
     */
    public String getShowImg() {
        return "http://203.0.113.10:8080/" + showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }
}
