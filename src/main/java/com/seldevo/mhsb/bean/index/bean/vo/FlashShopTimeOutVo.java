package com.seldevo.mhsb.bean.index.bean.vo;

/**
 * 限时抢购商品
 */
public class FlashShopTimeOutVo {
}
