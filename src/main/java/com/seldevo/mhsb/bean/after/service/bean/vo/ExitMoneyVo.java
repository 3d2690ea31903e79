/*
 * Holds one after-sale service order: id and number, a status code, creation and update times, an
 * amount, and the list of items it covers. Only getters and setters are present. The item list is
 * stored and returned as the same reference and is null until set. Times are kept as the strings
 * received.
 */
package com.seldevo.mhsb.bean.after.service.bean.vo;

import java.util.List;

/**
 * 售后服务单（退款/退货/换货列表）
 */
public class ExitMoneyVo {

    private int serviceId;
    private String serviceNo;
    /**
     * A numeric code; its values are not interpreted in this class.
     */
    private int status;
    private String createTime;
    private String updateTime;
    /**
     * Stored as a double, so sums of several amounts may carry rounding.
     */
    private double orderNeedPay;
    /**
     * May be null; AfterServiceAdapter treats a null list as zero rows.
     */
    private List<OrderServiceListVo> orderServiceDetailList;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getOrderNeedPay() {
        return orderNeedPay;
    }

    public void setOrderNeedPay(double orderNeedPay) {
        this.orderNeedPay = orderNeedPay;
    }

    public List<OrderServiceListVo> getOrderServiceDetailList() {
        return orderServiceDetailList;
    }

    public void setOrderServiceDetailList(List<OrderServiceListVo> orderServiceDetailList) {
        this.orderServiceDetailList = orderServiceDetailList;
    }
}
