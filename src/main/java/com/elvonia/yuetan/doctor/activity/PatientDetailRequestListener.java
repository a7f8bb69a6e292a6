/*
 * Receives the patient-detail response for PatientDetailActivity. Cache callbacks go straight to
 * the activity's error and server-message handlers. Network failures and unusable replies are
 * posted to the UI thread as a NetworkErrorTask. A status 1 reply is decrypted and handed to
 * parsePatientInfo on the calling thread.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class PatientDetailRequestListener implements ResponseCallback {
    final PatientDetailActivity activity;

    PatientDetailRequestListener(PatientDetailActivity patientdetailactivity) {
        activity = patientdetailactivity;
    }

    @Override
    public void onCacheFailure(String s, long l, RequestException requestexception) {
        activity.showRequestError(requestexception);
    }

    @Override
    public void onCacheSuccess(String s, long l, HttpResponseData httpresponsedata) {
        JSONObject jsonobject = (JSONObject)httpresponsedata.getData();
        activity.showServerMessage(jsonobject);
    }

    @Override
    public void onFailure(String s, long l, RequestException requestexception) {
        // isFirstLoad is read when the task is created, not when it runs.
        activity.runOnUiThread(new NetworkErrorTask(activity, activity.isFirstLoad, requestexception));
    }

    @Override
    public void onSuccess(String s, long l, HttpResponseData httpresponsedata) {
        try {
            JSONObject jsonobject = (JSONObject)httpresponsedata.getData();
            int status=jsonobject.getInt("status");
            // getInt throws a JSONException when "status" is missing, and the catch below turns
            // that into the read-failure error.
            if(status == 1){
                // the patient payload arrives as an encrypted string
                String s1 = jsonobject.getString("data");
                String s2 = CipherUtils.decrypt(s1);
                JSONObject jsonobject1 = new JSONObject(s2);
                activity.parsePatientInfo(jsonobject1);
                return;
            }
            // Any status other than 1 wraps the server's "msg" in a RequestException with code 3
            // for NetworkErrorTask. A missing "msg" falls through to the catch instead.
            String s3 = jsonobject.getString("msg");
            RequestException requestexception1 = new RequestException(3, s3);
            activity.runOnUiThread(new NetworkErrorTask(activity, activity.isFirstLoad, requestexception1));
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // A payload that does not decrypt or parse is shown like a read failure.
            activity.runOnUiThread(new NetworkErrorTask(activity, activity.isFirstLoad, new RequestException(2, "读取数据失败!请重试!")));
        }
    }
}
