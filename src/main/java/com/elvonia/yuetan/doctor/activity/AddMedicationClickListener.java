/*
 * Opens the add-current-medication screen for the patient shown in PatientDetailActivity. It
 * passes the patient id as a string and a needSubmit flag, and uses request code 18 so the result
 * returns to that activity.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;

class AddMedicationClickListener implements View.OnClickListener {
    final PatientDetailActivity activity;

    AddMedicationClickListener(PatientDetailActivity patientdetailactivity) {
        activity = patientdetailactivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("patientuid", String.valueOf(activity.patientId));
        bundle.putBoolean("needSubmit", true);
        activity.openActivityForResultWithExtras(AddPatientCurrentMedicationActivity.class, 18, bundle);
    }
}
