package com.seldevo.mhsb.bean.order.bean.vo;

/**
 * 确认订单信息
 */
public class ConfirmOrderInfo {
}
