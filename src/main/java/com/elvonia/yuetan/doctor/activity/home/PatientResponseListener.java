/*
 * Handles the reply to the patient sync. With status 1, the records under "add" and "change" are
 * parsed into PatientListInfo, saved to the fragment's store on the callback thread, and
 * dataLoaded is set; nothing here reloads the list. Other statuses and parse failures are shown
 * only while nothing is stored: status 0 shows the empty picture, other statuses show the server's
 * msg, and failures show the status_204 text. Network failures go to ErrorStateRunnable, and cache
 * callbacks go to the activity.
 */
package com.elvonia.yuetan.doctor.activity.home;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.ParseUtils;
import com.elvonia.yuetan.doctor.bean.PatientListInfo;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class PatientResponseListener implements ResponseCallback {
    final PatientListFragment fragment;

    PatientResponseListener(PatientListFragment patientListFragment) {
        this.fragment = patientListFragment;
    }

    @Override
    public void onSuccess(String key, long cachedAt, HttpResponseData response) {
        try {
            RsRes rsRes = new RsRes().fromJSONObject((JSONObject) response.getData());
            if (rsRes.getStatus() == 1) {
                JSONObject rs = (JSONObject) rsRes.getData();
                List<PatientListInfo> patients = new ArrayList<>();
                // Both arrays must be present; with org.json a missing key throws, and the reply
                // then goes to the catch below.
                patients.addAll(ParseUtils.parseFromJSONArray(rs.getJSONArray("add"), new PatientListInfo()));
                patients.addAll(ParseUtils.parseFromJSONArray(rs.getJSONArray("change"), new PatientListInfo()));
                fragment.repository.saveAll(patients);
                // Set only after the save succeeds, so later sync errors leave the list on screen.
                fragment.dataLoaded = true;
            } else if (!fragment.dataLoaded) {
                if (rsRes.getStatus() == 0) {
                    fragment.activity.runOnUiThread(new EmptyStateRunnable(this));
                } else {
                    fragment.activity.runOnUiThread(new ErrorDisplayTask(fragment, fragment.dataLoaded, new RequestException(3, rsRes.getMsg())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!fragment.dataLoaded) {
                fragment.activity.runOnUiThread(new ErrorDisplayTask(fragment, fragment.dataLoaded, new RequestException(3,
                        fragment.getString(R.string.status_204))));
            }
        }
    }

    @Override
    public void onFailure(String key, long cachedAt, RequestException exception) {
        fragment.activity.runOnUiThread(new ErrorStateRunnable(this, exception));
    }

    @Override
    public void onCacheSuccess(String key, long cachedAt, HttpResponseData response) {
        fragment.activity.showServerMessage((JSONObject) response.getData());
    }

    @Override
    public void onCacheFailure(String key, long cachedAt, RequestException exception) {
        fragment.activity.showRequestError(exception);
    }
}
