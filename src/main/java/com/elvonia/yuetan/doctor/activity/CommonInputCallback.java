/*
 * Handles the submit request of the common input screen. A success is read by submit type, and
 * only the suggestion type acts: it toasts the server's msg and queues CloseInputTask to hide the
 * keyboard and close the screen.
 */
package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class CommonInputCallback implements ResponseCallback {

	final CommonInputActivity owner;

	CommonInputCallback(CommonInputActivity ownerActivity) {
		this.owner = ownerActivity;
	}

	@Override
	public void onSuccess(String arg0, long arg1, HttpResponseData responseData) {
		try {
			JSONObject data = (JSONObject) responseData.getData();
			// Any other submit type falls through the switch and nothing happens; a payload that
			// is not a JSONObject, or null data, lands in the catch and its message is toasted.
			switch (this.owner.submitType) {
				case Submit_Suggestion:
					this.owner.showToast(data.optString("msg"));
					this.owner.runOnUiThread(new CloseInputTask(this));
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.owner.showToast(e.getMessage());
		}
	}

	@Override
	public void onFailure(String arg0, long arg1, RequestException arg2) {
		this.owner.dismissProgress();
		this.owner.showToast(arg2.getMessage());
	}

	@Override
	public void onCacheSuccess(String arg0, long arg1, HttpResponseData responseData) {
		this.owner.showServerMessage((JSONObject) responseData.getData());
	}

	@Override
	public void onCacheFailure(String arg0, long arg1, RequestException arg2) {
		owner.showRequestError(arg2);
	}

}
