/*
 * Runnable posted to the view that gives the loaded bitmap and its width and height to the view's
 * loading listener, or sets the bitmap on the view when no listener is set.
 */
package com.jalmelin.sword.view;

import android.graphics.Bitmap;

class LoadedImageTask implements Runnable {
	final ImageRequestListener listener;
	final String url;
	final Bitmap bitmap;

	LoadedImageTask(ImageRequestListener listener, String url,
			Bitmap loadedBitmap) {
		this.listener = listener;
		this.url = url;
		this.bitmap = loadedBitmap;
	}

	@Override
	public void run() {
		if (this.listener.view.loadingListener != null)
			this.listener.view.loadingListener.onImageLoaded(this.url,
					this.bitmap, this.bitmap.getWidth(),
					this.bitmap.getHeight());
		else
			this.listener.view.setImageBitmap(this.bitmap);
		// Runs in both branches, so the view redraws even when only the listener was told.
		this.listener.view.invalidate();
	}
}
