/*
 * Final step of a password reset: takes a new password and sends it with the mobile number and
 * verification code received as intent extras. onCreate reads the extras before binding the views;
 * the checkbox listener switches the password's visibility. onModifyClick encrypts mobile,
 * random_code and password into one "encryption" parameter and posts it, with
 * ChangePasswordResponseListener handling the reply.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity {

    EditText passwordInput;

    /**
     * Defaults to "" so the JSON payload always has a non-null mobile when the extra is missing.
     */
    String mobile = "";
    private String verifyCode = "";

    /**
     * Each value is replaced only when its key is present; otherwise it keeps its "" default and
     * that empty value is sent.
     */
    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("mobile")) {
                mobile = bundle.getString("mobile", "");
            }
            if (bundle.containsKey("verify_code")) {
                verifyCode = bundle.getString("verify_code", "");
            }
        }
    }

    private void bindViews() {
        headerView = (ActivityHeaderView) findViewById(R.id.activity_header_view);
        passwordInput = (EditText) findViewById(R.id.edit_psw);
        CheckBox showCheckBox = (CheckBox) findViewById(R.id.ckb_psw_visible);
        showCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.register_password);
        readExtras();
        bindViews();
    }

    /**
     * Only checks that the password is non-empty; there is no 6-to-15 length check here as in
     * LoginActivity. The plain password is also handed to ChangePasswordResponseListener,
     * separately from the encrypted payload.
     */
    public void onModifyClick(View view) {
        String password = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            showTip(R.string.msg_password_empty);
        } else {
            showMessageRes(R.string.msg_set);
            requestParams = new JsonParser("post",
                    token + "/login/rewrite_password/",
                    new ChangePasswordResponseListener(this, password));
            addCommonParams(requestParams);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", mobile);
                jsonObject.put("random_code", verifyCode);
                jsonObject.put("password", password);
                requestParams.addParam("encryption", CipherUtils.encrypt(jsonObject.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestManager.getInstance(this).enqueue(requestParams);
        }
    }
}
