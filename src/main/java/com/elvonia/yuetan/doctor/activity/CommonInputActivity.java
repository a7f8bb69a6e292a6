/*
 * Generic text-input screen whose title, hint, right header button label, starting text and submit
 * behaviour all come from intent extras. onCreate reads the extras, then initViews fills the
 * header and the EditText, and header events go to InputDialogListener. submit posts the content
 * field encrypted to a path chosen by submitType and reports back through CommonInputCallback.
 * Canceling the progress dialog marks the pending request as canceled.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.constant.ButtonType;
import com.elvonia.yuetan.doctor.constant.SubmitType;
import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用Input输入页面（动态改变）
 */
public class CommonInputActivity extends BaseActivity {

    private static final String TAG = CommonInputActivity.class.getName();
    private String title;
    private String hint;
    private ButtonType buttonType;
    /**
     * Holds the starting text. content starts equal to it, and content is what submit sends, not
     * the EditText's live text.
     */
    String initialContent;
    String content;
    /**
     * false unless the "needSubmit" extra says otherwise.
     */
    boolean needSubmit = false;
    SubmitType submitType;

    EditText inputEdit;
    /**
     * 0 unless the "catgoryid" extra is present; it is sent as "type".
     */
    private int categoryId;

    private void initViews() {
        headerView = (ActivityHeaderView) findViewById(R.id.common_input_headerview);
        // The right header slot is always shown, with its label chosen by buttonType.
        headerView.setVisibility(HeaderPosition.RIGHT, View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            headerView.setText(HeaderPosition.TITLE, title);
        }
        // A switch on a null enum throws, so the "buttonType" extra must be present.
        switch (buttonType) {
            case BTN_TYPE_FINISH:
                headerView.setText(HeaderPosition.RIGHT, R.string.finish);
                break;
            case BTN_TYPE_CONFIRM:
                headerView.setText(HeaderPosition.RIGHT, R.string.confirm);
                break;
            case BTN_TYPE_SEND:
                headerView.setText(HeaderPosition.RIGHT, R.string.submit_comment);
                break;
            case BTN_TYPE_SUBMIT:
                headerView.setText(HeaderPosition.RIGHT, R.string.submit_notice);
                break;
            case BTN_TYPE_CANCLE:
                headerView.setText(HeaderPosition.RIGHT, R.string.cancel);
                break;
        }
        
        headerView.setOnHeaderListener(new InputDialogListener(this));
        inputEdit = (EditText) findViewById(R.id.input_editview);
        // append leaves the cursor after the preset text. The hint is shown only when there is no
        // starting text.
        if (!TextUtils.isEmpty(content)) {
            inputEdit.append(content);
        } else {
            inputEdit.setHint(hint);
        }
    }

    // 根据类型提交信息
    final void submit() {
        // Only Submit_Suggestion has a path. Any other type leaves url empty, so the request goes
        // to the token alone with no encrypted parameter.
        String url = "";
        switch (submitType) {
            case Submit_Suggestion:
                url = "/feedback/add/";
                break;
            default:
                break;
        }
        showMessageRes(R.string.submitting_feedback);
        requestParams = new JsonParser("post", token + url, new CommonInputCallback(this));
        addCommonParams(requestParams);
        // submit reads content, so content must already hold the text to send when this is called.
        try {
            JSONObject jsonObject = null;
            switch (submitType) {
                case Submit_Suggestion:
                    jsonObject = new JSONObject();
                    jsonObject.put("type", categoryId);
                    jsonObject.put("description", content);

                    // type and description are encrypted together into the single "encryption"
                    // parameter.
                    requestParams.addParam("encryption", CipherUtils.encrypt(jsonObject.toString()));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestManager.getInstance(this).enqueue(requestParams);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (requestParams != null) {
            requestParams.setCanceled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_input);
        // The keyboard starts hidden, and the window resizes when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("activity_title");
        hint = bundle.getString("activity_hint");
        buttonType = (ButtonType) bundle.getSerializable("buttonType");

        // Both fields are filled from the same extra, or set to "" when it is absent.
        if (bundle.containsKey("activity_content")) {
            initialContent = bundle.getString("activity_content");
            content = bundle.getString("activity_content");
        } else {
            initialContent = "";
            content = "";
        }

        // 判断是否需要提交
        needSubmit = bundle.containsKey("needSubmit") ? bundle.getBoolean("needSubmit") : false;
        if (bundle.containsKey("submitType")) {
            submitType = (SubmitType) bundle.getSerializable("submitType");
        } else {
            // Submit_Suggestion is the default when no "submitType" extra is given.
            submitType = SubmitType.Submit_Suggestion;
        }
        // 建议Type id
        if (bundle.containsKey("catgoryid")) {
            categoryId = bundle.getInt("catgoryid");
        }
        initViews();
    }
}
