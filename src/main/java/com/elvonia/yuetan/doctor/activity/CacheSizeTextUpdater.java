/*
 * Runnable run on the UI thread that puts a formatted cache-size string from the loader into the
 * settings screen's size view.
 */
package com.elvonia.yuetan.doctor.activity;

class CacheSizeTextUpdater implements Runnable {

    final CacheSizeLoader loader;

    final String cacheSize;


    CacheSizeTextUpdater(CacheSizeLoader loader, String cacheSize) {
        this.loader = loader;
        this.cacheSize = cacheSize;
    }

    public void run() {
        loader.activity.cacheSizeView.setText(cacheSize);
    }
}
