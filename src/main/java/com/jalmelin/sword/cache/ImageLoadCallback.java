/*
 * Handles the network response for one ImageRequest. Downloaded bytes are decoded with that
 * request's size settings and cached in memory. When external storage is mounted, they are also
 * written to disk on a new thread before the listener hears the result. Each failure path reports
 * onLoadFailed, and the completion hook follows the listener call.
 */
package com.jalmelin.sword.cache;

import android.graphics.Bitmap;
import android.os.Environment;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import java.io.File;

/**
 * 对图片网络请求的响应，该类根据ImageRequest上下文对请求返回结果的进行处理
 *
 */
class ImageLoadCallback implements ResponseCallback {

	final CompletionListener completion;
	
	final ImageRequest request;
	
	final ImageListener listener;
	
	ImageLoadCallback(ImageRequest request, ImageListener listener, CompletionListener completion) {
		this.request = request;
		this.listener = listener;
		this.completion = completion;
	}

	@Override
	public void onSuccess(String url, long threadId, HttpResponseData data) {
		// The response data must be a byte array; these same bytes are later written to disk
		// unchanged.
		byte[] buffer = (byte[]) data.getData();
		
		// 解析byte[]到Bitmap
		Bitmap reVal = this.request.decodeBitmap(buffer);
		
		// 数据不是图片（解码为null）时报告失败
		if (reVal == null) {
			if (listener != null) {
				listener.onLoadFailed(url);
			}
			
			completion.onComplete();
		} else {
			// 将图片加入到内存缓存
			this.request.memoryCache.put(this.request.keyGenerator.encode(url), reVal);
			// 加入到磁盘缓存
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// Builds the same external-storage path that ImageRequest.load checks, so a later
				// load of this url is served from disk.
				String name = this.request.keyGenerator.encode(url);
				StringBuffer buf = new StringBuffer();
				buf.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator);
				String filePath = buf.append(this.request.cacheDir + File.separator + name).toString();
				
				DiskSaveTask diskSaveTask = new DiskSaveTask(filePath, buffer);
				new Thread(diskSaveTask).start();
			}
			
			// 对外输出Bitmap数据
			if (listener != null) {
				listener.onLoadSuccess(url, reVal);
			}
			
			completion.onComplete();
		}
	}

	@Override
	public void onFailure(String url, long threadId, RequestException e) {
		if(listener != null)
			listener.onLoadFailed(url);
		completion.onComplete();
	}

	@Override
	public void onCacheSuccess(String url, long threadId, HttpResponseData data) {

	}

	@Override
	public void onCacheFailure(String url, long threadId, RequestException e) {
		if (listener != null)
			listener.onLoadFailed(url);
		completion.onComplete();
	}
	
}
