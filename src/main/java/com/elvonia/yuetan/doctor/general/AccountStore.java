/*
 * Caches the current Account in memory and persists it to a SharedPreferences file named after the
 * last user id from AppPreferences. getAccount loads lazily and saveAccount writes only to
 * storage. clear drops both the cache and the file handle, so the next read reopens whichever user
 * file is current.
 */
package com.elvonia.yuetan.doctor.general;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 账号存取
 */
public class AccountStore {

	// prefs per user
	private SharedPreferences prefs;

	private YueTanApplication app;

	private Account account;

	public void initPrefs() {
		if (app == null) {
			app = YueTanApplication.getInstance();
		}
		// With no last user recorded, getLastUser returns -1, so the file opened is named -1.
		int id = app.getSettings().getLastUser();
		prefs = app.getSharedPreferences("" + id, Context.MODE_PRIVATE);
	}

	/**
	 * 保存账号信息到本地
	 * 
	 * @param acc
	 */
	public void saveAccount(Account acc) {
		if (acc == null) {
			return;
		}
		initPrefs();

		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt("id", acc.getId());
		ed.putString("name", acc.getName());
		ed.putString("phone", acc.getPhone());
		ed.putString("role_id", acc.getRoleId());
		ed.putString("team_id", acc.getTeamId());
		ed.putString("his_number", acc.getHisNumber());
		ed.putString("avatar", acc.getAvatar());
		ed.putString("hospital_id", acc.getHospitalId());
		ed.putString("department_id", acc.getDepartmentId());

		// commit writes synchronously, but the cached account is not updated here, so it keeps its
		// earlier values until clear runs.
		ed.commit();
	}

	/**
	 * 从本地加载账号信息
	 */
	public void loadAccount() {
		// A cached account with id -1 counts as empty, so each call reads storage again until a
		// saved id appears.
		if (account == null || account.getId() == -1) {
			initPrefs();
			account = new Account();
			account.setId(prefs.getInt("id", -1));
			account.setName(prefs.getString("name", null));
			account.setPhone(prefs.getString("phone", null));
			account.setRoleId(prefs.getString("role_id", null));
			account.setTeamId(prefs.getString("team_id", null));
			account.setHisNumber(prefs.getString("his_number", null));
			account.setAvatar(prefs.getString("avatar", null));
			account.setHospitalId(prefs.getString("hospital_id", null));
			account.setDepartmentId(prefs.getString("department_id", null));
		}
	}

	/**
	 * 清空账号信息
	 */
	public void clear() {
		synchronized (this) {
			account = null;
			prefs = null;
		}
	}

	public Account getAccount() {
		if (account == null || account.getId() == -1) {
			loadAccount();
		}
		return account;
	}

}
