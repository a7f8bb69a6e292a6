/*
 * Opens the previous-history editor for a result with request code 17, handing over the current
 * disease list under patient_previous_history_list.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class PreviousHistoryClickListener implements View.OnClickListener {

    final PatientDetailEditActivity activity;

    PreviousHistoryClickListener(PatientDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null list and an empty list are both treated as no history, so the editor opens
        // without extras.
        if (activity.diseaseList == null || activity.diseaseList.size() == 0) {
            activity.openActivityForResult(AddPatientPreviousHistoryActivity.class, 17);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("patient_previous_history_list", (Serializable) activity.diseaseList);
            activity.openActivityForResultWithExtras(AddPatientPreviousHistoryActivity.class, 17, bundle);
        }
    }
}
