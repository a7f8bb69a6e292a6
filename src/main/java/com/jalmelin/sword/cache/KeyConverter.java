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

    /**
     * 网络地址的缓存 key
     */
    default String keyForHttpUrl(String url) {
        return encode(url);
    }

    /**
     * 本地路径等其它地址的缓存 key
     */
    default String keyForOtherUrl(String url) {
        return decode(url);
    }
}
