/*
 * Holds one province as a string id and display name, with plain accessors; both fields stay null
 * until set.
 */
package com.seldevo.mhsb.bean.address.bean.vo;

/**
 * 省份
 */
public class ProviceInfoVo {

    private String provinceid;
    private String province;

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
