/*
 * Click handler for one chronic-disease entry in the follow-up visit form. Each entry's view gets
 * its own listener holding its bean, and a click opens that disease's input dialog.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;

import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean;

class ChronicDiseaseClickListener implements View.OnClickListener {

    final AddFollowedVisitRecordActivity activity;

    final ChronicDiseaseListBean item;


    ChronicDiseaseClickListener(AddFollowedVisitRecordActivity activity, ChronicDiseaseListBean item) {
        this.activity = activity;
        this.item = item;
    }

    public void onClick(View v) {
        activity.showDiseaseDialog(item);
    }
}
