/*
 * Holds delivery details for one cloud-purchase entry: the entry id, recipient name, phone and
 * address, a message, courier name, tracking number and time, and a status code. It has only plain
 * accessors; strings are null until set, and the time is kept as the string received.
 */
package com.seldevo.mhsb.bean.cloud.shop.vo;

/**
 * 云购收货信息详情
 */
public class CloudShopReceiptDetailVo {

    /**
     * The entry these details belong to.
     */
    private int partInId;
    private String dsptName;
    private String dsptPhone;
    private String dsptAddress;
    private String message;
    private String expressName;
    private String expressNo;
    private String expressTime;
    /**
     * A numeric code; its values are not interpreted in this class.
     */
    private int status;

    public int getPartInId() {
        return partInId;
    }

    public void setPartInId(int partInId) {
        this.partInId = partInId;
    }

    public String getDsptName() {
        return dsptName;
    }

    public void setDsptName(String dsptName) {
        this.dsptName = dsptName;
    }

    public String getDsptPhone() {
        return dsptPhone;
    }

    public void setDsptPhone(String dsptPhone) {
        this.dsptPhone = dsptPhone;
    }

    public String getDsptAddress() {
        return dsptAddress;
    }

    public void setDsptAddress(String dsptAddress) {
        this.dsptAddress = dsptAddress;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(String expressTime) {
        this.expressTime = expressTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
