/*
 * Receives the follow-up record list request. Success is parsed on the UI thread by
 * VisitRecordResponseTask. A failure queues, in order, a task that stops the list loading and a
 * NetworkErrorTask that uses the error view while isFirstLoad is still set and a toast after that.
 * Cache results go straight to the activity.
 */
package com.elvonia.yuetan.doctor.activity;

import org.json.JSONObject;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

class VisitRecordCallback implements ResponseCallback {

	final FollowedVisitRecordActivity activity;

	VisitRecordCallback(FollowedVisitRecordActivity visitRecordActivity) {
		this.activity = visitRecordActivity;
	}

	@Override
	public void onSuccess(String arg0, long arg1, HttpResponseData data) {
		activity.runOnUiThread(new VisitRecordResponseTask(this, data));

	}

	@Override
	public void onFailure(String arg0, long arg1, RequestException error) {
		activity.runOnUiThread(new HideLoadingTask(this));
		activity.runOnUiThread(new NetworkErrorTask(activity, activity.isFirstLoad, error));
	}

	@Override
	public void onCacheSuccess(String arg0, long arg1, HttpResponseData data) {
		activity.showServerMessage((JSONObject) data.getData());

	}

	@Override
	public void onCacheFailure(String arg0, long arg1, RequestException error) {
		activity.showRequestError(error);

	}
}
