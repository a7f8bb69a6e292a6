/*
 * Request failure exception carrying a numeric code and a message; getMessage prefers that message
 * and falls back to the superclass one when it is null or empty.
 */
package com.jalmelin.sword.http;

import android.text.TextUtils;

/**
 * 请求异常
 */
public class RequestException extends Exception {

    private static final long serialVersionUID = -8634364304933551681L;

    /**
     * 错误码
     */
    private int code;

    /**
     * 错误信息
     */
    private String errorMessage;

    public RequestException() {
        super();
    }

    /**
     * The message is not passed to super, so only the getMessage override exposes it.
     */
    public RequestException(int code, String message) {
        this.code = code;
        this.errorMessage = message;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String getMessage() {
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }
        return super.getMessage();
    }
}
