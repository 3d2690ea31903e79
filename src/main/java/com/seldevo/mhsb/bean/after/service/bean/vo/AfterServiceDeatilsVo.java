/*
 * Holds the fields of one after-sales service record as private values, each with a getter and a
 * setter, plus a list of OrderServiceDetailListVo entries. There is no logic, constructor or
 * validation. Whatever a caller or mapper sets is returned unchanged, including null strings and a
 * null list.
 */
package com.seldevo.mhsb.bean.after.service.bean.vo;

import java.util.List;

public class AfterServiceDeatilsVo {
    /**
     * serviceId and status are primitives, so an unset value reads as 0 rather than null. status
     * is a raw code with no named constants in this class.
     */
    private int serviceId;
    private int status;
    /**
     * Times are held as strings exactly as supplied; nothing here parses or formats them.
     */
    private String updateTime;
    private String createTime;
    /**
     * Amounts are doubles, so binary rounding applies: 0.1 + 0.2 gives 0.30000000000000004. Round
     * before displaying amounts or comparing totals.
     */
    private double orderNeedPay;
    /**
     * serviceNo is a string kept apart from the numeric serviceId, and neither is checked against
     * the other.
     */
    private String serviceNo;
    private double serviceMoney;
    /**
     * The express number and name fields come in pairs. Each field is set on its own, so one half
     * of a pair may be null while the other is set.
     */
    private String bohui_expressNo;
    private String bohui_expressName;
    private String user_tuihuanhuo_expressNo;
    private String user_tuihuanhuo_expressName;
    private String user_shenqing_desc;
    private String business_bohui_desc;
    private String business_huanhuo_expressNo;
    private String business_huanhuo_expressName;
    private String business_yanhuo_bohui_desc;
    private List<OrderServiceDetailListVo> orderServiceDetailList;

    public String getBusiness_yanhuo_bohui_desc() {
        return business_yanhuo_bohui_desc;
    }

    public void setBusiness_yanhuo_bohui_desc(String business_yanhuo_bohui_desc) {
        this.business_yanhuo_bohui_desc = business_yanhuo_bohui_desc;
    }

    public List<OrderServiceDetailListVo> getOrderServiceDetailList() {
        return orderServiceDetailList;
    }

    /**
     * Keeps the given list without copying it, so a later change the caller makes to that list
     * also shows up here.
     */
    public void setOrderServiceDetailList(List<OrderServiceDetailListVo> orderServiceDetailList) {
        this.orderServiceDetailList = orderServiceDetailList;
    }

    /**
     * status is read and written as a plain int with no range check, so any value, including
     * negatives, is stored as given.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * orderNeedPay and serviceMoney are separate values; nothing here derives one from the other
     * or compares them.
     */
    public double getOrderNeedPay() {
        return orderNeedPay;
    }

    public void setOrderNeedPay(double orderNeedPay) {
        this.orderNeedPay = orderNeedPay;
    }

    public double getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(double serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getBusiness_huanhuo_expressNo() {
        return business_huanhuo_expressNo;
    }

    public void setBusiness_huanhuo_expressNo(String business_huanhuo_expressNo) {
        this.business_huanhuo_expressNo = business_huanhuo_expressNo;
    }

    public String getBusiness_huanhuo_expressName() {
        return business_huanhuo_expressName;
    }

    public void setBusiness_huanhuo_expressName(String business_huanhuo_expressName) {
        this.business_huanhuo_expressName = business_huanhuo_expressName;
    }

    public String getBusiness_bohui_desc() {
        return business_bohui_desc;
    }

    public void setBusiness_bohui_desc(String business_bohui_desc) {
        this.business_bohui_desc = business_bohui_desc;
    }

    public String getUser_shenqing_desc() {
        return user_shenqing_desc;
    }

    public void setUser_shenqing_desc(String user_shenqing_desc) {
        this.user_shenqing_desc = user_shenqing_desc;
    }

    public String getBohui_expressNo() {
        return bohui_expressNo;
    }

    public void setBohui_expressNo(String bohui_expressNo) {
        this.bohui_expressNo = bohui_expressNo;
    }

    public String getBohui_expressName() {
        return bohui_expressName;
    }

    public void setBohui_expressName(String bohui_expressName) {
        this.bohui_expressName = bohui_expressName;
    }

    public String getUser_tuihuanhuo_expressNo() {

        return user_tuihuanhuo_expressNo;
    }

    public void setUser_tuihuanhuo_expressNo(String user_tuihuanhuo_expressNo) {
        this.user_tuihuanhuo_expressNo = user_tuihuanhuo_expressNo;
    }

    public String getUser_tuihuanhuo_expressName() {
        return user_tuihuanhuo_expressName;
    }

    public void setUser_tuihuanhuo_expressName(String user_tuihuanhuo_expressName) {
        this.user_tuihuanhuo_expressName = user_tuihuanhuo_expressName;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}
