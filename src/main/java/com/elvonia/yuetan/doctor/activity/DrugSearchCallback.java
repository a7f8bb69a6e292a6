/*
 * Handles the response to a drug search. On status 1, the data array is parsed into DrugBean
 * objects and handed to the UI thread, where it replaces the activity's drug list. Any other
 * status posts a different task instead. Failures show either a generic request-failed message or
 * the exception's own text.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.DrugBean;
import com.elvonia.yuetan.doctor.bean.ParseUtils;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP callback for drug search requests.
 */
class DrugSearchCallback implements ResponseCallback {
    final AddPatientCurrentMedicationActivity activity;

    DrugSearchCallback(AddPatientCurrentMedicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, long requestTime, HttpResponseData response) {
        try {
            // An exception from the cast or from parsing lands in the catch block, which shows its
            // message.
            RsRes rsRes = new RsRes().fromJSONObject((JSONObject) response.getData());
            if (rsRes.getStatus() == 1) {
                List<DrugBean> drugs = ParseUtils.parseFromJSONArray(
                        (JSONArray) rsRes.getData(), new DrugBean());
                // The list is replaced inside the posted task, so the dropdown's data is only
                // changed on the UI thread.
                activity.runOnUiThread(new DrugListUpdateTask(this, drugs));
            } else {
                activity.runOnUiThread(new HostRefreshTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(e.getMessage());
        }
    }

    @Override
    public void onCacheSuccess(String url, long requestTime, HttpResponseData response) {
    }

    @Override
    public void onFailure(String url, long requestTime, RequestException exception) {
        // A code of 0 gets the generic resource message. Any other code shows the server or
        // exception text.
        if (exception.getCode() == 0) {
            activity.showMessageRes(R.string.request_fail);
        } else {
            activity.showToast(exception.getMessage());
        }
    }

    @Override
    public void onCacheFailure(String url, long requestTime, RequestException exception) {
    }
}
