/*
 * Copies the trimmed text of the custom-frequency field into the current drug whenever it changes.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Text watcher for the frequency input field to update currentDrug.
 */
class FrequencyInputWatcher implements TextWatcher {
    final AddPatientCurrentMedicationActivity activity;

    FrequencyInputWatcher(AddPatientCurrentMedicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = activity.frequencyCustomEdit.getText().toString().trim();
        // Empty or blank text is skipped. Clearing the field therefore leaves the last non-empty
        // frequency in the drug rather than resetting it.
        if (!TextUtils.isEmpty(text)) {
            try {
                activity.currentDrug.setFrequency(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
