/*
 * Signs a user in with a mobile number and password. onCreate binds the inputs and then pre-fills
 * them from the intent extras. onLoginClick runs validateInput, which copies the trimmed inputs
 * into the mobile and password fields, and only on success calls submitLogin. submitLogin sends
 * those fields, with the push token from the app settings, as one encrypted "user" parameter;
 * LoginResponseListener handles the reply. onForgetPassword opens the reset screen and carries
 * over any typed mobile number.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private EditText mobileInput;

    EditText passwordInput;

    private String mobile;
    /**
     * Starts as "" so password.length() in readExtras and the JSON payload never see null before
     * the user types.
     */
    private String password = "";

    private void bindViews() {
        mobileInput = (EditText) findViewById(R.id.edit_mobile);
        passwordInput = (EditText) findViewById(R.id.edit_psw);
    }

    /**
     * Must run after bindViews because it writes into both EditTexts; the password cursor is moved
     * to the end of the pre-filled text.
     */
    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("mobile")) {
                mobile = bundle.getString("mobile", "");
                mobileInput.setText(mobile);
            }
            if (bundle.containsKey("password")) {
                password = bundle.getString("password", "");
                passwordInput.setText(password);
                passwordInput.setSelection(password.length());
                passwordInput.setFocusable(true);
            }
        }
    }

    /**
     * Checks in a fixed order and shows only the first failing tip: empty mobile, a mobile not
     * exactly 11 characters, empty password, then a password outside 6 to 15 characters. A valid
     * 11-digit mobile with "abc12" (5 characters) stops at the password rule.
     */
    private boolean validateInput() {
        mobile = mobileInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showTip(R.string.msg_mobile_empty);
        } else {
            if (mobile.length() != 11) {
                showTip(R.string.msg_mobile_legal);
            } else {
                if (TextUtils.isEmpty(password)) {
                    showTip(R.string.msg_password_empty);
                } else {
                    if ((password.length() < 6) || (password.length() > 15)) {
                        showTip(R.string.msg_password_rule);
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    /**
     * Relies on validateInput having just stored the trimmed mobile and password in the fields;
     * calling it without that would send the stale or extra-provided values.
     */
    private void submitLogin() {
        showMessageRes(R.string.msg_login);
        requestParams = new JsonParser("post",
                token + "/login/login/",
                new LoginResponseListener(this));
        addCommonParams(requestParams);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonObject.put("password", password);
            jsonObject.put("device_id", app.getSettings().getPushToken());
            jsonObject.put("third_push_platform", "xiaomi");
            requestParams.addParam("user", CipherUtils.encrypt(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance(this).enqueue(requestParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.login);
        bindViews();
        readExtras();
    }

    /**
     * Passes the trimmed mobile on only when it is non-empty, so ForgetPasswordActivity pre-fills
     * its input; otherwise it opens the screen with no extras.
     */
    public void onForgetPassword(View view) {
        if (!TextUtils.isEmpty(mobileInput.getText().toString().trim())) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobileInput.getText().toString().trim());
            startActivityWithBundle(bundle, ForgetPasswordActivity.class);
        } else {
            openActivity(ForgetPasswordActivity.class);
        }
    }

    public void onLoginClick(View view) {
        if (validateInput()) {
            submitLogin();
        }
    }
}
