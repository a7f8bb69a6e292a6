/*
 * Handles the response to saving the previous-history selection. Every callback first dismisses
 * the progress indicator. A success with status 1 posts PreviousHistorySaveTask to the UI thread
 * to return the result. Failures end in a dialog, a toast, the server message or a request error.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.bean.RsRes;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class PreviousHistorySaveCallback
        implements ResponseCallback
{
    final AddPatientPreviousHistoryActivity activity;

    PreviousHistorySaveCallback( AddPatientPreviousHistoryActivity addpatientprevioushistoryactivity)
    {
        activity = addpatientprevioushistoryactivity;
    }

    @Override
    public void onCacheFailure(String s, long l, RequestException requestexception)
    {
        activity.dismissProgress();
        activity.showRequestError(requestexception);
    }

    @Override
    public void onCacheSuccess(String s, long l, HttpResponseData httpresponsedata)
    {
        activity.dismissProgress();
        JSONObject jsonobject = (JSONObject)httpresponsedata.getData();
        activity.showServerMessage(jsonobject);
    }

    @Override
    public void onFailure(String url, long requestId, RequestException exception)
    {
        activity.dismissProgress();
        // Code 0 shows the dialog with resource id 2131361981; other codes show the exception
        // message as a toast.
        if (exception.getCode() == 0) {
            activity.showDialog(2131361981);
        } else {
            activity.showToast(exception.getMessage());
        }
    }

    @Override
    public void onSuccess(String s, long l, HttpResponseData response) {
        activity.dismissProgress();
        try {
            JSONObject obj = (JSONObject) response.getData();
            RsRes rsRes = new RsRes().fromJSONObject(obj);
            // The server's message is shown for every status, so a rejected save is still
            // reported; only status 1 goes on to return the result.
            activity.showToast(rsRes.getMsg());
            if (rsRes.getStatus() == 1)
                activity.runOnUiThread(new PreviousHistorySaveTask(this));
        } catch (Exception e) {
            // A cast or parse error is only logged, so the screen stays open with progress already
            // dismissed.
            e.printStackTrace();
        }
    }
}
