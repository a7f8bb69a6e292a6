/*
 * Receives the reply to saving a follow-up record. Live success and failure go to the UI thread as
 * SaveRecordResultTask and HideSaveProgressTask, which reach the activity through this listener's
 * field. Cached replies and cache failures call the activity's display helpers directly on the
 * calling thread.
 */
package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class SaveRecordResponseListener implements ResponseCallback {
	final NewAddFollowedRecordActivity activity;

	SaveRecordResponseListener(NewAddFollowedRecordActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String requestPath,
							 long tag,
							 HttpResponseData response) {
		this.activity.runOnUiThread(new SaveRecordResultTask(this, response));
	}

	public void onFailure(String requestPath,
							 long tag,
							 RequestException error) {
		// A failed request only hides the progress indicator; no message is shown here.
		this.activity.runOnUiThread(new HideSaveProgressTask(this));
	}

	public void onCacheSuccess(String requestPath,
								  long tag,
								  HttpResponseData response) {
		JSONObject json = (JSONObject) response.getData();
		this.activity.showServerMessage(json);
	}

	public void onCacheFailure(String requestPath,
								  long tag,
								  RequestException error) {
		this.activity.showRequestError(error);
	}
}
