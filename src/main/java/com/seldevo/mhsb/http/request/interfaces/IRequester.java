/*
 * Defines the network layer: POST an action with or without extra form params, change the timeout,
 * and GET a file with a caller-supplied handler.
 */
package com.seldevo.mhsb.http.request.interfaces;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.seldevo.mhsb.http.entity.RequestAction;

/**
 * 网络请求
 */
public interface IRequester {

    void sendPostRequest(RequestAction action);

    void sendPostRequest(RequestParams params, RequestAction action);

    void setTimeOut(int timeOut);

    void downloadFile(String url, AsyncHttpResponseHandler handler);
}
