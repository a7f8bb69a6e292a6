/*
 * Carries the result of one HTTP request: status code, a flag, a header map and the parsed body,
 * which is set after construction.
 */
package com.jalmelin.sword.http;

import java.util.Map;

/**
 * 封装 Http 请求返回数据
 */
public class HttpResponseData {

    /**
     * 状态码
     */
    private int statusCode;

    /**
     * 是否来自缓存
     */
    private boolean cacheable;

    /**
     * 头信息
     */
    private Map<String, String> headers;

    /**
     * 数据
     */
    private Object data;

    public HttpResponseData() {
    }

    public HttpResponseData(int statusCode, Map<String, String> headers) {
        // Leaves the flag false and the data null; RequestTask fills the data afterwards through
        // setData.
        this(statusCode, false, headers, null);
    }

    public HttpResponseData(int statusCode, boolean cacheable,
                            Map<String, String> headers, Object data) {
        this.statusCode = statusCode;
        this.cacheable = cacheable;
        this.headers = headers;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
