/*
 * Holds bitmaps in an LRU cache bounded by total bytes, and moves each removed bitmap into the
 * owner's soft-reference map so it stays reachable until memory runs low.
 */
package com.jalmelin.sword.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class MemoryLruCache extends LruCache<String, Bitmap> {

    final MemoryCache owner;

    MemoryLruCache(MemoryCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // A null bitmap weighs zero; otherwise row bytes times height, e.g. 400 bytes by 100 rows
        // counts 40000.
        int byteSize = 0;
        if (value != null) {
            // 字节行数 * 高度
            byteSize = value.getRowBytes() * value.getHeight();
        }
        return byteSize;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key,
                                Bitmap oldValue, Bitmap newValue) {

        // LruCache calls this on eviction and also on replace or remove, so any displaced bitmap
        // is kept softly.
        super.entryRemoved(evicted, key, oldValue, newValue);
        if (oldValue != null) {
            SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(
                    oldValue);
            // 写入软引用缓存
            owner.softCache.put(key, softReference);
        }
    }
}
