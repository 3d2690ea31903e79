package com.seldevo.mhsb.bean.after.service.bean.vo;

/**
 * 售后服务单里的一件商品（详情），字段与列表中的相同
 */
public class OrderServiceDetailListVo extends OrderServiceListVo {
}
