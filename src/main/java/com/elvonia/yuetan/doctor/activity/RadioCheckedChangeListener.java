/*
 * Makes an array of radio buttons behave as one group, with the checked index kept in the
 * activity's selectedGroup, where -1 means none.
 */
package com.elvonia.yuetan.doctor.activity;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class RadioCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final AddFollowedVisitRecordActivity activity;

    final int index;

    final RadioButton[] radioButtons;


    RadioCheckedChangeListener(AddFollowedVisitRecordActivity activity, int index, RadioButton[] radioButtons) {
        this.activity = activity;
        this.index = index;
        this.radioButtons = radioButtons;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (index != activity.selectedGroup) {
                radioButtons[index].setChecked(true);

                // Unchecking the old button fires its listener with isChecked false, which does
                // nothing; moving from 0 to 2 unchecks button 0 and sets selectedGroup to 2.
                if (activity.selectedGroup != -1) {
                    radioButtons[activity.selectedGroup].setChecked(false);
                }

                activity.selectedGroup = index;
            }

        }
    }
}
