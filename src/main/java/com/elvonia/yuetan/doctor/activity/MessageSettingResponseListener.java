/*
 * Handles the reply that loads message settings. On status 1 it posts ApplyMessageSettingsTask to
 * the UI thread with the whole reply; that task reaches the activity through this listener's
 * field. Any other status shows the reply's "msg". Failures show a network dialog for error code 0
 * and the error message otherwise, and cached replies and cache failures go to the activity's
 * shared display helpers.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MessageSettingResponseListener implements ResponseCallback {

    final MessageSettingActivity activity;

    MessageSettingResponseListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String requestPath, long tag, HttpResponseData response) {
        activity.dismissProgress();
        try {
            JSONObject json = (JSONObject) response.getData();
            // getInt throws JSONException when "status" is missing or not a number, which lands in
            // the catch below and shows the exception text.
            if (json.getInt("status") == 1) {
                this.activity.runOnUiThread(new ApplyMessageSettingsTask(this, json));
                return;
            }
            activity.showToast(json.optString("msg"));
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast(e.getMessage());
        }
    }

    @Override
    public void onFailure(String requestPath, long tag, RequestException error) {
        activity.dismissProgress();
        if (error.getCode() == 0) {
            activity.showDialog(R.string.reminder_network_failure);
        } else {
            activity.showToast(error.getErrorMessage());
        }

    }

    @Override
    public void onCacheSuccess(String requestPath, long tag, HttpResponseData response) {
        JSONObject json = (JSONObject) response.getData();
        activity.showServerMessage(json);
    }

    @Override
    public void onCacheFailure(String requestPath, long tag, RequestException error) {
        activity.showRequestError(error);
    }
}
