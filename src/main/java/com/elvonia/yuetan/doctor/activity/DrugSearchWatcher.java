/*
 * Starts a drug search on every text change in the drug-name field. When the trimmed text is
 * empty, it closes the dropdown and empties the list instead.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Text watcher for drug search - triggers a search as user types.
 */
class DrugSearchWatcher implements TextWatcher {
    final AddPatientCurrentMedicationActivity activity;

    DrugSearchWatcher(AddPatientCurrentMedicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's trimmed text instead of s, so input made only of spaces counts as
        // empty.
        String keyword = activity.drugNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            if (activity.drugNameInput.isPopupShowing()) {
                activity.drugNameInput.dismissDropDown();
            }
            // Clearing and refreshing keeps old results from appearing once the field is emptied.
            activity.drugList.clear();
            activity.updateDropdown();
            return;
        }
        activity.searchDrugs(keyword);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
