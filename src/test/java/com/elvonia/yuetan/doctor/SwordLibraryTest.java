/*
 * Exercises the Sword network and image library under Robolectric with native graphics: request
 * ordering, text parsing, read timeouts, and NetworkImageView loads from StubServer, from the
 * external-storage disk cache and from a broken local file. The image tests share imageView, which
 * attaches each view to its own set-up activity, and settle, which loads one more picture and then
 * waits a little longer so that earlier loads have had time to report. Results are collected in
 * CopyOnWriteArrayList instances because callbacks write them while the waiting test reads them.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.elvonia.yuetan.doctor.stubserver.StubServer;
import com.jalmelin.sword.cache.ImageCache;
import com.jalmelin.sword.cache.ImageListener;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.Priority;
import com.jalmelin.sword.http.Request;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.http.ResponseCallback;
import com.jalmelin.sword.net.parser.BytesParser;
import com.jalmelin.sword.net.parser.JsonParser;
import com.jalmelin.sword.net.parser.TextParser;
import com.jalmelin.sword.view.NetworkImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * 应用自带的网络与图片库里界面走不到的部分：请求的先后与超时、文本请求，NetworkImageView 的载入、磁盘缓存与取消。
 * 真实的图片解码：损坏的文件解不出图片，不同的图有不同的像素。
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwordLibraryTest extends AppTestBase {

	/**
	 * The https form of this address serves as a disk-cache key in one test.
	 */
	private static final String PICTURE = StubServer.BASE_URL + "/images/sword.png";

	/**
	 * Set as every view's error image, so a test can tell a failed load by the resource id the
	 * drawable was created from.
	 */
	private static final int ERROR_PICTURE = R.drawable.doctor_certification_img;

	/** 请求队列（分发线程用的 PriorityBlockingQueue）先交出快请求，再交出不重要的 */
	@Test
	public void fastRequestLeavesTheQueueFirst() throws Exception {
		// Each request is an anonymous subclass whose instance initializer sets the priority
		// field; the unimportant one goes in first, so getting the fast one back shows ordering by
		// priority rather than by insertion.
		BytesParser unimportant = new BytesParser() {{ priority = Priority.UNIMPORTANT_PRIORITY; }};
		BytesParser fast = new BytesParser() {{ priority = Priority.FAST_PRIORITY; }};
		PriorityBlockingQueue<Request<?>> queue = new PriorityBlockingQueue<Request<?>>();
		queue.add(unimportant);
		queue.add(fast);
		assertSame(fast, queue.take());
	}

	@Test
	public void textRequestReturnsTheBody() throws Exception {
		assertEquals("悦谈", new TextParser().parseResponse("悦谈".getBytes("UTF-8")));
	}

	/** 服务器接了连接却不回答：请求在读超时后以失败回调，不一直挂着 */
	@Test
	public void silentServerTimesOut() throws Exception {
		List<RequestException> failures = new CopyOnWriteArrayList<RequestException>();
		// Port 0 takes any free port and the backlog is 1; the socket never accepts or answers, so
		// the client can connect but reads nothing until its timeout, and try-with-resources
		// closes the socket only after the failure has arrived.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName(StubServer.HOST))) {
			String url = "http://" + StubServer.HOST + ":" + silent.getLocalPort() + "/";
			RequestManager.getInstance(context()).enqueue(new JsonParser("get", url, new ResponseCallback() {
				public void onCacheFailure(String url, long id, RequestException e) {}
				public void onCacheSuccess(String url, long id, HttpResponseData data) {}
				public void onFailure(String url, long id, RequestException e) { failures.add(e); }
				public void onSuccess(String url, long id, HttpResponseData data) {}
			}) {{ socketTimeout = 500; }});
			waitFor(() -> !failures.isEmpty());
		}
		assertEquals(2, failures.get(0).getCode());
	}

	/** 存储卡上的缓存：https 地址读出存下的图片；损坏的图片文件显示载入失败的图 */
	@Test
	public void diskCacheServesSecureAddressesAndRejectsBrokenFiles() throws Exception {
		// Marks external storage as mounted so that the cache file written below sits on usable
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String secure = PICTURE.replace("http:", "https:");
		// The file name comes from the cache's own key generator for the https address, inside the
		// sword folder, so the view can find the picture there.
		File cached = new File(Environment.getExternalStorageDirectory(),
				"sword/" + ImageCache.getInstance(context()).getKeyGenerator().encode(secure));
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// A blank 4 by 4 PNG, whose width the assertion below checks to show that the picture
			// came from this file.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File broken = new File(context().getCacheDir(), "broken.png");
		// Text bytes under a .png name, handed to the other view as a plain file path.
		Files.write(broken.toPath(), "不是图片".getBytes("UTF-8"));
		NetworkImageView view = imageView();
		NetworkImageView other = imageView();
		view.setImageUrl(secure);
		other.setImageUrl(broken.getPath());
		// Waits for both views, since the broken one gets a drawable only once the error image is
		// set.
		waitFor(() -> view.getDrawable() != null && other.getDrawable() != null);
		assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		assertEquals(ERROR_PICTURE, shadowOf(other.getDrawable()).getCreatedFromResId());
	}

	/** 带时间戳（定期刷新）的地址仍载入同一张图 */
	@Test
	public void overdueAddressLoadsTheSamePicture() throws Exception {
		NetworkImageView plain = imageView();
		NetworkImageView overdue = imageView();
		plain.setImageUrl(PICTURE);
		// The true flag asks for the timestamped form of the same address; equal pixels at (1, 1)
		// show both views decoded the same picture.
		overdue.setImageUrl(true, PICTURE);
		waitFor(() -> plain.getDrawable() != null && overdue.getDrawable() != null);
		assertEquals(pixel(plain), pixel(overdue));
	}

	/** 换成空地址后，上一个地址迟到的图片不盖过载入失败的图 */
	@Test
	public void emptyAddressKeepsTheErrorPicture() throws Exception {
		NetworkImageView view = imageView();
		view.setImageUrl(PICTURE);
		// Replacing the address at once leaves the first load in flight; settle gives it time to
		// arrive, so the assertion shows it did not replace the error image.
		view.setImageUrl("");
		settle();
		assertEquals(ERROR_PICTURE, shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	/** cancelAll 之后，等待中的图片载入不再回调 */
	@Test
	public void cancelAllStopsPendingLoads() throws Exception {
		List<String> results = new CopyOnWriteArrayList<String>();
		ImageCache.getInstance(context()).loadBitmap(PICTURE, 0, 0, Bitmap.Config.ARGB_8888, listener(results));
		// Cancels straight after queuing, before the load can finish; settle then waits long
		// enough that a late callback would already be recorded.
		ImageCache.getInstance(context()).cancelAll();
		settle();
		assertTrue(results.isEmpty());
	}

	/** 显示在界面上的 NetworkImageView，载入失败时显示证书的默认图 */
	private static NetworkImageView imageView() {
		// setup takes the activity through create, start and resume, and setContentView attaches
		// the view, so it loads as it would on screen.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NetworkImageView view = new NetworkImageView(activity);
		view.setErrorImageId(ERROR_PICTURE);
		activity.setContentView(view);
		return view;
	}

	private static int pixel(NetworkImageView view) {
		// Reads the pixel at (1, 1), so the loaded bitmap must be at least 2 by 2.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	/** 把载入结果（成功或失败）的地址记进 results */
	private static ImageListener listener(List<String> results) {
		// Both callbacks record the address, so a non-empty list means an outcome arrived, success
		// or failure.
		return new ImageListener() {
			public void onLoadSuccess(String uri, Bitmap bmp) { results.add(uri); }
			public void onLoadFailed(String uri) { results.add(uri); }
		};
	}

	/** 之后再载入一张图，等它到达并多等一会：之前开始的图片请求也已跑完；其间运行主线程消息 */
	private void settle() throws Exception {
		List<String> later = new CopyOnWriteArrayList<String>();
		// A separate address whose arrival marks that the loader has worked through requests
		// queued before it.
		ImageCache.getInstance(context()).loadBitmap(StubServer.BASE_URL + "/images/later.png", 0, 0,
				Bitmap.Config.ARGB_8888, listener(later));
		waitFor(() -> !later.isEmpty());
		// The deadline is fixed once, so the condition turns true on the first check at least 300
		// ms later.
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}
}
