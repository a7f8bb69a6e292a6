/*
 * Handles the feedback screen's header buttons. The left button hides the keyboard and closes the
 * screen. The right button joins the five selected options and the spare text, comma-separated,
 * into the shared selectedOptions builder, then submits only if an option is checked or extra text
 * was typed.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.HeaderListener;

class ThrowExitToolbarListener implements HeaderListener {

    final ThrowExitActivity activity;

    ThrowExitToolbarListener(ThrowExitActivity activity) {
        this.activity = activity;
    }

    public void onHeaderClick(HeaderPosition postion, String... params) {
        switch (postion) {
            case LEFT:
                activity.closeSoftKeyboard(activity.additionalInput);
                activity.finish();
                break;
            case RIGHT:
                // The builder is emptied first, so each press sends only the current six-field group.
                activity.selectedOptions.setLength(0);
                // For example, options a, b, c, d, e with spare text s give "a,b,c,d,e,s".
                activity.selectedOptions.append(activity.selectedOption1)
                        .append(",")
                        .append(activity.selectedOption2)
                        .append(",")
                        .append(activity.selectedOption3)
                        .append(",")
                        .append(activity.selectedOption4)
                        .append(",")
                        .append(activity.selectedOption5)
                        .append(",")
                        .append(activity.spareText);

                // Submission is blocked only when all six checks are off and the additional input
                // is empty; one checked option with no text still submits.
                if (!(activity.optionChecked1 || activity.optionChecked2 || activity.optionChecked3 || activity.optionChecked4
                        || activity.optionChecked5 || activity.spareChecked)
                        && activity.additionalInput.getText().toString().length() <= 0) {
                    activity.showTip(R.string.throw_exit_tip);
                } else {
                    activity.submitFeedback();
                }

                break;
            default:
                break;
        }
    }
}
