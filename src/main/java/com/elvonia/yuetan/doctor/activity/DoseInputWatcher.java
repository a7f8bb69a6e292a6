/*
 * Keeps the dose field to at most three whole digits or two decimal places while the user types,
 * and copies the resulting text into the activity's current drug. A leading "." clears the field,
 * "1234" becomes "123", and "12.345" becomes "12.34".
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Text watcher for the dose input that limits its length and decimal places.
 */
class DoseInputWatcher implements TextWatcher {
    final AddPatientCurrentMedicationActivity activity;

    DoseInputWatcher(AddPatientCurrentMedicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (text.startsWith(".")) {
            // Returning here skips the dose update below for this pass.
            activity.doseEdit.setText("");
            return;
        }
        if (TextUtils.isDigitsOnly(text)) {
            if (text.length() > 3) {
                String truncated = text.substring(0, 3);
                // Calling setText inside onTextChanged runs the watchers again with the shortened
                // text. The caret is then moved to the end, so further typing continues after the
                // kept digits.
                activity.doseEdit.setText(truncated);
                activity.doseEdit.setSelection(truncated.length());
            }
        } else if (text.contains(".")) {
            String[] parts = text.split("\\.");
            // Text such as "12." splits into a single part, so it is left as it is.
            if (parts != null && parts.length > 1 && parts[1].length() > 2) {
                String truncated = parts[0] + "." + parts[1].substring(0, 2);
                activity.doseEdit.setText(truncated);
                activity.doseEdit.setSelection(truncated.length());
            }
        }
        // Reads the field again rather than s, so the stored dose matches any truncation just
        // applied.
        activity.currentDrug.setDose(activity.doseEdit.getText().toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
