/*
 * Stores a launch-screen image path as a LitePal-backed row, so imgUrl maps to a column of its
 * local table.
 */
package com.seldevo.mhsb.bean.start.bean.vo;

import org.litepal.crud.DataSupport;

/**
 * 启动页图片（本地表 StartInfoVo）；imgUrl 是相对路径
 */
public class StartInfoVo extends DataSupport {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
