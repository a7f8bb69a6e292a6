/*
 * Shared base for the home screen fragments: on attach it caches the host activity, the
 * application singleton and a base URL taken from the host's token field, supplies common request
 * parameters, and cancels outstanding requests when the fragment is destroyed. Subclasses keep
 * their current request in the shared request field so the base class can cancel it.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elvonia.yuetan.doctor.activity.BaseActivity;
import com.elvonia.yuetan.doctor.general.YueTanApplication;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.jalmelin.sword.net.parser.JsonParser;
import com.jalmelin.sword.net.parser.TextParser;

public class BaseFragment extends Fragment {
	protected View rootView;
	protected BaseActivity activity;
	protected YueTanApplication app;
	public String baseUrl;
	protected ActivityHeaderView headerView;
	protected ErrorView errorView;
	protected JsonParser request;
	protected TextParser pollRequest;
	protected boolean showLoading = true;

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// The host must be a BaseActivity; attaching to any other activity makes this cast throw
		// ClassCastException.
		activity = (BaseActivity) act;
		app = YueTanApplication.getInstance();
		baseUrl = ((BaseActivity) act).token;
	}

	/**
	 * A null request is skipped. The deviceId value is the push token from the app settings, so
	 * app must already be set by onAttach before this runs.
	 */
	public void addCommonParams(JsonParser request) {
		if (request != null) {
			request.addParam("platform", "android");
			request.addParam("version", DeviceUtil.getAppVersionName());
			request.addParam("deviceId", app.getSettings().getPushToken());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (request != null) {
			request.setCanceled(true);
		}
		if (pollRequest != null) {
			pollRequest.setCanceled(true);
		}
	}
}
