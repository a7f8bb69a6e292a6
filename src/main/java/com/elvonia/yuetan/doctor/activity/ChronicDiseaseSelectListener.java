/*
 * Opens the disease dialog for whichever index the selection widget reports.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean;
import com.elvonia.yuetan.doctor.widget.IndexListener;

import java.util.List;

class ChronicDiseaseSelectListener implements IndexListener {

    final AddFollowedVisitRecordActivity activity;

    final List items;


    ChronicDiseaseSelectListener(AddFollowedVisitRecordActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    public void onIndexChanged(int index) {
        // The list is raw, so each element must be a ChronicDiseaseListBean or this cast throws;
        // an index outside the list throws as well.
        ChronicDiseaseListBean diseaseBean = (ChronicDiseaseListBean) items.get(index);

        activity.showDiseaseDialog(diseaseBean);
    }
}
