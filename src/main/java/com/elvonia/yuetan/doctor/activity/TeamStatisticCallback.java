/*
 * Receives the team statistics result and passes UI work to the UI thread: a live reply goes to
 * TeamStatisticUpdater, a failure to TeamStatisticErrorUpdater. A cached reply only shows the
 * server message, and a cached failure shows the request error.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class TeamStatisticCallback implements ResponseCallback {

    final TeamStatisticActivity activity;


    TeamStatisticCallback(TeamStatisticActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String url, long loadt, final HttpResponseData res) {
        activity.runOnUiThread(new TeamStatisticUpdater(this, res));
    }

    public void onCacheSuccess(String url, long loadt, HttpResponseData res) {
        activity.showServerMessage((JSONObject) res.getData());
    }

    public void onFailure(String url, long loadt, RequestException exception) {
        activity.runOnUiThread(new TeamStatisticErrorUpdater(this));

        // Code 0 shows the network-error tip; any other code shows the exception's own message.
        if (exception.getCode() == 0) {
            activity.showTip(R.string.tip_network_error);
        } else {
            activity.showToast(exception.getMessage());
        }
    }

    public void onCacheFailure(String url, long loadt, RequestException e) {
        activity.showRequestError(e);
    }
}
