/*
 * Handles the answer from a MessageDialog shown by NewFollowedVisitRecordActivity. On confirm it
 * opens NewAddFollowedRecordActivity with the patient id, the follow-up id and start time captured
 * at construction, and the activity's visit record bean.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;

import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;

class ConfirmNavigateListener implements ConfirmListener
{
    final int followedId;
    final NewFollowedVisitRecordActivity activity;
    final long startTime;
    final MessageDialog dialog;

    ConfirmNavigateListener(NewFollowedVisitRecordActivity newfollowedvisitrecordactivity, int i, long l, MessageDialog messagedialog)
    {
        activity = newfollowedvisitrecordactivity;
        followedId = i;
        startTime = l;
        dialog = messagedialog;
    }

    @Override
    public void onConfirm(boolean flag)
    {
        Bundle bundle;
        // The dialog is dismissed after either answer, but only a confirm navigates. The bean is
        // read when the button is pressed, not when the listener is built.
        if(flag)
        {
            bundle = new Bundle();
            bundle.putInt("patientId", activity.patientUid);
            bundle.putInt("followedId", followedId);
            bundle.putLong("starttime", startTime);
            bundle.putParcelable("visitRecordBean", activity.visitRecordBean);
            activity.startActivityWithBundle(bundle, NewAddFollowedRecordActivity.class);
        }
        dialog.dismiss();
    }
}
