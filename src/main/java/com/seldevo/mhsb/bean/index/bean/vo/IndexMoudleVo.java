/*
 * Holds one home-page module: id, name, a show-name flag, a type code and the list of
 * IndexMoudleContentVo images it displays. Only plain accessors are present; the image list is
 * null until set.
 */
package com.seldevo.mhsb.bean.index.bean.vo;

import java.util.List;

/**
 * 首页模块
 */
public class IndexMoudleVo {

    private int moudleId;
    private String moudleName;
    /**
     * An Integer, unlike the int fields, so it is null when absent; unboxing the getter's result
     * into an int then throws NullPointerException.
     */
    private Integer isShowName;
    /**
     * A numeric code; its values are not interpreted in this class.
     */
    private int moudleType;
    private List<IndexMoudleContentVo> indexMoudleContentList;

    public int getMoudleId() {
        return moudleId;
    }

    public void setMoudleId(int moudleId) {
        this.moudleId = moudleId;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public void setMoudleName(String moudleName) {
        this.moudleName = moudleName;
    }

    public Integer getIsShowName() {
        return isShowName;
    }

    public void setIsShowName(Integer isShowName) {
        this.isShowName = isShowName;
    }

    public int getMoudleType() {
        return moudleType;
    }

    public void setMoudleType(int moudleType) {
        this.moudleType = moudleType;
    }

    public List<IndexMoudleContentVo> getIndexMoudleContentList() {
        return indexMoudleContentList;
    }

    public void setIndexMoudleContentList(List<IndexMoudleContentVo> indexMoudleContentList) {
        this.indexMoudleContentList = indexMoudleContentList;
    }
}
