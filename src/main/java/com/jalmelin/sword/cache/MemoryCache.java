package com.jalmelin.sword.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 图片缓存(带两级缓存)
 * 实际操作的是 LruCache,当 LruCache 满了之后,写入软引用缓存
 * 当读取的时候,先读取 LruCache,当 LruCache 没有时,读取软引用缓存
 */
class MemoryCache {

    /**
     * Soft-reference tier, fed by entries leaving memoryCache; SoftReferenceMap caps it at 30
     * entries, dropping the eldest.
     */
    LinkedHashMap<String, SoftReference<Bitmap>> softCache;

    // 软缓存的大小
    private final int initialCapacity = 15;

    // 软引用 map 的 LRU 大小
    final int maxSoftEntries = 30;

    // 点击数
    private int hitCount = 0;

    // 未点击数
    private int missCount = 0;

    // LruCache
    private LruCache<String, Bitmap> memoryCache;

    /**
     * Budget is a quarter of maxMemory, e.g. a 256 MB heap gives 64 MB, measured by
     * MemoryLruCache.sizeOf in bytes.
     */
    MemoryCache() {
        // 程序可使用最大内存的四分之一
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 4.0F);
        // MemoryLruCache gets this instance so that entries leaving memoryCache can be written
        // into softCache.
        memoryCache = new MemoryLruCache(this, maxMemory);
        // 15 only sizes the starting table. SoftReferenceMap applies the cap of 30 entries.
        softCache = new SoftReferenceMap(this, initialCapacity);
    }

    /**
     * Checks the strong cache first, then the soft tier; a soft hit is moved back into
     * memoryCache. Returns null when neither holds a live bitmap.
     */
    public Bitmap get(String key) {
        Bitmap bitmap = null;
        try {
            // In get, the memoryCache lock is released before the softCache lock is taken, so the
            // two are never held together.
            synchronized (memoryCache) {
                if (!TextUtils.isEmpty(key)) {
                    bitmap = memoryCache.get(key);
                }
                if (bitmap != null) {
                    // 移除,确保 get 返回 bitmap 时,队列位置是靠前
                    memoryCache.remove(key);
                    // Removing before put fires entryRemoved, so a copy of this entry is also
                    // written into softCache.
                    memoryCache.put(key, bitmap);
                    // 点击数加1
                    hitCount++;
                    return bitmap;
                }
            }
            // An empty key skips the strong lookup but still reaches this soft-tier lookup.
            synchronized (softCache) {
                // 尝试从软引用缓存取
                SoftReference<Bitmap> sf = this.softCache.get(key);
                // 先去软引用缓存取
                if (this.softCache.containsKey(key)) {
                    // A non-null reference can still yield null once the collector has cleared the
                    // bitmap.
                    bitmap = sf.get();
                    // missCount grows only when a soft reference has been cleared. A key absent
                    // from both tiers is not counted at all.
                    if (bitmap != null) {
                        // 移除,确保 get 返回 bitmap 时,队列位置是靠前
                        this.softCache.remove(key);
                        // 写入 LruCache
                        memoryCache.put(key, bitmap);
                        // 点击数加1
                        hitCount++;
                    } else {
                        // 未点击数加1
                        missCount++;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the bitmap found so far, which may be null, is
            // returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 清空
     */
    public void clear() {
        // Locks this object, not memoryCache or softCache, so it does not exclude get or put.
        synchronized (this) {
            // This walks a snapshot copy, so the memoryCache.get calls below can reorder entries
            // without disturbing the iteration.
            Set<String> keySet = memoryCache.snapshot().keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                // Each get runs while the snapshot key set is being walked; bitmaps are recycled
                // before eviction, so later readers can see recycled bitmaps.
                Bitmap bitmap = memoryCache.get(iterator.next());
                if (bitmap != null) {
                    // Bitmap 状态会变为: wasRecycled:true
                    bitmap.recycle();
                }
            }
            // This clears only the snapshot's copy of the keys. memoryCache is emptied by
            // evictAll.
            keySet.clear();
            // Evicting fires entryRemoved, which refills softCache with the just-recycled bitmaps;
            // the loop below recycles them again before clearing.
            memoryCache.evictAll();
            // 释放软引用缓存
            iterator = softCache.keySet().iterator();
            while (iterator.hasNext()) {
                SoftReference<Bitmap> sf = softCache.get(iterator.next());
                // sf.get() is null for bitmaps the collector has already freed. Only live ones are
                // recycled.
                Bitmap bitmap = sf.get();
                if (bitmap != null) {
                    // Bitmap 状态会变为: wasRecycled:true
                    bitmap.recycle();
                }
            }
            softCache.clear();
        }
    }

    /**
     * Null bitmaps are ignored, so a null is never stored under a key.
     */
    public void put(String key, Bitmap bitmap) {
        if (bitmap != null) {
            // Only memoryCache is written here. softCache fills later as entries leave it.
            synchronized (memoryCache) {
                memoryCache.put(key, bitmap);
            }
        }
    }
}
