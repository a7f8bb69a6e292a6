/*
 * Copies the custom dose-unit field into AddPatientCurrentMedicationActivity.currentDrug on every
 * text change, so the drug always holds the latest trimmed unit.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 单位自定义输入监听，更新currentDrug的剂量单位
 */
class DoseUnitInputWatcher implements TextWatcher {
    final AddPatientCurrentMedicationActivity activity;

    DoseUnitInputWatcher(AddPatientCurrentMedicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field stores an empty string, not null, and currentDrug must already exist
        // or this throws.
        activity.currentDrug.setDose_unit(activity.doseUnitCustomEdit.getText().toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
