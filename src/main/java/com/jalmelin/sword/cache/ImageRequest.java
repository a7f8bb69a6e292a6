/*
 * Loads one image by url or local path. It first looks for a file on external storage and decodes
 * it on a DiskLoadTask thread; otherwise it downloads the bytes through RequestManager with an
 * ImageLoadCallback. decodeBitmap is shared with that callback and uses reqWidth, reqHeight and
 * config. keyGenerator must be set before load for http and https urls, since it names the disk
 * cache file, and cacheDir comes from the assets file read in the constructor.
 */
package com.jalmelin.sword.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.BytesParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

class ImageRequest {
	
	private Context context;
	
	private String url;
	
	private int reqWidth;
	
	private int reqHeight;
	
	MemoryCache memoryCache;
	
	private BytesParser request = null;
	
	private Bitmap.Config config;

	/**
	 * Default cache folder under external storage, replaced by the cache-dir property when
	 * sword.conf is read.
	 */
	String cacheDir = "sword";
	
	KeyConverter keyGenerator;

	public ImageRequest(MemoryCache memoryCache, Context ctx, String url, int width, int height, Bitmap.Config config) {
		
		this.memoryCache = memoryCache;
		this.context = ctx;
		this.url = url;
		this.reqWidth = width;
		this.reqHeight = height;
		this.config = config;
		
		Properties pro = new Properties();
		// A missing or unreadable sword.conf only prints the error and keeps the default folder.
		try (InputStream in = ctx.getAssets().open("sword.conf")) {
			pro.load(in);
			cacheDir = pro.getProperty("cache-dir", "sword");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	private int resolveSize(int reqSize, int innerReqSize, int picSize, int picInnerSize) {
		int val;
		if(reqSize == 0 && innerReqSize == 0) {
			val = picSize;
		} else if(reqSize == 0) {
			val = (int)(((double)innerReqSize / picInnerSize) * picSize);
		} else if(innerReqSize == 0) {
			val = reqSize;
		} else {
			double ratio = (double) picInnerSize / picSize;
			if(reqSize * ratio > innerReqSize)
				val = (int)(innerReqSize / ratio);
			else 
				val = reqSize;
		}
		return val;
	}
	
	private int calculateSampleSize(int innerWidth, int innerHeight, int reqWidth, int reqHeight) {
		double ratio = Math.min((double) innerWidth / reqWidth, (double) innerHeight / reqHeight);
		float n = 1.0f;
		while (n * 2 <= ratio) {
			n *= 2;
		}

		return (int) n;
	}
	
	/**
	 * Same sizing as DiskLoadTask, but an OutOfMemoryError here yields null, which the callback
	 * reports as a failed load.
	 */
	Bitmap decodeBitmap(byte[] buffer) {
		Bitmap reVal;
		try {
			BitmapFactory.Options bitOpt = new BitmapFactory.Options();
			if(reqWidth == 0 && reqHeight == 0) {
				bitOpt.inPreferredConfig = config;// 默认是Bitmap.Config.ARGB_8888               
				reVal = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, bitOpt);
			} else {
				bitOpt.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(buffer, 0, buffer.length, bitOpt);
				int innerWidth = bitOpt.outWidth;
				int innerHeight = bitOpt.outHeight;
            	
				int w = resolveSize(reqWidth, reqHeight, innerWidth, innerHeight);
				int h = resolveSize(reqHeight, reqWidth, innerHeight, innerWidth);
				bitOpt.inJustDecodeBounds = false;
				// For a 400x300 picture asked for 100x100, w and h are 100 and 75 and the sample
				// size is 4, so no extra scaling follows.
				bitOpt.inSampleSize = calculateSampleSize(innerWidth, innerHeight, w, h);
				Bitmap tempBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, bitOpt);
	            
				if (tempBitmap != null
						&& (tempBitmap.getWidth() > w || tempBitmap.getHeight() > h)) {
					reVal = Bitmap.createScaledBitmap(tempBitmap, w, h, true);
					tempBitmap.recycle();
				} else {
					reVal = tempBitmap;
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			reVal = null;
		}
		return reVal;
	}

	private void fetchFromNetwork(String url, CompletionListener completion,
			ImageListener listener) {
		// Kept in a field so cancel can flag this network request; a disk load has no such handle.
		this.request = new BytesParser(url);
		request.setListener(new ImageLoadCallback(this, listener, completion));
		
		// 将图片请求加入请求队列
		RequestManager.getInstance(context).enqueue(request);
	}
	
	public void cancel() {
		// Until fetchFromNetwork runs there is no request, so cancel does nothing.
		if (request != null) {
			request.setCanceled(true);
		}
	}
	
	/**
	 * 通过url链接或者本地路径从磁盘查询图片文件，或者启动网络请求，获取数据，解析为Bitmap
	 * @param completion
	 * @param listener
	 */
	public void load(CompletionListener completion, ImageListener listener) {

		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File cacheFile;
			String filePath;
			if(!url.startsWith("http://") && !url.startsWith("https://")) {
				filePath = url;
				cacheFile = new File(url);
			} else {
				String name = keyGenerator.encode(url);
				StringBuffer buf = new StringBuffer();
				buf.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator);
				filePath = buf.append(cacheDir + File.separator + name).toString();
				cacheFile = new File(filePath);
			}

			if(cacheFile.exists()) {	// 命中缓存
				DiskLoadTask diskLoadTask = new DiskLoadTask(memoryCache, filePath,
						reqWidth, reqHeight, config, completion, listener);
				new Thread(diskLoadTask).start();
			} else {	// 未命中缓存，启动网络请求
				fetchFromNetwork(url, completion, listener);
			}
		} else {
			// Without mounted external storage there is no disk cache, so the image is always
			// downloaded.
			fetchFromNetwork(url, completion, listener);
		}
	}

	public void setKeyGenerator(KeyConverter keyGenerator) {
		this.keyGenerator = keyGenerator;
	}

}
