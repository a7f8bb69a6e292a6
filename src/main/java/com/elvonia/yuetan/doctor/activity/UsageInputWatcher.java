/*
 * Writes the trimmed custom-usage field into the activity's currentDrug on each text change, so
 * the drug's usage always equals what is typed.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用法自定义输入监听，更新currentDrug的用法
 */
class UsageInputWatcher implements TextWatcher {
    final AddPatientCurrentMedicationActivity activity;

    UsageInputWatcher(AddPatientCurrentMedicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field sets usage to "", and currentDrug must be non-null while the field can be
        // edited.
        activity.currentDrug.setUsage(activity.usageCustomEdit.getText().toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
