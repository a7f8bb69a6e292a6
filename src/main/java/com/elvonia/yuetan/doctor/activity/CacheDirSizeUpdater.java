/*
 * Runnable posted to the UI thread that writes a cache-size string, formatted by the loader, into
 * the settings screen's cache size view.
 */
package com.elvonia.yuetan.doctor.activity;

class CacheDirSizeUpdater implements Runnable {
    final CacheSizeLoader loader;

    final String cacheSize;


    CacheDirSizeUpdater(CacheSizeLoader loader, String cacheSize) {
        this.loader = loader;
        this.cacheSize = cacheSize;
    }

    public void run() {
        loader.activity.cacheSizeView.setText(cacheSize);
    }
}
