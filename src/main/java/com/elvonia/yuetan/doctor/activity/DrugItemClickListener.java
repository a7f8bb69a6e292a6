/*
 * Copies the name and id of the tapped dropdown entry into the current drug. The click position is
 * used as an index into the activity's drug list.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvonia.yuetan.doctor.bean.DrugBean;

/**
 * Click listener for the drug dropdown list.
 */
class DrugItemClickListener implements AdapterView.OnItemClickListener {
    final AddPatientCurrentMedicationActivity activity;

    DrugItemClickListener(AddPatientCurrentMedicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DrugBean selected = activity.drugList.get(position);
        activity.currentDrug.setName(selected.getName());
        activity.currentDrug.setDrug_id(selected.getId());
    }
}
