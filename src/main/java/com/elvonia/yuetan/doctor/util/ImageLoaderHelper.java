/*
 * Configures Universal Image Loader and hands out display option sets for it. initImageLoader has
 * to run before the library's ImageLoader is used: it picks a cache folder under the external
 * cache directory, builds the global configuration with memory and disk caches, and initialises
 * the library singleton. The three getters lazily build static option sets that differ only in
 * placeholder drawable and, for the no-cache set, in skipping both caches, while buildOptions
 * builds a new set from caller-given placeholders. clearCache empties the loader's memory cache
 * and, when asked, its disk cache.
 */
package com.elvonia.yuetan.doctor.util;

import android.app.Application;

import com.elvonia.yuetan.doctor.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderHelper {

    /**
     * Created lazily on the first getInstance call; all option sets live in static fields, so
     * instances carry no state of their own.
     */
    private static ImageLoaderHelper instance;

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHelper();
        }
        return instance;
    }

    /**
     * Each is built on the first call to its getter and then returned unchanged on every later
     * call.
     */
    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions altOptions;
    private static DisplayImageOptions noCacheOptions;


    public DisplayImageOptions buildOptions(int loading, int empty, int fail) {
        // Every call builds a new object and overwrites the static customOptions, so that field
        // always holds the set from the most recent call; the three ids are drawables shown while
        // loading, for an empty uri and on failure.
        customOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer())
                .showImageOnLoading(loading)
                .showImageForEmptyUri(empty)
                .showImageOnFail(fail)
                .build();
        return customOptions;
    }

    /**
     * Written only by buildOptions.
     */
    private static DisplayImageOptions customOptions;

    public void initImageLoader(Application context, String folder) {
        // If getExternalCacheDir returns null, new File(null, folder) resolves folder as a
        // relative path.
        File cacheDir = new File(context.getExternalCacheDir(), folder);

        if (cacheDir.exists()) {
            Logger.logError(LogCategory.LOG_CACHE, "cacheDir 存在" + cacheDir.getAbsolutePath());
        } else {
            // mkdirs is evaluated while the log text is built, so the folder is created here; its
            // boolean result is logged, and the next line logs whether the folder exists
            // afterwards.
            Logger.logError(LogCategory.LOG_CACHE, "cacheDir 不存在，创建：" + cacheDir.mkdirs() + " 路径：" + cacheDir.getAbsolutePath());
            Logger.logError(LogCategory.LOG_CACHE, "cacheDir " + cacheDir.exists() + " 路径：" + cacheDir.getAbsolutePath());
        }

        // Reserve directory that UnlimitedDiskCache falls back to when the primary cache directory
        // is not available.
        File reserveCacheDir = StorageUtils.getCacheDirectory(context);
        if (reserveCacheDir == null) {
            // When the library finds no cache directory, the reserve becomes the same folder as
            // the primary cache.
            reserveCacheDir = new File(context.getExternalCacheDir(), folder);
        }
        Logger.logError(LogCategory.LOG_CACHE, "reserveCacheDir " + reserveCacheDir.exists() + " 路径：" + reserveCacheDir.getAbsolutePath());
        // Decoded images kept in memory are capped at 480x800 and files saved to disk are limited
        // to the same size. Three loader threads run one step below normal priority, and LIFO
        // order serves the most recent request first. Only one size of each image stays in memory,
        // within an LRU cache of 8 * 1024 * 1024 = 8,388,608 bytes, and disk files are named from
        // the hash code of the image uri.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(8 * 1024 * 1024))
                .diskCache(new UnlimitedDiskCache(cacheDir, reserveCacheDir, new HashCodeFileNameGenerator()))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
        // The library keeps its first configuration, so a second init call on an already
        // initialised loader does not apply this one.
        ImageLoader.getInstance().init(config);
    }

    public void clearCache(boolean disk) {
        if (disk) {
            // The disk cache is cleared only on request, while the memory cache below is cleared
            // on every call.
            ImageLoader.getInstance().clearDiskCache();
        }
        ImageLoader.getInstance().clearMemoryCache();
    }


    public DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            // Uses R.drawable.loading for the loading, empty-uri and failure states alike.
            defaultOptions = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .resetViewBeforeLoading(true)
                    .delayBeforeLoading(0)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .showImageOnLoading(R.drawable.loading)
                    .showImageForEmptyUri(R.drawable.loading)
                    .showImageOnFail(R.drawable.loading)
                    .build();
        }
        return defaultOptions;
    }

    public DisplayImageOptions getAltOptions() {
        if (altOptions == null) {
            // Same settings as the default set, with R.drawable.default_avatar for all three
            // states.
            altOptions = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .resetViewBeforeLoading(true)
                    .delayBeforeLoading(0)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .showImageOnLoading(R.drawable.default_avatar)
                    .showImageForEmptyUri(R.drawable.default_avatar)
                    .showImageOnFail(R.drawable.default_avatar)
                    .build();
        }
        return altOptions;
    }


    public DisplayImageOptions getNoCacheOptions() {
        if (noCacheOptions == null) {
            // Both caches are off, so every display request loads the image again;
            // R.drawable.image_default_icon covers all three states.
            noCacheOptions = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .resetViewBeforeLoading(true)
                    .delayBeforeLoading(0)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .displayer(new SimpleBitmapDisplayer())
                    .showImageOnLoading(R.drawable.image_default_icon)
                    .showImageForEmptyUri(R.drawable.image_default_icon)
                    .showImageOnFail(R.drawable.image_default_icon)
                    .build();
        }
        return noCacheOptions;
    }
}
