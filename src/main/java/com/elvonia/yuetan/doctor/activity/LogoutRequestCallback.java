/*
 * Handles the server reply to a logout request. A status of 1 deletes the locally stored patient
 * records and then posts LogoutNavigator to the UI thread. Any other status, or a parse error,
 * shows a message instead. A network failure with code 0 shows the network-error tip; any other
 * code shows the exception message.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.google.gson.Gson;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class LogoutRequestCallback implements ResponseCallback {

    final SystemSettingActivity activity;


    LogoutRequestCallback(SystemSettingActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String url, long loadt, HttpResponseData res) {
        try {
            // Gson parses the reply from its string form; a malformed body is handled by the catch
            // block below.
            RsRes rsRes = new Gson().fromJson(res.getData().toString(), RsRes.class);

            activity.dismissProgress();
            if (rsRes.getStatus() == 1) {
                // Patient records are deleted before navigation is posted.
                activity.patientDao.deleteByOwner();

                activity.runOnUiThread(new LogoutNavigator(this));
            } else {
                activity.dismissProgress();
                activity.showToast(rsRes.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissProgress();
            activity.showToast(e.getMessage());
        }
    }

    public void onCacheSuccess(String url, long loadt, HttpResponseData res) {
        activity.showServerMessage((JSONObject) res.getData());
    }

    public void onFailure(String url, long loadt, RequestException exception) {
        activity.dismissProgress();

        if (exception.getCode() == 0) {
            activity.showTip(R.string.tip_network_error);
        } else {
            activity.showToast(exception.getMessage());
        }
    }

    public void onCacheFailure(String url, long loadt, RequestException exception) {
    }
}
