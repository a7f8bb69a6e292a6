/*
 * Measures the cache folder and reports its formatted size to the settings screen on the UI
 * thread. It first tries the configured cache folder under the external cache directory. If that
 * folder is absent, it measures the image loader library's cache directory instead, and shows 0B
 * when that lookup returns null.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.FileSizeUtil;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

class CacheSizeLoader implements Runnable {

    final SystemSettingActivity activity;

    CacheSizeLoader(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File cacheDirectory = new File(activity.getExternalCacheDir(), activity.app.getConfig().cacheDir);

        if (cacheDirectory.exists()) {
            final String cacheSize = FileSizeUtil.formatSize(cacheDirectory);

            activity.runOnUiThread(new CacheSizeTextUpdater(this, cacheSize));
        } else {
            cacheDirectory = StorageUtils.getCacheDirectory(activity);

            if (cacheDirectory == null) {
                activity.runOnUiThread(new ZeroCacheSizeUpdater(this));
            } else {
                final String cacheSize = FileSizeUtil.formatSize(cacheDirectory);

                activity.runOnUiThread(new CacheDirSizeUpdater(this, cacheSize));
            }
        }
    }
}
