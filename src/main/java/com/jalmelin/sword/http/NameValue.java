/*
 * Passes a header or parameter name and value straight to BasicNameValuePair, adding nothing.
 */
package com.jalmelin.sword.http;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求头与请求参数的名值对
 */
public class NameValue extends BasicNameValuePair {

    public NameValue(String name, String value) {
        super(name, value);
    }
}
