/*
 * Shared int result codes held as public static final constants, which Java copies into any class
 * that reads them.
 */
package com.seldevo.mhsb.http;

/**
 * 请求结果的返回值
 *
 * 200 请求成功
 * 201 成功但没有更多数据
 * 300 服务器繁忙
 * 500 服务器错误
 */
public class StatusCode {

    public static final int REQUEST_SUCCESS = 200;

    public static final int NOT_MORE_DATA = 201;

    public static final int SERVER_BUSY = 300;

    public static final int SERVER_ERROR = 500;
}
