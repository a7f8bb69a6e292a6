package com.jalmelin.sword.cache;

/**
 * 缓存Key转换
 */
public interface KeyConverter {

    /**
     * 编码
     */
    public String encode(String key);

    /**
     * 解码
     */
    public String decode(String key);
}
