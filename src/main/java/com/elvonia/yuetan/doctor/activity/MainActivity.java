/*
 * Hosts the three home tabs (work, patients, profile) as fragments stacked in one container.
 * initFragments adds all three once and shows only the work tab; after that, switching tabs only
 * shows one fragment and hides the other two, and navigateTarget records which tab is visible.
 * Frame and radio-button clicks both go to onClick, which keeps the three radio buttons' checked
 * states in step by hand. The patient list reloads when its tab is entered and when the activity
 * restarts while that tab is showing. Back presses are intercepted so the app exits only on a
 * second press within three seconds.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.activity.home.DoctorInfoFragment;
import com.elvonia.yuetan.doctor.activity.home.MenuFragment;
import com.elvonia.yuetan.doctor.activity.home.PatientListFragment;
import com.elvonia.yuetan.doctor.constant.NavigateTarget;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;

    private MenuFragment workFragment;

    private PatientListFragment patientFragment;

    private DoctorInfoFragment myFragment;

    /**
     * Starts at the work tab to match initFragments showing workFragment and bindViews checking
     * workTabButton; onClick compares against it to skip switching to the tab already shown.
     */
    private NavigateTarget navigateTarget = NavigateTarget.Navigate_WorkTable;

    private FrameLayout workTabLayout;

    private FrameLayout patientTabLayout;

    private FrameLayout myTabLayout;

    private RadioButton workTabButton;

    private RadioButton patientTabButton;

    private RadioButton myTabButton;

    private TextView badgeView;

    /**
     * Uses two transactions: the first adds all three fragments to main_container, and the second
     * shows the work fragment and hides the others. The patient fragment receives
     * choose_patient_type 1 as its argument.
     */
    private void initFragments() {
        workFragment = new MenuFragment();
        patientFragment = new PatientListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("choose_patient_type", 1);
        patientFragment.setArguments(bundle);
        myFragment = new DoctorInfoFragment();
        fragmentManager.beginTransaction()
                .add(R.id.main_container, workFragment)
                .add(R.id.main_container, patientFragment)
                .add(R.id.main_container, myFragment)
                .commit();
        fragmentManager.beginTransaction()
                .show(workFragment)
                .hide(patientFragment)
                .hide(myFragment)
                .commit();
    }

    /**
     * Public hook for showing or hiding the unread badge; takes a View visibility constant such as
     * View.VISIBLE or View.GONE.
     */
    public void setBadgeVisibility(int visibility) {
        badgeView.setVisibility(visibility);
    }

    private void bindViews() {

        workTabLayout = (FrameLayout) findViewById(R.id.frame_tab_work);
        patientTabLayout = (FrameLayout) findViewById(R.id.frame_tab_patient);
        myTabLayout = (FrameLayout) findViewById(R.id.frame_tab_setting);
        workTabButton = (RadioButton) findViewById(R.id.radio_tab_work);
        patientTabButton = (RadioButton) findViewById(R.id.radio_tab_patient);
        myTabButton = (RadioButton) findViewById(R.id.radio_tab_my);
        badgeView = (TextView) findViewById(R.id.msg_unread);
        // Checked states are set one by one because onClick manages the three buttons itself
        // rather than through a group.
        workTabButton.setChecked(true);
        patientTabButton.setChecked(false);
        myTabButton.setChecked(false);
    }

    private void bindListeners() {
        workTabLayout.setOnClickListener(this);
        patientTabLayout.setOnClickListener(this);
        myTabLayout.setOnClickListener(this);

        workTabButton.setOnClickListener(this);
        patientTabButton.setOnClickListener(this);
        myTabButton.setOnClickListener(this);
    }

    /**
     * Without the super call, fragment state is not written to outState, so when onCreate runs
     * again initFragments builds the three fragments from scratch and no restored copies are left
     * in the container.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Skips the default state saving.
    }

    /**
     * Time of the last back press that showed the exit tip; 0 means none yet.
     */
    private long lastBackPressTime = 0;

    /**
     * Only ACTION_DOWN of the back key is counted, and returning true stops the default back
     * handling. Example: a press at 10000 ms shows the tip; a press at 12500 ms (2500 ms later,
     * within 3000) exits. A press at 14000 ms instead would show the tip again and restart the
     * window.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - lastBackPressTime <= 3000) {
                app.exitApp(false);
            } else {
                lastBackPressTime = System.currentTimeMillis();
                showTip(R.string.msg_back_to_exit);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void refreshPatientFragment() {
        // Requires initFragments to have run; patientFragment is null before onCreate.
        patientFragment.reload();
    }

    /**
     * Each tab has a frame and a radio button id, and both ids share one case. The guard against
     * the current target avoids repeating a transaction for the tab already shown, so the patient
     * list reloads only when the user switches into that tab.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame_tab_work:
            case R.id.radio_tab_work:
                if (navigateTarget != NavigateTarget.Navigate_WorkTable) {
                    navigateTarget = NavigateTarget.Navigate_WorkTable;
                    workTabButton.setChecked(true);
                    patientTabButton.setChecked(false);
                    myTabButton.setChecked(false);
                    fragmentManager.beginTransaction()
                            .show(workFragment)
                            .hide(patientFragment)
                            .hide(myFragment)
                            .commit();
                }
                break;
            case R.id.frame_tab_patient:
            case R.id.radio_tab_patient:
                if (navigateTarget != NavigateTarget.Navigate_Patient) {
                    navigateTarget = NavigateTarget.Navigate_Patient;
                    workTabButton.setChecked(false);
                    patientTabButton.setChecked(true);
                    myTabButton.setChecked(false);
                    fragmentManager.beginTransaction()
                            .show(patientFragment)
                            .hide(workFragment)
                            .hide(myFragment)
                            .commit();
                    refreshPatientFragment();
                }
                break;
            case R.id.frame_tab_setting:
            case R.id.radio_tab_my:
                if (navigateTarget != NavigateTarget.Navigate_My) {
                    navigateTarget = NavigateTarget.Navigate_My;
                    workTabButton.setChecked(false);
                    patientTabButton.setChecked(false);
                    myTabButton.setChecked(true);
                    fragmentManager.beginTransaction()
                            .show(myFragment)
                            .hide(workFragment)
                            .hide(patientFragment)
                            .commit();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_view);
        fragmentManager = getSupportFragmentManager();
        initFragments();
        bindViews();
        bindListeners();
    }

    /**
     * When the activity comes back from being stopped, only the patient tab is refreshed, and only
     * if it is the tab on screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        switch (navigateTarget) {
            case Navigate_Patient:
                refreshPatientFragment();
                break;
            default:

        }
    }
}
