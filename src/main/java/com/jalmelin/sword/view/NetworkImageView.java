package com.jalmelin.sword.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalmelin.sword.cache.ImageCache;
import com.jalmelin.sword.http.RequestManager;

/**
 * A simple view(inner implement is an imageview) that load image from the Net.
 * 
 */
public class NetworkImageView extends ImageView
{
	/**
	 * Reused for the overlay on every draw so onDraw allocates nothing.
	 */
	private Paint paint;
	
	/**
	 * Preference key of the timestamp appended to overdue image URLs.
	 */
	private final String overdueKey = "image_overdue";

	/**
	 * Application Preferences for Global attributes.
	 */
	private SharedPreferences prefs;

	/**
	 * You should invoke {@code setImageLoadingListener(ImageLoadingListener
	 * loadingListener)} to synchronize status when the image is loading
	 * asynchronous.
	 */
	ImageLoadingListener loadingListener;

	/**
	 * Image res ID shown when load image failed.<br/>
	 * Use {@code loadingListener} states the loading status.
	 * 
	 * @see #setImageLoadingListener(ImageLoadingListener loadingListener)
	 */
	int errorImageId;

	/**
	 * Zero means no placeholder is shown while loading.
	 */
	private int loadingImageId;

	/**
	 * Current display image url.
	 */
	private String imageUrl;

	/**
	 * When true, draw paints a translucent dark layer over the whole image.
	 */
	private boolean showOverlay;

	/**
	 * Manager of Image loading.
	 */
	private ImageCache imageManager;

	/**
	 * Get a string representing the real url in this view. <br>
	 * Note: Only works from setImageUrl() invoking .
	 */
	public String getImageURL()
	{
		return imageUrl;
	}

	public NetworkImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public NetworkImageView(Context context)
	{
		super(context);
		init();
	}

	/**
	 * Must produce the same key as the tag set in setImageUrl, because ImageRequestListener
	 * compares the two to drop results for a URL this view no longer shows.
	 */
	String resolveUrl(String url)
	{
		return url.startsWith("http://") || url.startsWith("https://")
				? this.imageManager.getKeyGenerator().encode(url)
				: this.imageManager.getKeyGenerator().decode(url);
	}

	private void init()
	{
		this.imageManager = ImageCache.getInstance(getContext());
		// Preferences shared by every instance, so the overdue timestamp is the same for all views
		// in the app.
		this.prefs = getContext().getSharedPreferences("elvonia_sword", Context.MODE_PRIVATE);
		this.paint = new Paint();
	}

