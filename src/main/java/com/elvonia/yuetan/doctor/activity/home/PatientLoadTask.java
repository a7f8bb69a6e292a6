/*
 * Reads every stored patient off the main thread and hands the result to the fragment on the UI
 * thread. onPreExecute shows the loading view only while the fragment's showLoading flag is set.
 * An empty store shows the no-data view. Otherwise the fragment's patientInfos is replaced in
 * place and refreshList rebuilds the rows.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.os.AsyncTask;
import android.view.View;

import com.elvonia.yuetan.doctor.bean.PatientListInfo;
import com.elvonia.yuetan.doctor.widget.ViewMode;

import java.util.List;

class PatientLoadTask extends AsyncTask<Void, Void, List<PatientListInfo>> {
    final PatientListFragment fragment;

    PatientLoadTask(PatientListFragment patientListFragment) {
        this.fragment = patientListFragment;
    }

    @Override
    protected List<PatientListInfo> doInBackground(Void... voids) {
        return queryPatients(voids);
    }

    @Override
    protected void onPostExecute(List<PatientListInfo> patientListInfos) {
        showPatients(patientListInfos);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (fragment.showLoading) {
            fragment.contentLayout.setVisibility(View.GONE);
            fragment.listLayout.setVisibility(View.GONE);
            fragment.errorView.setMode(ViewMode.MODE_LOADING);
        }
    }

    protected List<PatientListInfo> queryPatients(Void... voids) {
        return fragment.repository.getAll();
    }

    protected void showPatients(List<PatientListInfo> patientListInfos) {
        super.onPostExecute(patientListInfos);
        // With an empty result, patientInfos and the list's visibility are left as they were.
        if (patientListInfos.size() == 0) {
            fragment.errorView.setMode(ViewMode.MODE_NO_DATA);
        } else {
            fragment.contentLayout.setVisibility(View.VISIBLE);
            fragment.listLayout.setVisibility(View.VISIBLE);
            fragment.errorView.setMode(ViewMode.MODE_NORMAL);
            fragment.patientInfos.clear();
            fragment.patientInfos.addAll(patientListInfos);
            fragment.refreshList();
        }
    }
}
