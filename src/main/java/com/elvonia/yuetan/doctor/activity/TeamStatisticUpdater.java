/*
 * Applies a team statistics reply on the UI thread. A status of 1 shows the result layout and
 * fills it from the data object; any other status hides it and shows the no-data picture. The
 * first successful load clears isFirstLoad, so later loads only dismiss the progress indicator.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;

import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.jalmelin.sword.http.HttpResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class TeamStatisticUpdater implements Runnable {
    final TeamStatisticCallback owner;

    final HttpResponseData res;


    TeamStatisticUpdater(TeamStatisticCallback owner, HttpResponseData res) {
        this.owner = owner;
        this.res = res;
    }

    public void run() {
        JSONObject data = (JSONObject) res.getData();

        try {
            // A reply without an integer status or a data object throws JSONException, which is
            // only logged, so the views stay as they were.
            int status = data.getInt("status");

            if (status == 1) {
                if (owner.activity.isFirstLoad) {
                    owner.activity.errorView.setMode(ViewMode.MODE_NORMAL);
                    owner.activity.isFirstLoad = false;
                } else {
                    owner.activity.dismissProgress();
                }

                owner.activity.errorView.setMode(ViewMode.MODE_NORMAL);
                owner.activity.resultLayout.setVisibility(View.VISIBLE);
                owner.activity.fillStatistics(data.getJSONObject("data"));
            } else {
                owner.activity.resultLayout.setVisibility(View.GONE);
                owner.activity.errorView.setMode(ViewMode.MODE_NO_DATA_PICTURE);
                owner.activity.dismissProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
