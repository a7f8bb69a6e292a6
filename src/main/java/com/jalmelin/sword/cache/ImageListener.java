package com.jalmelin.sword.cache;

import android.graphics.Bitmap;

public interface ImageListener {
	/**
	 * A file or download that does not decode is reported through onLoadFailed instead.
	 */
	public void onLoadSuccess(String uri, Bitmap bmp);
	
	public void onLoadFailed(String uri);
}
