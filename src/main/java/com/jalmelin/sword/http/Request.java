/*
 * Describes one HTTP request for the dispatcher: URL, method, timeouts, priority, headers, params,
 * a callback and a cancel flag that the worker checks between steps. Subclasses turn the raw
 * response bytes into a result through parseResponse. Ordering by priority lets a
 * PriorityBlockingQueue hand out higher-priority requests first.
 */
package com.jalmelin.sword.http;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求
 */
public abstract class Request<T> implements Comparable {

    /**
     * 请求url
     */
    protected String url;

    /**
     * 获取http方法。默认使用get
     */
    protected String httpMethod = "get";

    /**
     * 连接超时
     */
    protected long connectTimeout = 60 * 1000;

    /**
     * socket超时
     */
    protected long socketTimeout = 60 * 1000;

    /**
     * 优先级
     */
    protected Priority priority = Priority.NORMAL_PRIORITY;

    /**
     * 请求监听
     */
    protected ResponseCallback listener;

    /**
     * 头
     */
    protected List<NameValue> headers;

    /**
     * 参数
     */
    protected List<NameValue> params;

    /**
     * RequestTask checks this before sending, while reading and before each callback; once it is
     * true, those checks suppress any callback.
     */
    protected boolean canceled = false;

    public Request() {
        headers = new ArrayList<NameValue>();
        params = new ArrayList<NameValue>();
        // Every request starts with these two headers; addHeader only appends to the list, so a
        // name can appear more than once.
        headers.add(new NameValue("charset", "UTF-8"));
        headers.add(new NameValue("Connection", "keep-alive"));
    }

    @Override
    public int compareTo(Object another) {
        return comparePriority((Request<T>) another);
    }

    /**
     * Difference of priority values, so the higher value (FAST_PRIORITY) sorts first in a
     * PriorityBlockingQueue.
     */
    public int comparePriority(Request<T> other) {
        // For example a FAST request (2) compared with a NORMAL one (1) gives 1 - 2 = -1, so FAST
        // comes out of the queue first.
        return other.priority.value - priority.value;
    }

    public ResponseCallback getListener() {
        return listener;
    }

    public abstract Object parseResponse(byte[] content)
            throws RequestException;

    public void setListener(ResponseCallback listener) {
        this.listener = listener;
    }

    public void addHeader(String name, String value) {
        headers.add(new NameValue(name, value));
    }

    public void setCanceled(boolean isCanceled) {
        this.canceled = isCanceled;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void addParam(String name, String value) {
        params.add(new NameValue(name, value));
    }

    public String getUrl() {
        return url;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getSocketTimeout() {
        return socketTimeout;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public List<NameValue> getHeaders() {
        return headers;
    }

    public List<NameValue> getParams() {
        return params;
    }
}
