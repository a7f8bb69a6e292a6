/*
 * Reads a cached image file on a background thread, decodes it at the requested size, stores the
 * bitmap in the memory cache and reports the result to the listener. The run method reads the
 * whole file into a byte array. decodeBitmap then picks the output size with resolveSize and a
 * power-of-two decode step with computeSampleSize. The completion callback fires at the end
 * whatever the outcome.
 */
package com.jalmelin.sword.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从手机本地缓存文件中读取图片并解码为Bitmap
 */
class DiskLoadTask implements Runnable {
	private MemoryCache memoryCache;
	private String path;
	private int reqWidth;
	private int reqHeight;
	private CompletionListener completion;
	private ImageListener listener;
	private Bitmap.Config config;

	public DiskLoadTask(MemoryCache memoryCache, String path, int reqWidth,
			int reqHeight, Bitmap.Config config, CompletionListener completion,
			ImageListener listener) {
		this.memoryCache = memoryCache;
		this.path = path;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.config = config;
		this.completion = completion;
		this.listener = listener;
	}

	private Bitmap decodeBitmap(byte[] buffer) {
		Bitmap reVal;
		BitmapFactory.Options bitOpt = new BitmapFactory.Options();
		// With neither size requested, the image decodes at full size; config is applied only on
		// this branch.
		if(reqWidth == 0 && reqHeight == 0) {
			bitOpt.inPreferredConfig = config;// 默认是Bitmap.Config.ARGB_8888               
			reVal = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, bitOpt);
		} else {
			// The first pass reads only the dimensions into outWidth and outHeight, without
			// allocating pixels.
			bitOpt.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(buffer, 0, buffer.length, bitOpt);
			int innerWidth = bitOpt.outWidth;
			int innerHeight = bitOpt.outHeight;
        	
			// Fits the request inside the picture's aspect ratio: a 400x300 picture asked for
			// 100x100 gives w 100 and h 75, and asked for 100x0 it also gives 100x75.
			int w = resolveSize(reqWidth, reqHeight, innerWidth, innerHeight);
			int h = resolveSize(reqHeight, reqWidth, innerHeight, innerWidth);
			bitOpt.inJustDecodeBounds = false;
			bitOpt.inSampleSize = computeSampleSize(innerWidth, innerHeight, w, h);
			Bitmap tempBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, bitOpt);
            
			// Power-of-two sampling can leave the bitmap larger than w by h (1000x750 sampled by 8
			// is 125 pixels wide), so it is scaled down to exactly w by h and the sampled copy is
			// recycled.
			if (tempBitmap != null
					&& (tempBitmap.getWidth() > w || tempBitmap.getHeight() > h)) {
				reVal = Bitmap.createScaledBitmap(tempBitmap, w, h, true);
				tempBitmap.recycle();
			} else {
				reVal = tempBitmap;
			}
		}
		
		return reVal;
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
	
	/**
	 * Returns the largest power of two not above the smaller shrink ratio; for 400x300 down to
	 * 100x75 the ratio is 4, giving 4, and a ratio of 10 gives 8.
	 */
	int computeSampleSize(int innerWidth, int innerHeight, int reqWidth, int reqHeight) {
		double ratio = Math.min((double) innerWidth / reqWidth, (double) innerHeight / reqHeight);
		float n = 1.0f;
	    while (n * 2 <= ratio) {
	        n *= 2;
	    }
	    
	    return (int) n;
	}
	
	
	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		File file = new File(path);
		if(!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		
		InputStream in = null;
		ByteArrayOutputStream out = null;
		
		try {
			in = new FileInputStream(file);
			out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			
			Bitmap bmp = decodeBitmap(out.toByteArray());
			// The file's last path segment serves as the memory-cache key.
			String key = path.substring(path.lastIndexOf(File.separator)+1);
			// 文件损坏或不是图片时解码为null，报告失败且不放入缓存
			if(bmp == null) {
				if(listener != null)
					listener.onLoadFailed(path);
			} else {
				memoryCache.put(key, bmp);	//将结果图片放入缓存
				if(listener != null)
					listener.onLoadSuccess(path, bmp);	//返回结果图片给调用者
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if(listener != null)
				listener.onLoadFailed(path);
		} catch (IOException e) {
			e.printStackTrace();
			if(listener != null)
				listener.onLoadFailed(path);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if(listener != null)
				listener.onLoadFailed(path);
		} finally {
			try {
				if(in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try {
				if(out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Runs on every path, failures included, so the completion hook always learns the task
			// ended; completion must therefore not be null.
			completion.onComplete();
		}
	}

}
