/*
 * Confirm listener for an informational MessageDialog in NewFollowedVisitRecordActivity. Either
 * answer just dismisses the dialog, with no navigation or change of state.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;

class NotStartedNoticeListener implements ConfirmListener
{
    final NewFollowedVisitRecordActivity activity;
    final MessageDialog dialog;

    NotStartedNoticeListener(NewFollowedVisitRecordActivity newfollowedvisitrecordactivity, MessageDialog messagedialog)
    {
        activity = newfollowedvisitrecordactivity;
        dialog = messagedialog;
    }

    @Override
    public void onConfirm(boolean flag)
    {
        dialog.dismiss();
    }
}
