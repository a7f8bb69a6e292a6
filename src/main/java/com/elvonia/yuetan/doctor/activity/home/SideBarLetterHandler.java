/*
 * Scrolls the patient list to the first row of the letter touched on the side bar.
 */
package com.elvonia.yuetan.doctor.activity.home;

import com.elvonia.yuetan.doctor.widget.TextListener;

class SideBarLetterHandler implements TextListener {
    final PatientListFragment fragment;

    SideBarLetterHandler(PatientListFragment patientListFragment) {
        this.fragment = patientListFragment;
    }

    @Override
    public void onText(String s) {
        // Touches before the adapter exists and empty text are ignored, and a position of -1
        // leaves the list where it is.
        if (fragment.adapter != null && s != null) {
            if (s.length() < 1) {
                return;
            }
            int index = fragment.adapter.getPositionForSection(s.charAt(0));
            if (index != -1) {
                fragment.listView.setSelection(index);
            }
        }
    }
}
