/*
 * Applies a loaded disease list to the previous-history screen on the UI thread. It passes the
 * list to the selector as given, puts the error view back in normal mode and makes the history
 * container visible.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;

import com.elvonia.yuetan.doctor.bean.ThreeViewItemBean;
import com.elvonia.yuetan.doctor.widget.ViewMode;

import java.util.List;

class PreviousHistoryUpdateTask
        implements Runnable
{
    final PreviousHistoryLoadCallback owner;
    final List<ThreeViewItemBean> items;

    PreviousHistoryUpdateTask(PreviousHistoryLoadCallback previoushistoryloadcallback, List<ThreeViewItemBean> list)
    {
        owner = previoushistoryloadcallback;
        items = list;
    }

    @Override
    public void run()
    {
        owner.activity.diseaseSelector.setData(items, true);
        owner.activity.errorView.setMode(ViewMode.MODE_NORMAL);
        owner.activity.historyContainer.setVisibility(View.VISIBLE);
    }
}
