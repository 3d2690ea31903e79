package com.seldevo.mhsb.bean.order.bean.vo;

/**
 * 商城订单
 */
public class OrderInfoVo {
}
