/*
 * Hosts PatientListFragment in choosing mode ("choose_patient_type" 2) inside R.id.fragment, and
 * closes itself as soon as any started activity returns.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.activity.home.PatientListFragment;

public class ChoosePatientActivity extends BaseActivity {

    public static final String TAG = ChoosePatientActivity.class.getName();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
	    // finish runs for every request and result code, including a canceled result.
	    finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_patient);

        PatientListFragment fragment = new PatientListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("choose_patient_type", 2);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }
}
