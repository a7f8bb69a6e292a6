/*
 * First step of a password reset: the user enters a mobile number, asks for an SMS code, then
 * submits the number and code for verification. sendCode and onNextClick each check input through
 * validateMobile, put the mobile (and in onNextClick the random_code) into a JSON object, and send
 * it as a single "encryption" parameter produced by CipherUtils.encrypt. Their posts go to
 * SendCodeResponseListener and VerifyCodeResponseListener. onCreate pre-fills the mobile number
 * when the starting intent carries one.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.database.SmsObserver;
import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    EditText mobileInput;

    TextView sendCodeButton;

    EditText codeInput;


    final CountdownHandler countdownTimer = new CountdownHandler(this);

    SmsObserver smsObserver;
    int countdownSeconds = 60;

    /**
     * With isFirst true it checks a mobile number: empty gives msg_mobile_empty, and any length
     * other than 11 gives msg_mobile_legal, so a 7-digit entry fails. With isFirst false it checks
     * only that the text is non-empty, using msg_zipno_empty; onNextClick uses this mode for the
     * verification code.
     */
    private boolean validateMobile(String mobile, boolean isFirst) {
        if (isFirst) {
            if (TextUtils.isEmpty(mobile)) {
                showTip(R.string.msg_mobile_empty);
            } else {
                if (mobile.length() != 11) {
                    showTip(R.string.msg_mobile_legal);
                } else {
                    return true;
                }
            }
        } else {
            if (TextUtils.isEmpty(mobile)) {
                showTip(R.string.msg_zipno_empty);
            } else {
                return true;
            }
        }
        return false;
    }


    void sendCode(String mobile) {
        // Re-enables the send button on a failed check so the user can correct the number and tap
        // again.
        if (!validateMobile(mobile, true)) {
            sendCodeButton.setEnabled(true);
            return;
        }

        showMessageRes(R.string.msg_get_verification);
        requestParams = new JsonParser("post",
                token + "/login/send_mc/",
                new SendCodeResponseListener(this));
        addCommonParams(requestParams);
        try {
            JSONObject jsonObject = new JSONObject();
            // The payload reads the input field again rather than using the mobile argument; both
            // are the trimmed text of mobileInput.
            jsonObject.put("mobile", mobileInput.getText().toString().trim());
            requestParams.addParam("encryption", CipherUtils.encrypt(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance(this).enqueue(requestParams);
    }

    private void bindViews() {
        headerView = (ActivityHeaderView) findViewById(R.id.activity_header_view);
        mobileInput = (EditText) findViewById(R.id.edit_mobile);
        codeInput = (EditText) findViewById(R.id.edit_code);
        sendCodeButton = (TextView) findViewById(R.id.text_Send_again);
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.register_mobile);

        bindViews();
        bindListeners();

        // LoginActivity.onForgetPassword passes the typed mobile as this extra; the cursor is then
        // placed after the last character.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("mobile")) {
                mobileInput.setText(bundle.getString("mobile", ""));
                mobileInput.setSelection(mobileInput.getText().length());
            }
        }
    }

    /**
     * The mobile number itself is not rechecked here, only that a code was entered. The mobile and
     * code captured now are passed to VerifyCodeResponseListener, separately from the encrypted
     * payload.
     */
    public void onNextClick(View view) {
        String mobile = mobileInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (!validateMobile(code, false)) {
            return;
        }
        showMessageRes(R.string.msg_wait_code_again);
        requestParams = new JsonParser("post",
                token + "/login/validation/",
                new VerifyCodeResponseListener(this, mobile, code));
        addCommonParams(requestParams);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mobileInput.getText().toString().trim());
            jsonObject.put("random_code", codeInput.getText().toString().trim());
            requestParams.addParam("encryption", CipherUtils.encrypt(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance(this).enqueue(requestParams);
    }

}
