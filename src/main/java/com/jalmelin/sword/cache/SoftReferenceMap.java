package com.jalmelin.sword.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Insertion-ordered map holding soft references, trimmed to its newest 30 entries.
 */
class SoftReferenceMap extends LinkedHashMap<String, SoftReference<Bitmap>> {

    final MemoryCache owner;

    private static final long serialVersionUID = 4552095609510330208L;

    SoftReferenceMap(MemoryCache owner, int size) {
        super(size);
        this.owner = owner;
    }

    /**
     * Runs after each put; the limit is the owner's maxSoftEntries.
     */
    @Override
    protected boolean removeEldestEntry(
            Map.Entry<String, SoftReference<Bitmap>> eldest) {
        // 当 Map 中元素多于 30 个时，删除最老的 Entry
        return size() > owner.maxSoftEntries;
    }
}
