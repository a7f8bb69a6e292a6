/*
 * Handles the server reply to saving a patient's edited details. The submitted values are kept in
 * fields so that, on status 1, PatientInfoUpdater can copy them onto the activity's record on the
 * UI thread. Each callback dismisses the progress indicator first, and the server message is
 * toasted whatever the status.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class PatientInfoSaveCallback implements ResponseCallback {
    final PatientDetailEditActivity activity;
    final String name;
    final String idNumber;
    /**
     * Region IDs are held as ints here and turned into strings when copied onto the record.
     */
    final int provinceId;
    final int cityId;
    final int areaId;
    final String address;
    final String phone;
    final String tel;
    final String emergencyName;
    final String emergencyPhone;

    PatientInfoSaveCallback(PatientDetailEditActivity activity, String name, String idNumber, int provinceId, int cityId, int areaId, String address, String phone, String tel, String emergencyName, String emergencyPhone) {
        this.activity = activity;
        this.name = name;
        this.idNumber = idNumber;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.address = address;
        this.phone = phone;
        this.tel = tel;
        this.emergencyName = emergencyName;
        this.emergencyPhone = emergencyPhone;
    }

    @Override
    public void onSuccess(String url, long loadt, HttpResponseData res) {
        activity.dismissProgress();
        try {
            // A body that is not a JSONObject, or that fails to parse, is caught below and only
            // logged, so no message is shown.
            RsRes response = new RsRes().fromJSONObject((JSONObject) res.getData());
            activity.showToast(response.getMsg());
            if (response.getStatus() == 1) {
                activity.runOnUiThread(new PatientInfoUpdater(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, long loadt, RequestException exception) {
        activity.dismissProgress();
        // Code 0 is treated as a network failure and shows the generic tip; other codes show the
        // exception's message.
        if (exception.getCode() == 0) {
            activity.showTip(R.string.tip_network_error);
        } else {
            activity.showToast(exception.getMessage());
        }
    }

    @Override
    public void onCacheSuccess(String url, long loadt, HttpResponseData res) {
        activity.dismissProgress();
        activity.showServerMessage((JSONObject) res.getData());
    }

    @Override
    public void onCacheFailure(String url, long loadt, RequestException exception) {
        activity.dismissProgress();
    }
}
