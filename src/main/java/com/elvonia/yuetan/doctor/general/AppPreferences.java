/*
 * Wraps the app-wide preferences file with typed getters and setters for the last logged-in user,
 * notification and display switches, and the push token. Every setter opens an editor and commits
 * at once, so the value is on disk when the setter returns. logout removes the last user and
 * clears the request cookies, after which AccountStore opens the per-user file for id -1.
 */
package com.elvonia.yuetan.doctor.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.jalmelin.sword.http.RequestManager;

public class AppPreferences {

	private Context context;

	private final String lastUserKey = "last_user";

	private final String cookieKey = "cookie";

	private final String alarmRingtoneKey = "alarm_ringtone";

	private final String soundKey = "sound";

	private final String vibrateKey = "vibrate";

	private final String showMsgContentKey = "showmsgcontent";

	private final String newMsgTipsKey = "newmsgtips";

	private final String nightSetKey = "nightset";

	private final String acceptAvoidInfoKey = "accpetavoidinfo";

	private final String isAvoidKey = "isavoid";

	private final String myLocationKey = "my_location";

	private final String isFirstRunningKey = "is_first_running";

	private final String pushTokenKey = "push_token";

	private final String thirdPushPlatformKey = "third_push_platform";

	private final String downloadIdKey = "download_id";

	private SharedPreferences prefs;

	public AppPreferences(Context context) {
		this.context = context;
		// This file holds app-wide settings, apart from the per-user
		// account files.
		prefs = context.getSharedPreferences("yuetan_doctor", Context.MODE_PRIVATE);
	}

	/* 退出账号后执行 */
	public void logout() {
		// Holds this object's lock, so removeLastUser and clearCookies run as one step with
		// respect to the other synchronized method, getPushToken.
		synchronized (this) {
			removeLastUser();
			clearCookies();
		}
	}

	public void setLastUser(int lastUser) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt(lastUserKey, lastUser);
		ed.commit();
	}

	public void setSound(boolean sound) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(soundKey, sound);
		ed.commit();
	}

	public void removeLastUser() {
		SharedPreferences.Editor ed = prefs.edit();
		ed.remove(lastUserKey);
		ed.commit();
	}

	public void setVibrate(boolean vibrate) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(vibrateKey, vibrate);
		ed.commit();
	}

	public void clearCookies() {
		// Cookies live in the RequestManager singleton for this context, not in this preferences
		// file.
		RequestManager.getInstance(context).clearCookies();
	}

	public void setShowMsgContent(boolean newConvHint) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(showMsgContentKey, newConvHint);
		ed.commit();
	}

	public int getLastUser() {
		return prefs.getInt(lastUserKey, -1);
	}

	public void setAcceptAvoidInfo(boolean acceptAvoidInfo) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(acceptAvoidInfoKey, acceptAvoidInfo);
		ed.commit();
	}

	public String getCookie() {
		// Reads from a separate preferences file named cookie, not the app-wide file, under a key
		// of the same name; returns null when nothing is stored.
		SharedPreferences prefs = context.getSharedPreferences(cookieKey, Context.MODE_PRIVATE);
		return prefs.getString(cookieKey, null);
	}

	public void setNightSet(boolean nightSet) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(nightSetKey, nightSet);
		ed.commit();
	}

	/**
	 * There is no setter here for the ringtone, new-message tips or avoid flags, so their getters
	 * return the defaults 0, true and false unless a value is stored under their keys.
	 */
	public int getAlarmRingtone() {
		return prefs.getInt(alarmRingtoneKey, 0);
	}

	public boolean isSound() {
		return prefs.getBoolean(soundKey, true);
	}

	public boolean isVibrate() {
		return prefs.getBoolean(vibrateKey, true);
	}

	public boolean isNewMsgTips() {
		return prefs.getBoolean(newMsgTipsKey, true);
	}

	public boolean isShowMsgContent() {
		return prefs.getBoolean(showMsgContentKey, false);
	}

	public boolean isAcceptAvoidInfo() {
		return prefs.getBoolean(acceptAvoidInfoKey, false);
	}

	public boolean isNightSet() {
		return prefs.getBoolean(nightSetKey, false);
	}

	public boolean isAvoid() {
		return prefs.getBoolean(isAvoidKey, false);
	}

	public synchronized String getPushToken() {
		// An empty or missing stored token falls back to the device UUID, which is returned but
		// not saved, so it is computed again on each such call.
		String token = prefs.getString(pushTokenKey, "");
		if (TextUtils.isEmpty(token)) {
			token = DeviceUtil.getDeviceUuid(YueTanApplication.getInstance());
		}
		return token;
	}
}
