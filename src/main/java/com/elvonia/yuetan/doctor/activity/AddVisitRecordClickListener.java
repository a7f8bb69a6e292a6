/*
 * Starts a new follow-up visit record for the patient shown in PatientDetailActivity. A fresh
 * NewFollowedVisitRecordBean is tagged with every disease id from the patient's disease list and
 * handed to NewFollowedVisitRecordActivity as a Parcelable.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;

import com.elvonia.yuetan.doctor.bean.DiseaseInfoBean;
import com.elvonia.yuetan.doctor.bean.NewFollowedVisitRecordBean;

import java.util.Iterator;

class AddVisitRecordClickListener implements View.OnClickListener {
    final PatientDetailActivity activity;

    AddVisitRecordClickListener(PatientDetailActivity patientdetailactivity) {
        activity = patientdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle= new Bundle();
        // The id goes in as an int here, unlike the medication and history listeners, so the
        // receiving screen must read it with getInt.
        bundle.putInt("patientuid", activity.patientId);
        NewFollowedVisitRecordBean visitRecordBean= new NewFollowedVisitRecordBean();
        Iterator iterator = activity.patientInfo.getDiseaseInfo().iterator();
        while (iterator.hasNext()){
            DiseaseInfoBean diseaseinfobean = (DiseaseInfoBean)iterator.next();
            // Ids are applied in list order; an empty disease list means setDiseaseTagById is
            // never called.
            visitRecordBean.setDiseaseTagById(diseaseinfobean.getDisease_id());
        }
        bundle.putInt("new_follwed_visit_add_type", 2);
        bundle.putParcelable("visitRecordBean", visitRecordBean);
        activity.startActivityWithBundle(bundle, NewFollowedVisitRecordActivity.class);
    }
}
