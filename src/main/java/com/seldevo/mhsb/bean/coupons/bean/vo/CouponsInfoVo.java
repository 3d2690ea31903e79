package com.seldevo.mhsb.bean.coupons.bean.vo;

/**
 * 优惠券
 */
public class CouponsInfoVo {

    private int couponsId;
    private String couponsName;
    private double couponsMoney;
    private String endTime;

    public int getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(int couponsId) {
        this.couponsId = couponsId;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public double getCouponsMoney() {
        return couponsMoney;
    }

    public void setCouponsMoney(double couponsMoney) {
        this.couponsMoney = couponsMoney;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
