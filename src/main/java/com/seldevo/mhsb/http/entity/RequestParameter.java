/*
 * Holds the URL, the optional class the result content is parsed into, and the parameter map for
 * one request. Requester reads all three when it sends the request and parses the reply.
 */
package com.seldevo.mhsb.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求地址、结果类型和本次请求的参数
 */
public class RequestParameter {

    private String url;
    private Class<?> resultClass;
    /**
     * Never null: setParameters replaces a null argument with a new empty map. getParameters
     * returns the live map, so callers may change it.
     */
    private Map<String, Object> parameters = new HashMap<>();

    public RequestParameter(String url) {
        // With no result class, Requester's parseContent returns null content even when the reply
        // succeeds.
        this(url, null);
    }

    public RequestParameter(String url, Class<?> resultClass) {
        this.url = url;
        this.resultClass = resultClass;
    }

    public String getUrl() {
        return url;
    }

    public Class<?> getResultClass() {
        return resultClass;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters == null ? new HashMap<String, Object>() : parameters;
    }
}
