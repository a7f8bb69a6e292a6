/*
 * Click handler for one parameter row in a disease dialog. It captures the row's index, its text
 * view and its parameter bean, so a click opens the activity's field picker for exactly that slot.
 */
package com.elvonia.yuetan.doctor.activity;

import android.view.View;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean;

class ChronicDiseaseParamClickListener implements View.OnClickListener {

    final AddFollowedVisitRecordActivity activity;

    final ChronicDiseaseListBean.ParamsBean paramsBean;

    final TextView subView;

    final int subIndex;


    ChronicDiseaseParamClickListener(AddFollowedVisitRecordActivity activity, int subIndex, TextView subView, ChronicDiseaseListBean.ParamsBean paramsBean) {
        this.activity = activity;
        this.subIndex = subIndex;
        this.subView = subView;
        this.paramsBean = paramsBean;
    }

    public void onClick(View v) {
        activity.showFieldPicker(subIndex, subView, paramsBean);
    }
}
