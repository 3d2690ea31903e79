package com.seldevo.mhsb.bean.hot.bean.vo;

/**
 * 搜索热词
 */
public class HotWordVo {
}
