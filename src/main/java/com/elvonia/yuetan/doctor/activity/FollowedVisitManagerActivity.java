/*
 * Follow-up visit manager with three tabs: soon due (type 1), already expired (2) and missed (3).
 * onButtonClick maps a clicked view to a tab. It moves an indicator strip one third of the screen
 * wide, calls switchFragment and then calls selectTab. switchFragment creates each
 * FollowedVisitListFragment lazily with the tab type, caches it by tag, and shows it while hiding
 * the previous one. selectTab moves the selected state between cached tab buttons.
 * setCountVisibility toggles the count badges of the first two tabs.
 */
package com.elvonia.yuetan.doctor.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.activity.home.FollowedVisitListFragment;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;

import java.util.HashMap;
import java.util.Map;

public class FollowedVisitManagerActivity extends BaseActivity {
    private static final String TAG = FollowedVisitManagerActivity.class.getName();

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * Holds one fragment per tab tag. Fragments are reused, so a hidden tab keeps its list state.
     */
    private Map<String, Fragment> fragments = new HashMap<String, Fragment>();
    private Map<String, Button> tabButtons = new HashMap<String, Button>();
    private Button selectedTab;
    /**
     * The same params object is given to the indicator, so changing its margins moves the strip.
     */
    private LinearLayout.LayoutParams tabLayoutParams;
    /**
     * Index 0 is used as the screen width.
     */
    private int[] screenSize;
    private TextView soonDueCountView;
    private TextView expiredCountView;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void switchFragment(String fragmentTag, int type) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        Fragment fragment = fragments.get(fragmentTag);
        if (fragment == null) {
            fragment = new FollowedVisitListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("folled_visit_type", type);
            fragment.setArguments(bundle);
            fragments.put(fragmentTag, fragment);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reselecting the current tab commits nothing.
        if (fragment != currentFragment) {
            if (!fragment.isAdded()) {
                // The first visit adds the fragment under its tag. The previous fragment is hidden
                // rather than removed.
                transaction.add(R.id.content, fragment, fragmentTag);
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.commit();
            } else {
                // currentFragment is non-null here, because an added fragment was added by an
                // earlier call, and that call set currentFragment.
                transaction.show(fragment).hide(currentFragment);
                transaction.commit();
            }
        }

        currentFragment = fragment;
    }

    private void selectTab(String tabTag, int type) {
        Button currentTab = tabButtons.get(tabTag);
        if (currentTab == null) {
            // Tab buttons are looked up once per tag. A type outside 1 to 3 leaves currentTab
            // null, so no tab ends up selected.
            if (type == 1) {
                currentTab = (Button) findViewById(R.id.soonDueRadioButton);
            } else if (type == 2) {
                currentTab = (Button) findViewById(R.id.alreadExpiredRadioButton);
            } else if (type == 3) {
                currentTab = (Button) findViewById(R.id.leakVisitRadioButton);
            }
            tabButtons.put(tabTag, currentTab);
        }

        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }

        if (currentTab != null) {
            currentTab.setSelected(true);
        }

        selectedTab = currentTab;
    }

    /**
     * 设置随访管理页面小数字，此处用于控制未读信息个数
     * @param type
     * @param visibility
     */
    public void setCountVisibility(int type, int visibility) {
       
        // Only types 1 and 2 have count views; any other type is ignored.
        if (type == 1) {
            soonDueCountView.setVisibility(visibility);
        } else if (type == 2) {
            expiredCountView.setVisibility(visibility);
        } 
    }

    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.soonDueRadioButton:
            case R.id.soonDueCircleTextView:
                // With a 1080 px wide screen, the strip's left margin is 0, 360 or 720 for the
                // three tabs. The count circles of the first two tabs act like their buttons.
                tabLayoutParams.setMargins(0, 0, 0, 0);
                switchFragment("soonDueFragment", 1);
                selectTab("soonDueRadioButton", 1);
                break;
            case R.id.alreadExpiredRadioButton:
            case R.id.alreadExpiredCircleTextView:
                tabLayoutParams.setMargins(screenSize[0] / 3, 0, 0, 0);
                switchFragment("alreadExpiredFragment", 2);
                selectTab("alreadExpiredRadioButton", 2);
                break;
            case R.id.leakVisitRadioButton:
                tabLayoutParams.setMargins(screenSize[0] * 2 / 3, 0, 0, 0);
                switchFragment("leakVisitFragment", 3);
                selectTab("leakVisitRadioButton", 3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follewed_visit_manager);

        headerView = (ActivityHeaderView) findViewById(R.id.headerview);
        headerView.setTitle(getString(R.string.follewed_visit_manager));
        View tabScrollView = findViewById(R.id.tabIndicator);

        screenSize = DeviceUtil.getScreenSize(this);
       
        // The strip is one third of the screen wide and 3 px high.
        tabLayoutParams = new LinearLayout.LayoutParams(screenSize[0] / 3, 3);
        tabScrollView.setLayoutParams(tabLayoutParams);
        tabLayoutParams.setMargins(0, 0, 0, 0);
        soonDueCountView = (TextView) findViewById(R.id.soonDueCountView);

        expiredCountView = (TextView) findViewById(R.id.alreadExpiredCountView);

        // Opens on the soon-due tab.
        switchFragment("soonDueFragment", 1);
        selectTab("soonDueRadioButton", 1);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Does not call super, so no instance state is saved
    }

}
