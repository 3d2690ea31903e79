package com.seldevo.mhsb.bean.index.bean.vo;

/**
 * 公告
 */
public class InformationVo {
}
