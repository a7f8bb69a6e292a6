/*
 * Handles the appointment list response on a worker thread and moves every UI change onto the UI
 * thread. A success is parsed twice with Gson: first into RsRes to read the status, then the data
 * array into AppointmentDetail items, which UpdateListRunnable merges into the list. Any other
 * status goes to ShowEmptyStateRunnable. Parse errors and network failures both end in
 * NetworkErrorTask.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.bean.RsRes;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class AppointmentListCallback implements ResponseCallback {

	final AppointmentRecordActivity activity;

	AppointmentListCallback(AppointmentRecordActivity appointmentrecordactivity) {
		super();
		activity = appointmentrecordactivity;
	}

	@Override
	public void onSuccess(String s, long l, HttpResponseData httpresponsedata) {
		JSONObject jsonobject = (JSONObject) httpresponsedata.getData();
		Gson gson = new Gson();
		try {
			RsRes rsres = gson.fromJson(jsonobject.toString(),
					RsRes.class);
			// Only status 1 counts as success; any other status takes the empty-state path, which
			// keeps items already on screen.
			if (rsres.getStatus() == 1) {
				Type type = (new AppointmentDetailListType(this)).getType();
				// data is re-read from the JSON itself: Gson keeps RsRes.data as a map whose
				// toString() is not JSON.
				List list = gson.fromJson(jsonobject.get("data").toString(),
						type);
				activity.runOnUiThread(new UpdateListRunnable(this, list));
			} else {
				activity.runOnUiThread(new ShowEmptyStateRunnable(this));
			}
		} catch (Exception exception) {
			// Any exception, such as a missing data key that makes get throw, is wrapped as a
			// RequestException with code 3 so it is reported like a network error.
			exception.printStackTrace();
			activity.runOnUiThread(new NetworkErrorTask(activity,
					activity.isFirstLoad, new RequestException(3, exception
							.getMessage())));
		}
	}

	@Override
	public void onFailure(String s, long l, RequestException requestexception) {
		// The error task is queued before the refresh indicator is stopped.
		activity.runOnUiThread(new NetworkErrorTask(activity,
				activity.isFirstLoad, requestexception));
		activity.runOnUiThread(new FinishRefreshRunnable(this));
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
