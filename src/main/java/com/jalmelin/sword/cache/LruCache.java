package com.jalmelin.sword.cache;

/**
 * LRU 缓存,大小由 bitmapSize 计算
 */
class LruCache<K, V> extends android.support.v4.util.LruCache<K, V> {

    LruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(K key, V value) {
        return bitmapSize(key, value);
    }

    protected int bitmapSize(K key, V value) {
        return 1;
    }
}
