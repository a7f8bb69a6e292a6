/*
 * Handles the reply to submitting throw-exit feedback. A live reply shows the server's msg field
 * and then closes the screen through ThrowExitFinisher, without checking a status. A failure shows
 * the error and leaves the screen open.
 */
package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class ThrowExitSaveCallback implements ResponseCallback {

    final ThrowExitActivity activity;


    ThrowExitSaveCallback(ThrowExitActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String url, long loadt, HttpResponseData res) {
        activity.dismissProgress();

        JSONObject jsnResult = (JSONObject) res.getData();
        // optString does not throw when msg is missing, unlike getString.
        String msg = jsnResult.optString("msg");

        activity.showToast(msg);
        activity.runOnUiThread(new ThrowExitFinisher(this));
    }

    public void onFailure(String url, long loadt, final RequestException exception) {
        activity.dismissProgress();
        activity.showToast(exception.getMessage());
    }

    public void onCacheSuccess(String url, long loadt, HttpResponseData res) {
        activity.showServerMessage((JSONObject) res.getData());
    }

    public void onCacheFailure(String url, long loadt, final RequestException exception) {
        activity.showRequestError(exception);
    }
}
