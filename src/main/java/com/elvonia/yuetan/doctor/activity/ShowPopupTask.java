package com.elvonia.yuetan.doctor.activity;

import android.view.Gravity;
import android.widget.Button;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.elvonia.yuetan.doctor.widget.picker.OptionPopupWindow;

import java.util.List;

/**
 * Runnable that shows the picker popup above the given button,
 * or shows a toast if no values are available.
 */
class ShowPopupTask implements Runnable {
    final AddFollowedVisitRecordActivity activity;
    final Button button;
    final OptionPopupWindow popup;

    ShowPopupTask(AddFollowedVisitRecordActivity activity, Button button, OptionPopupWindow popup) {
        this.activity = activity;
        this.button = button;
        this.popup = popup;
    }

    @Override
    public void run() {
        // The button's measured height is known once layout has run.
        activity.buttonHeight = button.getMeasuredHeight();
        List<String> values = popup.getValues();
        if (values == null || values.size() == 0) {
            ToastUtil.showToast(activity.getString(R.string.select_value_first));
        } else {
            // The negative y offset lifts the popup by its own height plus the button height.
            popup.showAtLocation(button, Gravity.BOTTOM | Gravity.LEFT, 0, -(activity.popupHeight + activity.buttonHeight));
        }
    }
}
