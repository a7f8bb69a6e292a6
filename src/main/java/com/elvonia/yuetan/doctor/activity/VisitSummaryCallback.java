/*
 * Receives the visit summary request from the followed-visit record screen. Success is handled on
 * the UI thread by VisitSummaryResponseTask; a failure queues HideProgressTask and then a
 * NetworkErrorTask, which uses the error view while isFirstLoad is set. Cache results go straight
 * to the activity on the delivering thread.
 */
package com.elvonia.yuetan.doctor.activity;

import org.json.JSONObject;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

class VisitSummaryCallback implements ResponseCallback {

	final FollowedVisitRecordActivity activity;

	VisitSummaryCallback(FollowedVisitRecordActivity visitRecordActivity) {
		this.activity = visitRecordActivity;
	}

	@Override
	public void onSuccess(String arg0, long arg1, HttpResponseData data) {
		activity.runOnUiThread(new VisitSummaryResponseTask(this, data));

	}

	@Override
	public void onFailure(String arg0, long arg1, RequestException error) {
		activity.runOnUiThread(new HideProgressTask(this));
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
