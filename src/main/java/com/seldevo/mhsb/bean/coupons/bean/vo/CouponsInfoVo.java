package com.seldevo.mhsb.bean.coupons.bean.vo;

/**
 * 优惠券
 */
public class CouponsInfoVo {
}
