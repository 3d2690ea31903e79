/*
 * Plain holder for an account recharge record: ids, number, amount, pay type and pay_from, with
 * setters and getters only. Unlike the other classes, it is neither Parcelable nor a LitePal
 * model.
 */
package com.seldevo.mhsb.bean.user.bean.vo;

/**
 * 账户充值 实体类
 */

public class UserRechargeVo {

    private int moneyinId;
    private String moneyinNo;
    private int userId;
    /**
     * This field is boxed, so an unset amount reads as null, whereas the int fields default to 0.
     */
    private Double moneyIn;
    private int payType;

    private String  pay_from;

    public void setPay_from(String pay_from) {
        this.pay_from = pay_from;
    }

    public String getPay_from() {
        return pay_from;
    }

    public void setMoneyinId(int moneyinId) {
        this.moneyinId = moneyinId;
    }

    public void setMoneyinNo(String moneyinNo) {
        this.moneyinNo = moneyinNo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setMoneyIn(Double moneyIn) {
        this.moneyIn = moneyIn;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getMoneyinId() {
        return moneyinId;
    }

    public String getMoneyinNo() {
        return moneyinNo;
    }

    public int getUserId() {
        return userId;
    }

    public Double getMoneyIn() {
        return moneyIn;
    }

    public int getPayType() {
        return payType;
    }
}
