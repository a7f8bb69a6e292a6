/*
 * Shows 0B in the settings screen's cache size view, run on the UI thread when no cache directory
 * is found.
 */
package com.elvonia.yuetan.doctor.activity;

class ZeroCacheSizeUpdater implements Runnable {
    final CacheSizeLoader loader;

    ZeroCacheSizeUpdater(CacheSizeLoader loader) {
        this.loader = loader;
    }

    public void run() {
        loader.activity.cacheSizeView.setText("0B");
    }
}
