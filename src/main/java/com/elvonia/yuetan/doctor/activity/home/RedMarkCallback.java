/*
 * Network callback for the red-mark request: a success is posted to the UI thread as
 * RedMarkUpdateTask, a network failure is only printed so the badges keep their last state, and
 * cache results go to the host activity's server-message and request-error helpers.
 */
package com.elvonia.yuetan.doctor.activity.home;

import org.json.JSONObject;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

class RedMarkCallback implements ResponseCallback {
	final MenuFragment menuFragment;

	RedMarkCallback(MenuFragment menuFragment) {
		this.menuFragment = menuFragment;
	}

	@Override
	public void onSuccess(String requestUrl, long responseCode,
			HttpResponseData response) {
		menuFragment.activity.runOnUiThread(new RedMarkUpdateTask(this,
				response));
	}

	@Override
	public void onFailure(String requestSign, long responseCode,
			RequestException response) {
		response.printStackTrace();
	}

	@Override
	public void onCacheSuccess(String requestSign, long responseCode,
			HttpResponseData response) {
		menuFragment.activity.showServerMessage((JSONObject) response.getData());
	}

	@Override
	public void onCacheFailure(String requestSign, long responseCode,
			RequestException response) {
		menuFragment.activity.showRequestError(response);
	}
}