	/**
	 * Stores the timestamp appended to image URLs when overdue reloading is
	 * enabled.
	 * 
	 * @param savedOverdueTime
	 */
	private void saveOverdueTime(long savedOverdueTime)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putLong(overdueKey, savedOverdueTime);
		// Writes synchronously, so the new timestamp is stored before the URL that uses it is
		// built.
		editor.commit();
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		// Drawn after super.draw so the overlay sits above the image.
		if (this.showOverlay)
		{
			this.paint.setAntiAlias(true);
			this.paint.setStyle(Style.FILL);
			// Alpha 0x70 out of 0xFF, roughly 44% opaque black.
			this.paint.setColor(Color.parseColor("#70000000"));
			canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), this.paint);
		}
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		// Redraw so state-dependent drawables pick up pressed or focused changes.
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// A detached view cannot show the result, so its pending load is cancelled.
		if (!TextUtils.isEmpty(this.imageUrl))
			this.imageManager.cancelRequest(this.imageUrl);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// A failing draw, such as from an oversized or recycled bitmap, is only printed so it does
		// not crash the app.
		try
		{
			super.onDraw(canvas);
		}
		catch (OutOfMemoryError localOutOfMemoryError)
		{
			localOutOfMemoryError.printStackTrace();
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		// Losing window focus also cancels the pending load; calling setImageUrl again restarts
		// it.
		if (!hasWindowFocus)
		{
			if (!TextUtils.isEmpty(this.imageUrl))
				this.imageManager.cancelRequest(this.imageUrl);
		}
	}

	/**
	 * Set the image res ID shown when load image error.
	 * 
	 * @param errorImageId
	 */
	public void setErrorImageId(int errorImageId)
	{
		this.errorImageId = errorImageId;
	}

	/**
	 * Set image loading listener.
	 * 
	 * @param loadingListener
	 */
	public void setImageLoadingListener(ImageLoadingListener loadingListener)
	{
		this.loadingListener = loadingListener;
	}

	/**
	 * Invoke {@code setImageUrl(boolean enableOverdue, String imageUrl, int
	 * requestWidth, int requestHeight, Config requestConfig)} with
	 * default settings.<br/>
	 * You should invoke {@code setLoadImageId(int loadImageId)} to indicate the
	 * image view when load image.<br/>
	 * You should invoke {@code setErrorImageId(int errorImageId)} to indicate
	 * the image view when load image.<br/>
	 * 
	 * @param imageUrl
	 *            The image url is requested.
	 * @see #setImageUrl(boolean, String, int, int, Config)
	 * @see #setLoadImageId(int renderImageId)
	 * @see #setErrorImageId(int errorImageId)
	 */
	public void setImageUrl(String imageUrl)
	{
		// Width and height are zero if the view has not been laid out yet.
		setImageUrl(false, imageUrl, getWidth(), getHeight(), Config.ARGB_8888);
	}

	/**
	 * Invoke {@code setImageUrl(boolean enableOverdue, String imageUrl, int
	 * requestWidth, int requestHeight, Config requestConfig)} with default
	 * {@code Config.ARGB_8888} request config.<br/>
	 * You should invoke {@code setLoadImageId(int loadImageId)} to indicate the
	 * image view when load image.<br/>
	 * You should invoke {@code setErrorImageId(int errorImageId)} to indicate
	 * the image view when load image.<br/>
	 * 
	 * @param imageUrl
	 *            The image url is requested.
	 * @param requestWidth
	 *            Target request width.
	 * @param requestHeight
	 *            Target request height.
	 * @see #setImageUrl(boolean, String, int, int, Config)
	 * @see #setLoadImageId(int renderImageId)
	 * @see #setErrorImageId(int errorImageId)
	 */
	public void setImageUrl(String imageUrl, int requestWidth, int requestHeight)
	{
		setImageUrl(false, imageUrl, requestWidth, requestHeight, Config.ARGB_8888);
	}

	/**
	 * Invoke {@code setImageUrl(boolean enableOverdue, String imageUrl, int
	 * requestWidth, int requestHeight, Config requestConfig)} with the view's
	 * width and height as request size.<br/>
	 * You should invoke {@code setLoadImageId(int loadImageId)} to indicate the
	 * image view when load image.<br/>
	 * You should invoke {@code setErrorImageId(int errorImageId)} to indicate
	 * the image view when load image.<br/>
	 * 
	 * @param imageUrl
	 *            The image url is requested.
	 * @param requestConfig
	 *            Target request config.
	 * @see #setImageUrl(boolean, String, int, int, Config)
	 * @see #setLoadImageId(int renderImageId)
	 * @see #setErrorImageId(int errorImageId)
	 */
	public void setImageUrl(String imageUrl, Config requestConfig)
	{
		setImageUrl(false, imageUrl, getWidth(), getHeight(), requestConfig);
	}

	/**
	 * Invoke {@code setImageUrl(boolean enableOverdue, String imageUrl, int
	 * requestWidth, int requestHeight, Config requestConfig)} with default
	 * {@code Config.ARGB_8888} request config.<br/>
	 * You should invoke {@code setLoadImageId(int loadImageId)} to indicate the
	 * image view when load image.<br/>
	 * You should invoke {@code setErrorImageId(int errorImageId)} to indicate
	 * the image view when load image.<br/>
	 * 
	 * @param enableOverdue
	 *            When true, appends a timestamp to the URL that is renewed
	 *            once {@code RequestManager.getCookieExpiry()} has passed.
	 * @param imageUrl
	 *            The image url is requested.
	 * @see #setImageUrl(boolean, String, int, int, Config)
	 * @see #setLoadImageId(int renderImageId)
	 * @see #setErrorImageId(int errorImageId)
	 */
	public void setImageUrl(boolean enableOverdue, String imageUrl)
	{
		setImageUrl(enableOverdue, imageUrl, getWidth(), getHeight(), Config.ARGB_8888);
	}

	/**
	 * Invoke {@code setImageUrl(boolean enableOverdue, String imageUrl, int
	 * requestWidth, int requestHeight, Config requestConfig)} with default
	 * {@code Config.ARGB_8888} request config.<br/>
	 * You should invoke {@code setLoadImageId(int loadImageId)} to indicate the
	 * image view when load image.<br/>
	 * You should invoke {@code setErrorImageId(int errorImageId)} to indicate
	 * the image view when load image.<br/>
	 * 
	 * @param enableOverdue
	 *            When true, appends a timestamp to the URL that is renewed
	 *            once {@code RequestManager.getCookieExpiry()} has passed.
	 * @param imageUrl
	 *            The image url is requested.
	 * @param requestWidth
	 *            Target request width.
	 * @param requestHeight
	 *            Target request height.
	 * @see #setImageUrl(boolean, String, int, int, Config)
	 * @see #setLoadImageId(int renderImageId)
	 * @see #setErrorImageId(int errorImageId)
	 */
	public void setImageUrl(boolean enableOverdue, String imageUrl, int requestWidth, int requestHeight)
	{
		setImageUrl(enableOverdue, imageUrl, requestWidth, requestHeight, Config.ARGB_8888);
	}

	/**
	 * You should invoke {@code setLoadImageId(int loadImageId)} to indicate the
	 * image view when load image.<br/>
	 * You should invoke {@code setErrorImageId(int errorImageId)} to indicate
	 * the image view when load image.<br/>
	 * 
	 * @param enableOverdue
	 *            When true, appends a timestamp to the URL that is renewed
	 *            once {@code RequestManager.getCookieExpiry()} has passed.
	 * @param imageUrl
	 *            The image url is requested.
	 * @param requestWidth
	 *            Target request width.
	 * @param requestHeight
	 *            Target request height.
	 * @param requestConfig
	 *            Target request config.
	 * @see #setLoadImageId(int renderImageId)
	 * @see #setErrorImageId(int errorImageId)
	 */
	public void setImageUrl(boolean enableOverdue, String imageUrl, int requestWidth, int requestHeight, Config requestConfig)
	{
		// A null or empty URL shows the error image, or nothing if no error image is set, and
		// starts no request; a load still pending for the previous URL is cancelled and its tag
		// cleared, so its late result is not shown.
		if (TextUtils.isEmpty(imageUrl))
		{
			if (!TextUtils.isEmpty(this.imageUrl))
				this.imageManager.cancelRequest(this.imageUrl);
			this.imageUrl = imageUrl;
			setTag(null);
			// Error image shown through the listener when one is set, else directly.
			if (this.errorImageId != 0)
			{
				if (this.loadingListener != null)
					this.loadingListener.onErrorImage(this.errorImageId, imageUrl);
				else
					setImageResource(this.errorImageId);
			}
		}
		else
		{
			if (enableOverdue){
            // Zero means no timestamp stored yet, so the first call records the current time.
            long overdueTime = prefs.getLong(overdueKey, 0L);
            if (overdueTime == 0L)
            {
                overdueTime  = System.currentTimeMillis();
                saveOverdueTime(overdueTime);
            }
            else if (System.currentTimeMillis() - overdueTime > RequestManager.getCookieExpiry())
            {
            	overdueTime  = System.currentTimeMillis();
                saveOverdueTime(overdueTime);
            }
            // Starts a query string with "?", or joins the URL's own query with "&".
            imageUrl = imageUrl + (imageUrl.contains("?") ? "&" : "?") + overdueTime;
			}
			// The tag must be set before loadBitmap, because a result can arrive before this
			// method returns and is discarded unless it matches the tag.
			this.imageUrl = imageUrl;
			if (this.imageUrl.startsWith("http://") || this.imageUrl.startsWith("https://"))
				setTag(this.imageManager.getKeyGenerator().encode(imageUrl));
			else
				setTag(this.imageManager.getKeyGenerator().decode(imageUrl));
			Bitmap bitmap = this.imageManager.loadBitmap(imageUrl, requestWidth, requestHeight, requestConfig,
					new ImageRequestListener(this));

			// A non-null bitmap comes back at once, so no callback is needed; otherwise the
			// loading image shows until the listener posts the result.
			if (bitmap != null)
				setImageBitmap(bitmap);
			else if (this.loadingImageId != 0)
				if (this.loadingListener != null)
					this.loadingListener.onLoadingImage(this.loadingImageId);
				else
					setImageResource(this.loadingImageId);
		}
	}

	/**
	 * Invoke {@code setImageUrl(boolean enableOverdue, String imageUrl, int
	 * requestWidth, int requestHeight, Config requestConfig)} with default
	 * request width and request height.<br/>
	 * You should invoke {@code setLoadImageId(int loadImageId)} to indicate the
	 * image view when load image.<br/>
	 * You should invoke {@code setErrorImageId(int errorImageId)} to indicate
	 * the image view when load image.<br/>
	 * 
	 * @param enableOverdue
	 *            When true, appends a timestamp to the URL that is renewed
	 *            once {@code RequestManager.getCookieExpiry()} has passed.
	 * @param imageUrl
	 *            The image url is requested.
	 * @param requestConfig
	 *            Target request config.
	 * @see #setImageUrl(boolean, String, int, int, Config)
	 * @see #setLoadImageId(int renderImageId)
	 * @see #setErrorImageId(int errorImageId)
	 */
	public void setImageUrl(boolean enableOverdue, String imageUrl, Config requestConfig)
	{
		setImageUrl(enableOverdue, imageUrl, getWidth(), getHeight(), requestConfig);
	}

	/**
	 * You should invoke {@code setLoadImageId(int loadImageId)} to indicate the
	 * image view when load image.<br/>
	 * 
	 * @param loadImageId
	 *            The image res ID shown when load image.
	 */
	public void setLoadImageId(int loadImageId)
	{
		this.loadingImageId = loadImageId;
	}

	/**
	 * Sets the bitmap and whether a translucent overlay is drawn over it.
	 * 
	 * @param showOverlay
	 * @param bitmap
	 */
	public void setUploadImageView(boolean showOverlay, Bitmap bitmap)
	{
		this.showOverlay = showOverlay;
		setImageBitmap(bitmap);
	}
}
