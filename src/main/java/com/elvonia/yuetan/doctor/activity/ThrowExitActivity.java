/*
 * Collects feedback from five checkable options and a free-text field, then submits it. Tapping an
 * option row toggles its check box through onClick. The check box listener then records or clears
 * that option's label text and flag. submitFeedback sends the category taken from the launching
 * intent, the current text of selectedOptions and the extra input, as one JSON string passed
 * through CipherUtils.encrypt.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

//吐槽退出类，跳转与反馈类别相同
public class ThrowExitActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Boxes 1 to 5, each paired with optionLabelN for its text and with the clickable row
     * check_item_N.
     */
    private CheckBox optionCheckBox1;
    private CheckBox optionCheckBox2;
    private CheckBox optionCheckBox3;
    private CheckBox optionCheckBox4;
    private CheckBox optionCheckBox5;

    private TextView optionLabel1;
    private TextView optionLabel2;
    private TextView optionLabel3;
    private TextView optionLabel4;
    private TextView optionLabel5;

    EditText additionalInput;

    /**
     * Label text of each checked option, or null once it is unchecked; onCheckedChanged keeps
     * these in step with optionCheckedN.
     */
    String selectedOption1;
    String selectedOption2;
    String selectedOption3;
    String selectedOption4;
    String selectedOption5;
    String spareText;

    /**
     * Sent as type; read from the catgoryid extra, and 0 when none is supplied.
     */
    private int categoryId;

    /**
     * Sent as the description, using whatever text it holds when submitFeedback runs.
     */
    StringBuilder selectedOptions = new StringBuilder();
    boolean optionChecked1 = false;
    boolean optionChecked2 = false;
    boolean optionChecked3 = false;
    boolean optionChecked4 = false;
    boolean optionChecked5 = false;
    boolean spareChecked = false;

    /**
     * Flips the box and ties its visibility to its state: checked boxes show, and unchecked ones
     * turn invisible but keep their space. setChecked also fires onCheckedChanged when the state
     * changes.
     */
    private void toggleCheckBox(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            checkBox.setChecked(true);
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the header's right button visible with the submit text.
     */
    private void initViews() {
        headerView = (ActivityHeaderView) findViewById(R.id.header);
        headerView.setVisibility(HeaderPosition.RIGHT, View.VISIBLE);
        headerView.setText(HeaderPosition.RIGHT, R.string.common_submit);

        optionCheckBox1 = (CheckBox) findViewById(R.id.checkbox1);
        optionCheckBox2 = (CheckBox) findViewById(R.id.checkbox2);
        optionCheckBox3 = (CheckBox) findViewById(R.id.checkbox3);
        optionCheckBox4 = (CheckBox) findViewById(R.id.checkbox4);
        optionCheckBox5 = (CheckBox) findViewById(R.id.checkbox5);

        optionLabel1 = (TextView) findViewById(R.id.option_label1);
        optionLabel2 = (TextView) findViewById(R.id.option_label2);
        optionLabel3 = (TextView) findViewById(R.id.option_label3);
        optionLabel4 = (TextView) findViewById(R.id.option_label4);
        optionLabel5 = (TextView) findViewById(R.id.option_label5);

        // Boxes report through onCheckedChanged, and rows toggle their box through onClick.
        optionCheckBox1.setOnCheckedChangeListener(this);
        optionCheckBox2.setOnCheckedChangeListener(this);
        optionCheckBox3.setOnCheckedChangeListener(this);
        optionCheckBox4.setOnCheckedChangeListener(this);
        optionCheckBox5.setOnCheckedChangeListener(this);

        findViewById(R.id.check_item_1).setOnClickListener(this);
        findViewById(R.id.check_item_2).setOnClickListener(this);
        findViewById(R.id.check_item_3).setOnClickListener(this);
        findViewById(R.id.check_item_4).setOnClickListener(this);
        findViewById(R.id.check_item_5).setOnClickListener(this);

        additionalInput = (EditText) findViewById(R.id.feedback_additional);

    }

    /**
     * Must run after initViews, which assigns headerView.
     */
    private void initHeader() {
        headerView.setOnHeaderListener(new ThrowExitToolbarListener(this), true);
    }

    /**
     * Shows a progress message, then enqueues a request to the token-prefixed feedback path whose
     * response goes to ThrowExitSaveCallback.
     */
    final void submitFeedback() {
        showMessageRes(R.string.bbxgz_feedback_submit);

        requestParams = new JsonParser("post", token + "/feedback/add/",
                new ThrowExitSaveCallback(this));
        addCommonParams(requestParams);

        // If building the JSON throws, the request is still enqueued without the encryption
        // parameter.
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", categoryId);
            obj.put("description", selectedOptions.toString());
            obj.put("additional", additionalInput.getText().toString());

            requestParams.addParam("encryption",
                    CipherUtils.encrypt(obj.toString()));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestManager.getInstance(this).enqueue(requestParams);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a box stores its label's current text, and unchecking stores null; the flag
        // follows the same state, and other ids are ignored.
        switch (buttonView.getId()) {
            case R.id.checkbox1:
                if (isChecked) {
                    optionChecked1 = true;
                    selectedOption1 = optionLabel1.getText().toString();
                } else {
                    optionChecked1 = false;
                    selectedOption1 = null;
                }
                break;
            case R.id.checkbox2:
                if (isChecked) {
                    optionChecked2 = true;
                    selectedOption2 = optionLabel2.getText().toString();
                } else {
                    optionChecked2 = false;
                    selectedOption2 = null;
                }
                break;
            case R.id.checkbox3:
                if (isChecked) {
                    optionChecked3 = true;
                    selectedOption3 = optionLabel3.getText().toString();
                } else {
                    optionChecked3 = false;
                    selectedOption3 = null;
                }
                break;
            case R.id.checkbox4:
                if (isChecked) {
                    optionChecked4 = true;
                    selectedOption4 = optionLabel4.getText().toString();
                } else {
                    optionChecked4 = false;
                    selectedOption4 = null;
                }
                break;
            case R.id.checkbox5:
                if (isChecked) {
                    optionChecked5 = true;
                    selectedOption5 = optionLabel5.getText().toString();
                } else {
                    optionChecked5 = false;
                    selectedOption5 = null;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Rows check_item_1 to check_item_5 map to boxes 1 to 5; other ids do nothing.
        switch (view.getId()) {
            case R.id.check_item_1:
                toggleCheckBox(optionCheckBox1);
                break;
            case R.id.check_item_2:
                toggleCheckBox(optionCheckBox2);
                break;
            case R.id.check_item_3:
                toggleCheckBox(optionCheckBox3);
                break;
            case R.id.check_item_4:
                toggleCheckBox(optionCheckBox4);
                break;
            case R.id.check_item_5:
                toggleCheckBox(optionCheckBox5);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        // Keeps the keyboard hidden at start and resizes the layout when it opens, so the text
        // field stays in view.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // No bundle leaves categoryId at 0, and a bundle without the catgoryid key also yields 0
        // from getInt.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryId = bundle.getInt("catgoryid");
        }

        // initViews must come first because initHeader uses headerView.
        initViews();
        initHeader();
    }
}
