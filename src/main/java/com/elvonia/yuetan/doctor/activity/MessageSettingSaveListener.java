/*
 * Handles the reply to saving message settings. A live reply hides progress and shows its "msg"
 * text without checking status. A failure shows a network dialog when the error code is 0 and the
 * error message otherwise. Cache callbacks hand off to the activity's server-message and
 * request-error helpers without touching progress.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class MessageSettingSaveListener implements ResponseCallback {
    private final MessageSettingActivity activity;

    MessageSettingSaveListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String requestPath, long tag, HttpResponseData response) {
        activity.dismissProgress();
        JSONObject json = (JSONObject) response.getData();
        // optString gives an empty string when "msg" is missing, so no exception is thrown here.
        activity.showToast(json.optString("msg"));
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
