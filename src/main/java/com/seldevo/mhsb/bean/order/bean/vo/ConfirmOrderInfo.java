package com.seldevo.mhsb.bean.order.bean.vo;

/**
 * 确认订单信息
 */
public class ConfirmOrderInfo {

    private double orderNeedPay;
    private double freight;

    public double getOrderNeedPay() {
        return orderNeedPay;
    }

    public void setOrderNeedPay(double orderNeedPay) {
        this.orderNeedPay = orderNeedPay;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }
}
