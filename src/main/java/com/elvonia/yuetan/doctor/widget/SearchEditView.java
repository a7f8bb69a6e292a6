/*
 * Inflates a search layout holding an edit text, a clear button and a voice button, adds it to
 * this LinearLayout, and wires each part to a listener object that is given this view. The fields
 * are package-private, so those listener classes can read and change them. Callers read the text
 * with getEditTextStr and receive submissions through the SubmitListener set by setCallback. Voice
 * input opens a VoiceInputDialog with the activity from setActivity, so setActivity must come
 * before the voice button is tapped.
 */
package com.elvonia.yuetan.doctor.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.constant.SearchMode;
import com.elvonia.yuetan.doctor.widget.dialog.VoiceInputDialog;

/**
 * 搜索框: 输入框、清除按钮和语音按钮。本地搜索时每次输入都提交, 网络搜索时按键盘搜索键或语音结果才提交。
 */
public class SearchEditView extends LinearLayout {

    EditText editText;

    /**
     * 清除按钮, 有文字时显示
     */
    View clearButton;

    /**
     * Null until setCallback is called.
     */
    SubmitListener callback;

    /**
     * Used only to open the voice dialog. Null until setActivity is called.
     */
    Activity activity;

    /**
     * Starts as LOCAL_SEARCH. This class never changes it.
     */
    SearchMode searchType = SearchMode.LOCAL_SEARCH;

    public SearchEditView(Context context) {
        super(context);
        initView(context);
    }

    public SearchEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null root, so the layout's own root params are dropped; addView below
        // supplies MATCH_PARENT width and WRAP_CONTENT height.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_activity_headview_search, null);
        editText = (EditText) view.findViewById(R.id.et_search);
        clearButton = view.findViewById(R.id.search_cancle);
        View voiceButton = view.findViewById(R.id.iv_voice);

        editText.addTextChangedListener(new SearchTextWatcher(this));
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        voiceButton.setOnClickListener(new SearchClickListener(this));
        // Starts hidden because the box starts empty.
        clearButton.setVisibility(View.GONE);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEditTextHint(int resId) {
        editText.setHint(resId);
    }

    public void setCallback(SubmitListener callback) {
        this.callback = callback;
    }

    public String getEditTextStr() {
        return editText.getText().toString();
    }

    /**
     * 打开语音输入, 识别出的文字填进搜索框
     */
    void showVoiceDialog(View v) {
        // The tapped view v is passed to the speech listener together with this view.
        new VoiceInputDialog(activity, new SearchSpeechListener(this, v)).show();
    }
}
