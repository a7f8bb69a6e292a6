/*
 * Checks the values entered in a chronic-disease dialog when it is confirmed, and submits them
 * only if that disease's rules are met. It reads the activity's shared valueList and
 * filledFeatureNames, and otherwise shows a toast naming what is missing.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean;
import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;

import java.util.Collections;

class ChronicDiseaseConfirmListener implements ConfirmListener {

    final AddFollowedVisitRecordActivity activity;

    final ChronicDiseaseListBean bean;


    ChronicDiseaseConfirmListener(AddFollowedVisitRecordActivity activity, ChronicDiseaseListBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void onConfirm(boolean confirm) {
        // valueList has one slot per param; only the filled slots count.
        int filled = activity.valueList.size() - Collections.frequency(activity.valueList, null);
        // A single-parameter disease with nothing filled is rejected; for example, valueList
        // [null] gives filled 0.
        if ((filled == 0) && bean.getParams().size() == 1) {
            ToastUtil.showToast(R.string.tip_please_first_insert_data);
        } else if (bean.getParams().size() == 4 && filled != 4) {
            ToastUtil.showToast(R.string.tip_heart_failure_input_incomplete_first_insert_left_data);
        } else if ("糖尿病".equals(bean.getDisease_name()) && (filled != bean.getParams().size())) {
            // name the first diabetes parameter that has not been filled in
            for (int i = 0; i < bean.getParams().size(); i++) {
                // filledFeatureNames holds feature names, not values, so names are compared.
                if (!activity.filledFeatureNames.contains(bean.getParams().get(i).getFeature_name())) {
                    String resString = bean.getParams().get(i).getFeature_name();

                    ToastUtil.showToast(activity.getString(R.string.diabetes_tip, resString));
                    break;
                }
            }
        } else {
            // Reached when no rule above rejects the input, including a diabetes entry with every
            // parameter filled; the dialog is closed before the record is submitted.
            activity.dialog.dismiss();
            activity.submitRecord(bean);
        }
    }
}
