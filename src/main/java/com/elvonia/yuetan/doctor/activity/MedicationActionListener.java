/*
 * Routes the header buttons. Left exits, asking first if there are unsaved changes. Right either
 * submits the medication list or returns it directly, depending on the activity's flag.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.HeaderListener;

/**
 * Listener for header left/right button clicks in the medication list activity.
 */
class MedicationActionListener implements HeaderListener {
    final AddPatientCurrentMedicationActivity activity;

    MedicationActionListener(AddPatientCurrentMedicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(HeaderPosition position, String... texts) {
        switch (position) {
            case LEFT:
                if (activity.hasChanges) {
                    activity.showExitDialog();
                    return;
                } else {
                    activity.finish();
                    return;
                }
            case RIGHT:
                // An empty list blocks both submitting and returning and shows a prompt instead.
                if (activity.medicationList.size() == 0) {
                    activity.showMessageRes(R.string.write_medicines);
                    return;
                } else if (activity.needSubmit) {
                    activity.submitMedications();
                    return;
                } else {
                    activity.returnResult();
                    return;
                }
            default:
                return;
        }
    }
}
