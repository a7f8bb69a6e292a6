/*
 * Network callback for the follow-up list request. A success is handed to
 * FollowedVisitResponseTask and a failure to ErrorDisplayTask, both posted to the UI thread so
 * they can touch views; the failure passes showLoading to choose between error view and toast.
 * Cache results go straight to the manager activity's server-message and request-error helpers.
 */
package com.elvonia.yuetan.doctor.activity.home;

import org.json.JSONObject;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

class FollowedVisitCallback implements ResponseCallback {
	final FollowedVisitListFragment fragment;

	FollowedVisitCallback(FollowedVisitListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String requestUrl, long responseCode,
			HttpResponseData response) {
		fragment.activity.runOnUiThread(new FollowedVisitResponseTask(this,
				response));
	}

	@Override
	public void onFailure(String requestUrl, long responseCode,
			RequestException response) {
		fragment.managerActivity.runOnUiThread(new ErrorDisplayTask(fragment,
				fragment.showLoading, response));
	}

	@Override
	public void onCacheSuccess(String requestUrl, long responseCode,
			HttpResponseData response) {
		fragment.managerActivity.showServerMessage((JSONObject) response.getData());
	}

	@Override
	public void onCacheFailure(String requestUrl, long responseCode,
			RequestException response) {
		fragment.managerActivity.showRequestError(response);
	}
}
