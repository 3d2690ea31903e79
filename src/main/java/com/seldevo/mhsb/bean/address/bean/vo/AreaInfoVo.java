/*
 * Holds one county or district as a string id and display name; both fields stay null until set,
 * and there is no other logic.
 */
package com.seldevo.mhsb.bean.address.bean.vo;

/**
 * 区县
 */
public class AreaInfoVo {

    private String areaId;
    private String area;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
