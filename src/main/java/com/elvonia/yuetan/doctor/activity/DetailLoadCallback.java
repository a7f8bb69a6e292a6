/*
 * Handles the response that loads an appointment's detail. Success hands the JSON to the
 * activity's handleResponse on the UI thread through DetailResultRunnable. Failure puts the error
 * view into error mode and then shows the network error through NetworkErrorTask. Cache callbacks
 * go to the activity's server-message and request-error helpers.
 */
package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class DetailLoadCallback implements ResponseCallback {

	final AppointmentRecordDetailActivity activity;

	DetailLoadCallback(
			AppointmentRecordDetailActivity appointmentrecorddetailactivity) {
		super();
		activity = appointmentrecorddetailactivity;
	}

	@Override
	public void onSuccess(String s, long l, HttpResponseData httpresponsedata) {
		activity.runOnUiThread(new DetailResultRunnable(this,
				httpresponsedata));
	}

	@Override
	public void onFailure(String s, long l, RequestException requestexception) {
		activity.runOnUiThread(new ShowErrorRunnable(this));
		activity.runOnUiThread(new NetworkErrorTask(activity,
				activity.isFirstLoad, requestexception));
	}

	@Override
	public void onCacheSuccess(String s, long l,
			HttpResponseData httpresponsedata) {
		JSONObject jsonobject = (JSONObject) httpresponsedata.getData();
		activity.showServerMessage(jsonobject);
	}

	@Override
	public void onCacheFailure(String s, long l, RequestException requestexception) {
		activity.showRequestError(requestexception);
	}
}
