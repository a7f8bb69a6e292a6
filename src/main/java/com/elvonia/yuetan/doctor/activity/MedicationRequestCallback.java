/*
 * Handles the submit-medications request. Every callback hides the progress indicator first. On
 * success, the server's message is shown, and status 1 returns the result on the UI thread.
 * Network failures show either a generic message or the exception text.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

/**
 * HTTP callback that shows the server message and returns the result on success.
 */
class MedicationRequestCallback implements ResponseCallback {
    final AddPatientCurrentMedicationActivity activity;

    MedicationRequestCallback(AddPatientCurrentMedicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, long requestTime, HttpResponseData response) {
        activity.dismissProgress();
        try {
            RsRes rsRes = new RsRes().fromJSONObject((JSONObject) response.getData());
            // The server message is shown whatever the status, so a rejected submit still shows
            // its reason.
            activity.showToast(rsRes.getMsg());
            if (rsRes.getStatus() == 1) {
                activity.runOnUiThread(new RefreshMedicationTask(this));
            }
        } catch (Exception e) {
            // Parse errors are only logged. The user sees no message, and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onCacheSuccess(String url, long requestTime, HttpResponseData response) {
        activity.dismissProgress();
    }

    @Override
    public void onFailure(String url, long requestTime, RequestException exception) {
        activity.dismissProgress();
        // Code 0 shows the generic request-failed resource. Other codes show the exception's
        // message.
        if (exception.getCode() == 0) {
            activity.showMessageRes(R.string.request_fail);
        } else {
            activity.showToast(exception.getMessage());
        }
    }

    @Override
    public void onCacheFailure(String url, long requestTime, RequestException exception) {
        activity.dismissProgress();
    }
}
