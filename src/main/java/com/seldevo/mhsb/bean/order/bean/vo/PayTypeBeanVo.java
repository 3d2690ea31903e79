package com.seldevo.mhsb.bean.order.bean.vo;

/**
 * 支付方式
 */
public class PayTypeBeanVo {

    private int payTypeId;
    private String payTypeName;

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
