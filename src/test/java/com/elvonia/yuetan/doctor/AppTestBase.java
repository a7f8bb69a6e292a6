/*
 * Base for Robolectric tests that drive the real app screens against a stub server that starts
 * once per test class. Before each test it uses reflection to null the static instance field of
 * each listed singleton holder, then clears cookies. After each test it destroys the image loader.
 * Helpers launch the app from its launcher intent, follow the activity each screen starts, type
 * and click by view id, and poll the main looper until a condition holds. Others log in, open the
 * patient tab, turn wheel pickers with synthetic taps, toggle simulated connectivity and read the
 * push commands the app broadcast.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.activity.AddPatientPreviousHistoryActivity;
import com.elvonia.yuetan.doctor.activity.LoginActivity;
import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.stubserver.StubServer;
import com.elvonia.yuetan.doctor.util.SortModel;
import com.elvonia.yuetan.doctor.widget.loopview.LoopView;
import com.jalmelin.sword.http.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * 测试基类：每个测试类启动一个替身服务器；按手机的方式启动应用并驱动真实界面。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	public static final String DOCTOR_PHONE = "13800138000";
	public static final String DOCTOR_PASSWORD = "123456";

	/**
	 * Shared by every test in a class; subclasses read and change its state directly.
	 */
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
			// Each listed class must declare a static field named instance, or getDeclaredField
			// throws and the test fails before it runs.
			Field field = Class.forName(holder).getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		// Cookies are cleared so a session from an earlier test does not carry into this one.
		RequestManager.getInstance(context()).clearCookies();
	}

	/** 图片加载器的单例记着本测试的缓存目录：测试后关掉，下一个测试的应用重新初始化它 */
	@After
	public void destroyImageLoader() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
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
			// The intent must name an explicit component; its class name is loaded to build that
			// activity.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** 启动 from 最近打开的下一个界面 */
	protected <T extends Activity> T next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started from " + from, intent != null);
		return start(intent);
	}

	/** 等后台线程的请求回调，并运行主线程消息，直到条件成立 */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// The fifteen-second deadline is counted from the first call.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling first lets callbacks that background threads posted to the main looper run
			// before the condition is checked.
			idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The short sleep lets background threads make progress between polls.
			Thread.sleep(20);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick returns true only when a click listener handled the view, so an unwired
		// view fails here.
		assertTrue(view.performClick());
		idle();
	}

	/** 运行主线程上等着的消息 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 在登录界面输入手机号和 README 医生的密码并登录，等它打开下一个界面；返回登录界面 */
	protected LoginActivity submitLogin(String mobile) throws Exception {
		LoginActivity login = (LoginActivity) launchApp();
		type(login, R.id.edit_mobile, mobile);
		type(login, R.id.edit_psw, DOCTOR_PASSWORD);
		login.onLoginClick(null);
		// peek leaves the intent in place, so login() can still take it with next().
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return login;
	}

	/** 登录，到主界面 */
	protected MainActivity login(String mobile) throws Exception {
		return next(submitLogin(mobile));
	}

	protected MainActivity login() throws Exception {
		return login(DOCTOR_PHONE);
	}

	/** 登录，进患者页，等列表载入全部预置的5位患者（列表的最后一行是页脚的人数） */
	protected MainActivity patientTab() throws Exception {
		MainActivity main = login();
		click(main, R.id.radio_tab_patient);
		// Five seeded patients plus the footer row that shows the count.
		waitFor(() -> patientList(main).getAdapter() != null && patientList(main).getAdapter().getCount() == 5 + 1);
		return main;
	}

	protected static ListView patientList(Activity main) {
		return (ListView) main.findViewById(R.id.patient_list);
	}

	/** 患者列表里这个人的行，没有时 -1 */
	protected static int row(ListView patients, String name) {
		// Items that are not SortModel, such as the footer, are skipped; a null adapter gives -1.
		for (int i = 0; patients.getAdapter() != null && i < patients.getAdapter().getCount(); i++) {
			Object item = patients.getAdapter().getItem(i);
			if (item instanceof SortModel && name.equals(((SortModel) item).getName())) {
				return i;
			}
		}
		return -1;
	}

	/** 在患者列表里点这个人，返回它打开的界面的 intent */
	protected static Intent pick(Activity host, ListView patients, String name) {
		int i = row(patients, name);
		assertTrue("no row " + name, i >= 0);
		// The item click carries no view; position and id are both the row index.
		patients.performItemClick(null, i, i);
		idle();
		// Null when the click started nothing.
		return shadowOf(host).getNextStartedActivity();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** 在视图树里找显示这段文字的 TextView */
	protected static View findText(View root, String text) {
		// Searches depth-first in child order; the first matching TextView wins, and null means
		// nothing in the subtree matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** 子界面关闭后把它的结果交给打开它的界面 */
	protected static void giveResult(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		// Hands the parent the child's own intent, result code and result intent, as if the child
		// had returned them.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/** 既往病史界面：依次选中这些病并添加，保存后回到签约界面 */
	protected void addIllnesses(Activity edit, String... diseases) throws Exception {
		click(edit, R.id.patientinfo_history_add);
		AddPatientPreviousHistoryActivity history = next(edit);
		View options = history.findViewById(R.id.anamnesis_disease_options);
		// The options load asynchronously, so the wait is for the first disease to appear before
		// any is clicked.
		waitFor(() -> findText(options, diseases[0]) != null);
		for (String disease : diseases) {
			assertTrue(findText(options, disease).performClick());
			// Each disease is selected and then added with the save handler before the next one is
			// selected.
			history.onSaveClick(null);
		}
		click(history, R.id.header_text_right);
		giveResult(edit, history);
	}

	/** 最近弹出的窗口 */
	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** 点弹出框里的按钮（确定） */
	protected static void confirmPopup(int id) {
		assertTrue(popup().getContentView().findViewById(id).performClick());
		idle();
	}

	protected static LoopView wheel(int id) {
		return (LoopView) popup().getContentView().findViewById(id);
	}

	/** 点弹出框里滚轮中间上下的行把它转过来（每次最多3行），等它停下报出选中项 */
	protected void turnWheel(int id, int rows) throws Exception {
		LoopView wheel = wheel(id);
		idle();
		// The target index is fixed before turning, so the final assertion checks the sum of all
		// the steps.
		int target = wheel.getSelectedItem() + rows;
		while (rows != 0) {
			// Limits each step to three rows either way; rows 5 becomes steps 3 then 2, and rows
			// -4 becomes -3 then -1.
			int step = Math.max(-3, Math.min(3, rows));
			rows -= step;
			// Taps step sevenths of the height away from the centre; on a 700-pixel wheel, step 2
			// taps y 550 and step -1 taps y 250.
			float y = wheel.getHeight() / 2f + step * wheel.getHeight() / 7f;
			long t = SystemClock.uptimeMillis();
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
			// Down and up at the same point 50 ms apart form a tap rather than a drag.
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
			waitForWheel(wheel);
		}
		assertEquals(target, wheel.getSelectedItem());
	}

	/** 等滚轮停稳（滚动时它私有的 task 不为空），再让它通知选中 */
	protected void waitForWheel(LoopView wheel) throws Exception {
		Field task = LoopView.class.getDeclaredField("task");
		task.setAccessible(true);
		waitFor(() -> task.get(wheel) == null);
		// Once the task ends, the brief sleep and two idles let the selection callback, and
		// anything it posts, run on the main looper.
		Thread.sleep(50);
		idle();
		idle();
	}

	/** 模拟器的 Wi-Fi 和移动网络都连上或都断开 */
	protected static void online(Activity activity, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both types get the same state, because leaving either one connected would keep a check
		// over all networks, such as NetworkUtils.isConnected, reporting online.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, connected,
					connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
	}

	/** 应用发给推送服务的命令，"命令:第一个参数" */
	protected static List<String> pushed() {
		List<String> pushed = new ArrayList<String>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// Each broadcast must carry a command extra and a non-empty commandArguments list;
			// only the first argument is kept.
			pushed.add(intent.getStringExtra("command") + ":" + intent.getStringArrayListExtra("commandArguments").get(0));
		}
		return pushed;
	}
}
