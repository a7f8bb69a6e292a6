package com.jalmelin.sword.view;

import android.graphics.Bitmap;

/**
 * Listener while image is loading.
 * <ul>
 * <li>Set error image's res ID with
 * {@code onErrorImage(int errorImageId, String imageUrl)}</li>
 * <li>Set loading image's res ID with {@code onLoadingImage(int
 * loadingImageId)}</li>
 * <li>Load successful {@code Bitmap} and other info with
 * {@code onImageLoaded(String imageUrl, Bitmap bitmap, int
 * width, int height)}</li>
 * </ul>
 */
public interface ImageLoadingListener
{

	/**
	 * set error image's res ID. <br>
	 * Note: be used after <ul>
	 * <li>{@code NetworkImageView#setErrorImageId(int errorImageId)} </li>
	 * <li>{@code NetworkImageView#setImageUrl(boolean enableOverdue, String
	 * imageUrl, int requestWidth, int requestHeight)}</li></ul>
	 * 
	 * @param errorImageId
	 *            The image's res ID when load image failed.
	 * @param url
	 *            The current requesting URL.
	 * @see {@code NetworkImageView#setErrorImageId(int errorImageId)}
	 * @see {@code NetworkImageView#setImageUrl(boolean enableOverdue, String
	 *      imageUrl, int requestWidth, int requestHeight)}
	 */
	public void onErrorImage(int errorImageId, String url);

	/**
	 * set loading image's res ID. <br>
	 * Note: be used after <ul>
	 * <li>{@code setLoadImageId(int loadImageId)} </li>
	 * <li>{@code NetworkImageView#setImageUrl(boolean enableOverdue, String
	 * imageUrl, int requestWidth, int requestHeight)}</li></ul>
	 * 
	 * @param loadingImageId
	 *            The image's res ID shown while the image is loading.
	 * @see {@code NetworkImageView#setLoadImageId(int loadingImageId)}
	 * @see {@code NetworkImageView#setImageUrl(boolean enableOverdue, String
	 *      imageUrl, int requestWidth, int requestHeight)}
	 */
	public void onLoadingImage(int loadingImageId);

	/**
	 * while image retrieve successful.
	 * 
	 * @param url
	 *            The current requesting URL.
	 * @param bitmp
	 *            The loaded bitmap.
	 * @param width
	 *            The width of bitmap images.
	 * @param height
	 *            The height of bitmap images.
	 */
	public void onImageLoaded(String url, Bitmap bitmp, int width, int height);
}
