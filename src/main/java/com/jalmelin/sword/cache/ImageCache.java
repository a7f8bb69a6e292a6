package com.jalmelin.sword.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.jalmelin.sword.logging.AppLogger;

import java.util.LinkedHashMap;

/**
 * Process-wide entry point holding the memory cache and the map of in-flight requests.
 */
public class ImageCache {
	
	private Context context;
	
	private MemoryCache memoryCache;
	
	static ImageCache instance;
	
	LinkedHashMap<String, ImageRequest> pendingRequests;
	
	/**
	 * Upper bound on pending requests kept by PendingRequestMap; older ones are dropped from the map.
	 */
	int maxSize = 100; 

	private KeyConverter keyGenerator = new UrlCacheKeyGenerator();
	
	private ImageCache(Context ctx) {
		this.context = ctx;
		this.memoryCache = new MemoryCache();
		this.pendingRequests = new PendingRequestMap(this, 10);
	}

	/**
	 * 获取ImageCache单例
	 */
	public static ImageCache getInstance(Context ctx) {
		// Lazy creation is unsynchronized; the first caller's context is kept for all later uses.
		if(instance == null) {
			instance = new ImageCache(ctx);
		}
		
		return instance;
	}
	
	public Bitmap loadBitmap(final String uri, final int reqWidth, final int reqHeight,
			final Bitmap.Config config, ImageListener listener) {
		String key = keyGenerator.encode(uri);

		// 尝试在内存中获取图片，若获取到图片直接返回
		Bitmap result = memoryCache.get(key);	

		// A memory hit reports synchronously and returns the bitmap; otherwise null is returned
		// and the result arrives through the listener.
		if(result != null) {
			if (listener != null) {
				listener.onLoadSuccess(uri, result);
			}
		} else {
			
			// 生成一个图片请求
			ImageRequest req = new ImageRequest(memoryCache, context, uri,
					reqWidth, reqHeight, config);

			req.setKeyGenerator(keyGenerator);
			
			// 将图片请求放到队列中
			synchronized(ImageCache.instance) {
				// A second request for the same key replaces the first in the map; the first one's
				// completion then leaves the second's entry in place.
				pendingRequests.put(key, req);
			}
			
			// 启动图片加载，完成后从队列中移除
			req.load(new PendingRequestRemover(this, key, req), listener);
		}
		return result;
	}
	
	public void cancelAll() {
		// 取消所有等待中的图片请求，再清空内存缓存
		synchronized(ImageCache.instance) {
			for (ImageRequest req : pendingRequests.values()) {
				req.cancel();
			}
			pendingRequests.clear();
		}
		memoryCache.clear();
	}
	
	public void cancelRequest(String uri) {
		AppLogger.logWithDefaultTag(Log.DEBUG, "Image end loading");
		
		String key = keyGenerator.encode(uri);
		synchronized(ImageCache.instance) {
			ImageRequest req = pendingRequests.get(key);
			// Removes before cancelling so completion of a cancelled request finds nothing left to
			// remove.
			pendingRequests.remove(key);
			
			if(req != null) {
				req.cancel();
			}
		}
	}

	public KeyConverter getKeyGenerator() {
		return keyGenerator;
	}

}
