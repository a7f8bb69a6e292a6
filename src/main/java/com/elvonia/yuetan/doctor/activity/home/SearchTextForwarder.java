/*
 * Passes each text submitted in the search box to filterItems; empty text brings back the full
 * list.
 */
package com.elvonia.yuetan.doctor.activity.home;

import com.elvonia.yuetan.doctor.widget.SubmitListener;

class SearchTextForwarder implements SubmitListener {
    final PatientListFragment fragment;

    SearchTextForwarder(PatientListFragment patientListFragment) {
        this.fragment = patientListFragment;
    }

    @Override
    public void onSubmit(String s) {
        fragment.filterItems(s);
    }
}
