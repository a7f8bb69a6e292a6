package com.jalmelin.sword.cache;

import android.graphics.Bitmap;

public interface ImageListener {
	/**
	 * The bitmap may be null when decoding failed.
	 */
	public void onLoadSuccess(String uri, Bitmap bmp);
	
	public void onLoadFailed(String uri);
}
