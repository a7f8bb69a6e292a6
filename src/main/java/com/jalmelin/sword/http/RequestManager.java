/*
 * Process-wide entry point that lazily creates one RequestDispatcher thread on the first
 * getInstance call and forwards requests and cookie settings to it and to RequestTask's static
 * state.
 */
package com.jalmelin.sword.http;

import android.content.Context;

/**
 * 请求管理
 */
public class RequestManager {
    private static boolean enabled = true;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile RequestManager instance = null;
    private static long cookieExpiry = 24 * 60 * 60 * 1000;
    private RequestDispatcher worker;

    private RequestManager(Context context) {
        worker = new RequestDispatcher(context);
        worker.start();
    }

    public static long getCookieExpiry() {
        return cookieExpiry;
    }

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    // Only the context of the first call is kept; later calls return the same
                    // instance whatever context they pass.
                    instance = new RequestManager(context);
                }
            }
        }
        return instance;
    }

    public static void setCookieExpiry(long expiry) {
        RequestManager.cookieExpiry = expiry;
    }

    /**
     * 获取是否启用
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public void enqueue(Request<?> request) {
        worker.enqueue(request);
    }

    /**
     * 设置授权Cookie名称
     *
     * @param authCookieName Cookie中用来判断是否授权的字段
     */
    public void setAuthCookieName(String authCookieName) {
        // A null name is ignored, keeping the current one.
        if (authCookieName != null)
            RequestTask.authCookieName = authCookieName;
    }

    /**
     * 清理Cookie
     */
    public void clearCookies() {
        worker.clearCookies();
    }

}
