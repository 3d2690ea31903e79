/*
 * Pairs a city's address id with its name in a plain getter/setter object for the user's city.
 */
package com.seldevo.mhsb.bean.user.bean.vo;

/**
 * 用户城市
 */
public class UserCityVo {

    private int addressId;
    private String addressname;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressname() {
        return addressname;
    }

    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }
}
