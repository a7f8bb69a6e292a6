/*
 * Opens the patient whose row was tapped. It ignores taps on the count footer and on an empty
 * list, takes the row from the fragment's adapter and puts the patient's id in a bundle. The
 * fragment's type then decides the target: type 1 opens PatientDetailActivity, and type 2 opens
 * AppointmentRecordDetailActivity for a result with request code 1.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elvonia.yuetan.doctor.activity.AppointmentRecordDetailActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailActivity;
import com.elvonia.yuetan.doctor.bean.PatientListInfo;
import com.elvonia.yuetan.doctor.util.SortModel;

class PatientItemClickListener implements AdapterView.OnItemClickListener {
    final PatientListFragment fragment;

    PatientItemClickListener(PatientListFragment patientListFragment) {
        this.fragment = patientListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // With no search text the adapter shows allItems; otherwise it shows filteredItems. The
        // footer therefore sits at the size of whichever list is in use, for example position 5
        // when 5 rows are shown.
        if (TextUtils.isEmpty(fragment.searchView.getEditTextStr())) {
            // The position after the last item is the count footer
            if (fragment.allItems == null || fragment.allItems.size() == 0 || index == fragment.allItems.size()) {
                return;
            }
            if (index == fragment.allItems.size()) {
                index = fragment.allItems.size() - 1;
            }
        } else {
            if (fragment.filteredItems != null && fragment.filteredItems.size() != 0) {
                if (index == fragment.filteredItems.size()) {
                    return;
                }
            } else {
                return;
            }
        }
        // A position of -1 is read as the first row.
        index = index == -1 ? 0 : index;
        SortModel model = (SortModel) fragment.adapter.getItem(index);
        PatientListInfo patientListInfo = (PatientListInfo) model.getData();
        Bundle bundle = new Bundle();
        // Empty and non-numeric ids are sent as 0; isDigitsOnly alone is true for an empty string.
        bundle.putInt("patientId",
                !TextUtils.isEmpty(patientListInfo.getId()) && TextUtils.isDigitsOnly(patientListInfo.getId()) ? Integer.parseInt(patientListInfo.getId()) : 0
        );
        // Any type other than 1 or 2 builds the bundle but opens nothing.
        if (fragment.type == 1) {
            fragment.activity.startActivityWithBundle(bundle, PatientDetailActivity.class);
        } else if (fragment.type == 2) {
            bundle.putInt("patientId", !TextUtils.isEmpty(patientListInfo.getId()) && TextUtils.isDigitsOnly(patientListInfo.getId()) ? Integer.parseInt(patientListInfo.getId()) : 0);
            bundle.putInt("appointment_type", 2);
            fragment.activity.openActivityForResultWithExtras(AppointmentRecordDetailActivity.class, 1, bundle);
        }
    }
}
