package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.patient.db.PatientDao;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;
import com.elvonia.yuetan.doctor.widget.dialog.MessageType;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

/**
 * The system setting screen of the doctor who has been logged in.
 */
public class SystemSettingActivity extends BaseActivity {


    // host outer views
    TextView cacheSizeView;

    /**
     * The local patient store, cleared at logout; it is created in onCreate before the size loader
     * starts.
     */
    PatientDao patientDao;

    private void initViews() {
        headerView = (ActivityHeaderView) findViewById(R.id.system_setting_header);
        cacheSizeView = (TextView) findViewById(R.id.cache_file_size_view);
    }

    private void showCacheSize() {
        // Shows a loading text until the background thread reports the size.
        cacheSizeView.setText(R.string.measure_loading);
        // read cache file size in a background thread
        new Thread(new CacheSizeLoader(this)).start();

    }

    final void logout() {
        // The progress dialog stays up until LogoutRequestCallback handles the reply.
        showProgressDialog(R.string.user_logout_loading);
        requestParams = new JsonParser("post", token + "/login/logout/", new LogoutRequestCallback(this));
        addCommonParams(requestParams);
        // Sends the device id and push platform so the server can tie the logout to this device's
        // push registration.
        requestParams.addParam("device_id", app.getSettings().getPushToken());
        requestParams.addParam("third_push_platform", "xiaomi");
        RequestManager.getInstance(this).enqueue(requestParams);
    }

    /**
     * Handle the event when the user click the "clean cache" button.
     * 
     * @param v view
     */
    public void onCleanCacheClicked(View v) {

        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.clean_cache_confirm_title);
        dialog.setErrorText(R.string.clean_cache_confirm_text);
        // Touching outside does not dismiss the dialog, so clearing the cache needs an explicit
        // answer.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new ClearCacheConfirmListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);

        patientDao = new PatientDao(this);
        initViews();
        showCacheSize();
    }

    /**
     * Create a confirmation dialog when the user click "log out" button ,
     * and handle the event when the user confirms to log out from the
     * application.
     * 
     * @param v view
     */
    public void onLoginOutClick(View v) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageType(MessageType.NOTICE);
        dialog.setErrorText(R.string.user_logout_hint);
        dialog.setListener(new LogoutConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * Navigate the user to the message setting screen.
     * 
     * @param v view
     */
    public void onMessageRemindClicked(View v) {
        openActivity(MessageSettingActivity.class);
    }

    /**
     * Navigate the user to the suggestion feed back screen.
     * 
     * @param v view
     */
    public void onSuggestionClicked(View v) {
        openActivity(SuggestionFeedBackActivity.class);
    }

}
