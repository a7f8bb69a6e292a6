/*
 * Edits notification settings: sound and vibration are stored only on the device, while message
 * detail, activity messages and do-not-disturb are also saved to the server. onCreate takes the
 * SoundPlayer and the app's preferences, binds the toggles, shows the stored values and then asks
 * the server for its settings. Each toggle change writes to preferences first; the three
 * server-backed toggles then call saveSettings, which sends all three values. Leaving with back
 * returns whether sound or vibration is on.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.general.AppPreferences;
import com.elvonia.yuetan.doctor.sound.SoundPlayer;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ToggleButton;
import com.elvonia.yuetan.doctor.widget.ToggleChangeListener;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

public class MessageSettingActivity extends BaseActivity implements ToggleChangeListener {

    private ToggleButton soundToggle;
    private ToggleButton vibrationToggle;
    private ToggleButton detailToggle;
    private ToggleButton disturbToggle;
    private ToggleButton activityToggle;
    AppPreferences preferences;

    private TextView soundStatus;

    private SoundPlayer soundPlayer;

    private void bindViews() {
        headerView = (ActivityHeaderView) findViewById(R.id.message_setting_header_view);
        headerView.setTitle(R.string.text_setup_information);

        soundToggle = (ToggleButton) findViewById(R.id.btn_sound_mode);
        vibrationToggle = (ToggleButton) findViewById(R.id.btn_vibration_mode);
        detailToggle = (ToggleButton) findViewById(R.id.btn_content);
        disturbToggle = (ToggleButton) findViewById(R.id.btn_disturb);
        activityToggle = (ToggleButton) findViewById(R.id.btn_activity);
        soundStatus = (TextView) findViewById(R.id.lbl_isopen);
        // Sound and vibration take their checked state here from local preferences only; the other
        // three are set in refreshViews.
        soundToggle.setChecked(preferences.isSound());
        vibrationToggle.setChecked(preferences.isVibrate());
    }

    private void bindListeners() {
        headerView.setOnHeaderListener(new MessageSettingButtonListener(this), true);
        soundToggle.setOnToggleChangedListener(this);
        vibrationToggle.setOnToggleChangedListener(this);
        detailToggle.setOnToggleChangedListener(this);
        activityToggle.setOnToggleChangedListener(this);
        disturbToggle.setOnToggleChangedListener(this);
    }

    /**
     * Sets the status label from isNewMsgTips and the three server-backed toggles from
     * preferences. onCreate calls it before loadSettings, so the screen first shows the locally
     * stored values.
     */
    final void refreshViews() {
        if (preferences.isNewMsgTips()) {
            soundStatus.setText(getString(R.string.lb_open));
        } else {
            soundStatus.setText(getString(R.string.lb_close));
        }

        detailToggle.setChecked(preferences.isShowMsgContent());
        activityToggle.setChecked(preferences.isAcceptAvoidInfo());
        disturbToggle.setChecked(preferences.isNightSet());
    }

    /**
     * Posts only the common parameters; MessageSettingResponseListener handles the reply.
     */
    private void loadSettings() {
        requestParams = new JsonParser("post",
                token + "/setting/get_message/",
                new MessageSettingResponseListener(this));
        addCommonParams(requestParams);
        RequestManager.getInstance(this).enqueue(requestParams);
    }

    /**
     * Sends all three server-backed flags as "open" or "close" each time, read from preferences,
     * which onToggleChanged has already updated, so a single toggle change also resends the other
     * two.
     */
    private void saveSettings() {
        showMessageRes(R.string.msg_set);
        requestParams = new JsonParser("post",
                token + "/setting/set_message/",
                new MessageSettingSaveListener(this));
        addCommonParams(requestParams);
        requestParams.addParam("show_detail", preferences.isShowMsgContent() ? "open" : "close");
        requestParams.addParam("activity_message", preferences.isAcceptAvoidInfo() ? "open" : "close");
        requestParams.addParam("anti_disturbing", preferences.isNightSet() ? "open" : "close");
        RequestManager.getInstance(this).enqueue(requestParams);
    }

    /**
     * isopen is true when either sound or vibration is on, for example false and true gives true;
     * the non-short-circuit | still reads both values.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("isopen", preferences.isSound() | preferences.isVibrate());
        setResult(RESULT_OK, intent);
        finish();
    }

    private final String OPEN = "open";

    @Override
    public void onToggleChanged(ToggleButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.btn_sound_mode: {
                boolean enabled = buttonView.isToggleOn();
                preferences.setSound(enabled);
                soundPlayer.setSoundEnabled(enabled);
                break;
            }
            case R.id.btn_vibration_mode: {
                boolean enabled = buttonView.isToggleOn();
                preferences.setVibrate(enabled);
                soundPlayer.setVibrateEnabled(enabled);
                break;
            }
            case R.id.btn_activity:
                preferences.setAcceptAvoidInfo(buttonView.isToggleOn());
                saveSettings();
                break;
            case R.id.btn_disturb:
                preferences.setNightSet(buttonView.isToggleOn());
                saveSettings();
                break;
            case R.id.btn_content:
                preferences.setShowMsgContent(buttonView.isToggleOn());
                saveSettings();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        soundPlayer = SoundPlayer.getInstance();
        // Must be assigned before bindViews, which reads sound and vibration from preferences.
        preferences = app.getSettings();
        bindViews();
        bindListeners();
        refreshViews();
        loadSettings();
    }
}
