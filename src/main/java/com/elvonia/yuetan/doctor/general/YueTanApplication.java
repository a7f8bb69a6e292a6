/*
 * Holds the process-wide objects (preferences, parsed config, account store and activity stack),
 * all created in onCreate and reached through the static instance. restoreSession loads the stored
 * account before starting push. clearSession unbinds push while the account is still readable,
 * then logs out of settings and drops the cached account. exitApp cancels image work, finishes
 * every tracked activity and can end the process.
 */
package com.elvonia.yuetan.doctor.general;

import android.app.Activity;
import android.app.Application;

import com.elvonia.yuetan.doctor.util.ImageLoaderHelper;
import com.elvonia.yuetan.doctor.util.NetworkTypeUtil;
import com.iflytek.cloud.SpeechUtility;
import com.jalmelin.sword.cache.ImageCache;
import com.jalmelin.sword.http.RequestManager;

public class YueTanApplication extends Application {

	public static int networkType;

	private static YueTanApplication instance;

	private static int threadId;

	private ActivityStack activityStack;

	private AppPreferences settings;

	private AppConfig config;

	private AccountStore accountStore;

	public static YueTanApplication getInstance() {
		return instance;
	}

	public static int getThreadId() {
		return threadId;
	}

	public int pushActivity(Activity activity) {
		return activityStack.push(activity);
	}

	/**
	 * 退出应用程序
	 * 
	 * @param endProcess
	 *            是否结束进程
	 */
	public void exitApp(boolean endProcess) {
		Account account = instance.getAccount();
		if (account != null && -1 != instance.getAccountId()) {
		}
		// 取消请求以及清空图片缓存
		ImageCache.getInstance(getBaseContext()).cancelAll();
		// 清空ImageLoad
		ImageLoaderHelper.getInstance().clearCache(false);
		activityStack.finishAll(); // 结束所有activity
		// 结束进程
		if (endProcess) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.gc();
			System.runFinalization();
		}
	}

	public int popActivity(Activity activity) {
		return activityStack.remove(activity);
	}

	public AppConfig getConfig() {
		return config;
	}

	public AppPreferences getSettings() {
		return settings;
	}

	/**
	 * 获取登录用户信息存储对象
	 */
	public AccountStore getAccountStore() {
		return accountStore;
	}

	/**
	 * 获取当前登录用户信息
	 */
	public Account getAccount() {
		return accountStore.getAccount();
	}

	/**
	 * 获取当前登录用户ID
	 */
	public int getAccountId() {
		Account account = accountStore.getAccount();
		// Returns -1 when there is no account object; a stored account with no saved id also gives
		// -1.
		return account != null ? account.getId() : -1;
	}

	/**
	 * 加载本地账号信息并初始化推送
	 */
	public void restoreSession() {
		accountStore.loadAccount();
		PushManager.getInstance().initPush();
	}

	/**
	 * 验证码通过、开始设置新密码时调用：结束重置前留下的界面（旧的登录界面），新密码界面此时还未创建
	 */
	public void onPasswordResetStarted() {
		finishAllActivities();
	}

	/**
	 * 退出登录 and 登出推送
	 */
	public void clearSession() {
		// Runs first because unregisterPush reads the account id; once settings.logout removes the
		// last user, a reload would point at the -1 file instead.
		PushManager.getInstance().unregisterPush();
		settings.logout();
		accountStore.clear();
	}

	public Activity getTopActivity() {
		return activityStack.top();
	}

	public void finishAllActivities() {
		activityStack.finishAll();
	}

	@Override
	public void onCreate() {

		super.onCreate();

		thirdparty.app.init.AppInitializer.init(this);

		// Records the id of the thread running onCreate, which is the main thread.
		threadId = android.os.Process.myTid();

		// Set before the other objects are built, because AccountStore and PushManager fetch the
		// application through getInstance.
		instance = this;

		settings = new AppPreferences(this);

		activityStack = new ActivityStack();

		config = new AppConfig(getBaseContext());
		// Config must load before the speech utility and image loader below, because they read
		// xunfeiApiKey and imageCacheDir from it.
		config.load();

		accountStore = new AccountStore();

		SpeechUtility.createUtility(this, "appid=" + config.xunfeiApiKey);

		networkType = NetworkTypeUtil.getNetworkType(this);

		RequestManager.setCookieExpiry(1800000L);
		RequestManager.getInstance(instance).setAuthCookieName(
				"yuetan_user_auth");

		// init ImageLoader
		ImageLoaderHelper.getInstance().initImageLoader(instance,
				config.imageCacheDir);

	}
}
