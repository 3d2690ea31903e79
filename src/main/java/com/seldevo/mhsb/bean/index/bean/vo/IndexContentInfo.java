package com.seldevo.mhsb.bean.index.bean.vo;

/**
 * 首页内容：GET_INDEX_CONTENT 的结果类。服务器回的是首页模块的数组，所以它就是一个首页模块，
 * 列表里的每一项也能当作 IndexMoudleVo 交给 MallIndexAdapter。
 */
public class IndexContentInfo extends IndexMoudleVo {
}
