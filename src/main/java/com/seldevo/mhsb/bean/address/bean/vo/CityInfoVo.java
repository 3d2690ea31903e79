/*
 * Holds one city as a string id and display name; both fields stay null until set, and there is no
 * other logic.
 */
package com.seldevo.mhsb.bean.address.bean.vo;

/**
 * 城市
 */
public class CityInfoVo {

    private String cityId;
    private String city;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
