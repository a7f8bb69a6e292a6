/*
 * Receives cache load results for a NetworkImageView and posts the matching task to the view's
 * thread, but only while the result still belongs to that view.
 */
package com.jalmelin.sword.view;

import android.graphics.Bitmap;

import com.jalmelin.sword.cache.ImageListener;

class ImageRequestListener implements ImageListener
{
	final NetworkImageView view;

	ImageRequestListener(NetworkImageView view)
	{
		this.view = view;
	}

	@Override
	public void onLoadFailed(String imageUrl)
	{
		String tag = (String) this.view.getTag();
		// The tag is replaced or cleared on each setImageUrl call, so a late result for an earlier
		// URL fails this check and is dropped.
		if ((tag == null) || (!tag.equalsIgnoreCase(this.view.resolveUrl(imageUrl))))
			return;
		this.view.post(new ErrorImageTask(this, imageUrl));
	}

	@Override
	public void onLoadSuccess(String imageUrl, Bitmap loadedBitmap)
	{
		String tag = (String) this.view.getTag();
		if ((tag == null) || (!tag.equalsIgnoreCase(this.view.resolveUrl(imageUrl))))
			return;
		this.view.post(new LoadedImageTask(this, imageUrl, loadedBitmap));
	}
}
