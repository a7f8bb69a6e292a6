/*
 * Runnable posted to the view that passes the view's error image id to its loading listener when
 * one is set, and otherwise shows that image itself.
 */
package com.jalmelin.sword.view;

class ErrorImageTask implements Runnable {
	final ImageRequestListener listener;
	final String url;

	ErrorImageTask(ImageRequestListener listener, String url) {
		this.listener = listener;
		this.url = url;
	}

	@Override
	public void run() {
		if (this.listener.view.loadingListener != null)
			this.listener.view.loadingListener.onErrorImage(listener.view
					.errorImageId, url);
		else
			this.listener.view.setImageResource(listener.view.errorImageId);
	}
}
