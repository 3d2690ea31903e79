/*
 * Describes one product review: who wrote it, its text, its level and its creation time, keyed by
 * review id and product id.
 */
package com.seldevo.mhsb.bean.shop.bean.vo;

/**
 * 商品评价
 */
public class ShopCommentVo {

    private int commentId;
    private int shopId;
    private String userName;
    private String content;
    /**
     * Uses the same numbering that CommodityCommentFragment sends as "shopComment.commentLevel",
     * 1, 2 or 3.
     */
    private int commentLevel;
    /**
     * Kept as a String and shown as-is by the review list, so no date parsing or formatting
     * happens here.
     */
    private String createTime;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
