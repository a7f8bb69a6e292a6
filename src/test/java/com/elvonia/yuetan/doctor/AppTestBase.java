package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elvonia.yuetan.doctor.stubserver.StubServer;
import com.jalmelin.sword.http.RequestManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 测试基类：每个测试类启动一个替身服务器；按手机的方式启动应用并驱动真实界面。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	public static final String DOCTOR_PHONE = "13800138000";
	public static final String DOCTOR_PASSWORD = "123456";

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubServer();
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** 应用的单例跨测试保留在同一个类加载器里，每个测试前清掉 */
	@Before
	public void resetSingletons() throws Exception {
		String[] holders = { "com.jalmelin.sword.http.RequestManager", "com.jalmelin.sword.cache.ImageCache",
				"com.elvonia.yuetan.doctor.util.ImageLoaderHelper", "com.elvonia.yuetan.doctor.database.DatabaseManager",
				"com.elvonia.yuetan.doctor.sound.SoundPlayer", "com.elvonia.yuetan.doctor.general.PushManager" };
		for (String holder : holders) {
			Field field = Class.forName(holder).getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		RequestManager.getInstance(context()).clearCookies();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** 按桌面图标的方式启动：清单里的启动 Activity，欢迎页之后到达的界面 */
	protected Activity launchApp() {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Activity welcome = start(launch);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		return next(welcome);
	}

	/** 启动 intent 指向的 Activity，走完 create/start/resume */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** 启动 from 最近打开的下一个界面 */
	protected <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started from " + from, intent != null);
		return start(intent);
	}

	/** 等后台线程的请求回调，并运行主线程消息，直到条件成立 */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
