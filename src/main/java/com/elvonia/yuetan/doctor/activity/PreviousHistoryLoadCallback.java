/*
 * Receives the disease list for the previous-history screen. A successful response is parsed here
 * into ThreeViewItemBean items, which PreviousHistoryUpdateTask then applies on the UI thread.
 * Live failures and parse errors go to NetworkErrorTask together with the activity's current
 * isFirstLoad value. The cache callbacks only show the server message or the request error.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.bean.ParseUtils;
import com.elvonia.yuetan.doctor.bean.PreviousHistoryBean;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.elvonia.yuetan.doctor.bean.ThreeViewItemBean;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PreviousHistoryLoadCallback
        implements ResponseCallback
{
    final AddPatientPreviousHistoryActivity activity;

    PreviousHistoryLoadCallback(AddPatientPreviousHistoryActivity addpatientprevioushistoryactivity)
    {
        activity = addpatientprevioushistoryactivity;
    }

    @Override
    public void onCacheFailure(String s, long l, RequestException requestexception)
    {
        activity.showRequestError(requestexception);
    }

    @Override
    public void onCacheSuccess(String s, long l, HttpResponseData httpresponsedata)
    {
        JSONObject jsonobject = (JSONObject)httpresponsedata.getData();
        activity.showServerMessage(jsonobject);
    }

    @Override
    public void onFailure(String url, long requestId, RequestException exception)
    {

        // isFirstLoad is passed unchanged here; only a fully parsed success sets it to false.
        activity.runOnUiThread(new NetworkErrorTask(activity, activity.isFirstLoad, exception));
    }

    @Override
    public void onSuccess(String url, long requestId, HttpResponseData response)
    {
        try {
            JSONObject obj = (JSONObject) response.getData();
            RsRes rsRes = new RsRes().fromJSONObject(obj);
            List<ThreeViewItemBean> itemList = new ArrayList<ThreeViewItemBean>();
            // A status other than 1 still reaches the update task, but with an empty item list.
            if (rsRes.getStatus() == 1) {
                List<PreviousHistoryBean> resultList = ParseUtils.parseFromJSONArray(
                        (JSONArray) (rsRes.getData()), new PreviousHistoryBean());
                PreviousHistoryBean item;
                for (int i = 0; i < resultList.size(); i++) {
                    item = resultList.get(i);
                    // Every item gets false as its third argument, and only the first gets true as
                    // its fourth: three diseases give (false,true), (false,false), (false,false).
                    if (i == 0) {
                        itemList.add(new ThreeViewItemBean(item.getDisease_id(),
                                item.getDisease_name(), false, true));
                    } else {
                        itemList.add(new ThreeViewItemBean(item.getDisease_id(),
                                item.getDisease_name(), false, false));
                    }
                }
            }
            // Cleared before the update is posted, so any later failure passes false to
            // NetworkErrorTask.
            activity.isFirstLoad = false;
            activity.runOnUiThread(new PreviousHistoryUpdateTask(this, itemList));
        } catch (Exception e) {
            // Any exception thrown before the assignment above, such as a cast failure or bad
            // array, leaves isFirstLoad as it was. It is reported as a RequestException with code
            // 3 and the exception's message.
            e.printStackTrace();
            activity.runOnUiThread(new NetworkErrorTask(activity, activity.isFirstLoad,
                    new RequestException(3, e.getMessage())));
        }
    }
}
