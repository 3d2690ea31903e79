/*
 * Holds the data that each request event carries on the event bus: the action, the status code,
 * the message, the parsed content and the parameter map sent with the request. Requester fills
 * these fields before it posts the event.
 */
package com.seldevo.mhsb.http.entity;

import java.util.Map;

/**
 * 请求结果：成功、失败、完成三种事件的共同部分
 */
public class ResponseResult {

    private RequestAction requestAction;
    private int statusCode;
    private String message;
    /**
     * Requester only sets this on a success, and it holds a parsed object, a list, or null.
     */
    private Object resultContent;
    /** 这次请求发出的参数 */
    private Map<String, Object> parameters;

    public RequestAction getRequestAction() {
        return requestAction;
    }

    public void setRequestAction(RequestAction requestAction) {
        this.requestAction = requestAction;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResultContent() {
        return resultContent;
    }

    public void setResultContent(Object resultContent) {
        this.resultContent = resultContent;
    }

    /**
     * Returns the map by reference. BaseListFragment compares it by identity with the map it
     * recorded when sending.
     */
    public Map<String, Object> getParameters() {
        return parameters;
    }

    /**
     * Requester sets this to the map object it captured when the request was sent. It stays null
     * if nothing sets it.
     */
    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }
}
