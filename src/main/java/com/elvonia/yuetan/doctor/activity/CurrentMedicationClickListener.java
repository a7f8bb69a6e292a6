/*
 * Opens the medication editor for a result with request code 18. When a drug list exists, it is
 * passed under patient_medication_list.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class CurrentMedicationClickListener implements View.OnClickListener {

    final PatientDetailEditActivity activity;

    CurrentMedicationClickListener(PatientDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drugList == null || activity.drugList.size() == 0) {
            activity.openActivityForResult(AddPatientCurrentMedicationActivity.class, 18);
        } else {
            Bundle bundle = new Bundle();
            // The list object must be Serializable, or this cast throws ClassCastException.
            bundle.putSerializable("patient_medication_list", (Serializable) activity.drugList);
            activity.openActivityForResultWithExtras(AddPatientCurrentMedicationActivity.class, 18, bundle);
        }
    }
}
