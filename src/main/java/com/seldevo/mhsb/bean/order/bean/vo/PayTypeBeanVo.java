package com.seldevo.mhsb.bean.order.bean.vo;

/**
 * 支付方式
 */
public class PayTypeBeanVo {
}
