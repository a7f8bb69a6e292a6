/*
 * Opens the add-previous-history screen for a result under request code 17. It passes the patient
 * id as a string, a needSubmit flag and the patient's current disease list. The cast requires that
 * list to be Serializable at runtime.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class AddPreviousHistoryClickListener implements View.OnClickListener {
    final PatientDetailActivity activity;

    AddPreviousHistoryClickListener(PatientDetailActivity patientdetailactivity) {
        activity = patientdetailactivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("patientuid", String.valueOf(activity.patientId));
        bundle.putBoolean("needSubmit", true);
        bundle.putSerializable("patient_previous_history_list", (Serializable) activity.patientInfo.getDiseaseInfo());
        activity.openActivityForResultWithExtras(AddPatientPreviousHistoryActivity.class, 17, bundle);
    }
}
