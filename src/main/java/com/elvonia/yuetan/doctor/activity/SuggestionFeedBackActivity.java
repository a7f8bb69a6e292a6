/*
 * Offers seven feedback categories and opens an input screen for the one tapped. onCreate sets the
 * layout before initViews, which finds the seven rows and routes all of their clicks to onClick.
 * Each click carries the send button type, needSubmit true and the suggestion submit type, plus a
 * category id from 0 to 6 by row order. Row 2 opens ThrowExitActivity with only those extras, and
 * the other rows open CommonInputActivity with a title and a hint.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.constant.ButtonType;
import com.elvonia.yuetan.doctor.constant.SubmitType;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;

public class SuggestionFeedBackActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout categoryRow1;
    private RelativeLayout categoryRow2;
    private RelativeLayout categoryRow3;
    private RelativeLayout categoryRow4;
    private RelativeLayout categoryRow5;
    private RelativeLayout categoryRow6;
    private RelativeLayout categoryRow7;

    private void initViews() {
        headerView = (ActivityHeaderView) findViewById(R.id.suggestion_header);
        categoryRow1 = (RelativeLayout) findViewById(R.id.category_row_1);
        categoryRow2 = (RelativeLayout) findViewById(R.id.category_row_2);
        categoryRow3 = (RelativeLayout) findViewById(R.id.category_row_3);
        categoryRow4 = (RelativeLayout) findViewById(R.id.category_row_4);
        categoryRow5 = (RelativeLayout) findViewById(R.id.category_row_5);
        categoryRow6 = (RelativeLayout) findViewById(R.id.category_row_6);
        categoryRow7 = (RelativeLayout) findViewById(R.id.category_row_7);

        // All rows share this activity as their listener, and onClick tells them apart by view id.
        categoryRow1.setOnClickListener(this);
        categoryRow2.setOnClickListener(this);
        categoryRow3.setOnClickListener(this);
        categoryRow4.setOnClickListener(this);
        categoryRow5.setOnClickListener(this);
        categoryRow6.setOnClickListener(this);
        categoryRow7.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The common extras go in before the switch; a click from any other view falls to default,
        // and the bundle is dropped without starting a screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("buttonType", ButtonType.BTN_TYPE_SEND);
        bundle.putBoolean("needSubmit", true);
        bundle.putSerializable("submitType", SubmitType.Submit_Suggestion);

        switch (v.getId()) {
            case R.id.category_row_1:
                bundle.putString("activity_title", getString(R.string.user_suggestion_feedback));
                bundle.putString("activity_hint", getString(R.string.user_suggestion_please_put));
                // Category ids follow row order, so row 1 gets id 0; the key is spelled
                // "catgoryid", and the receiving screens must read that exact key.
                bundle.putInt("catgoryid", 0);
                startActivityWithBundle(bundle, CommonInputActivity.class);
                break;
            case R.id.category_row_2:
                // This row opens a different screen and supplies no title or hint.
                bundle.putInt("catgoryid", 1);
                startActivityWithBundle(bundle, ThrowExitActivity.class);
                break;
            case R.id.category_row_3:
                bundle.putString("activity_title", getString(R.string.user_suggestion_apply_support));
                bundle.putString("activity_hint", getString(R.string.user_suggestion_please_put_clearly));
                bundle.putInt("catgoryid", 2);
                startActivityWithBundle(bundle, CommonInputActivity.class);
                break;
            case R.id.category_row_4:
                bundle.putString("activity_title", getString(R.string.user_suggestion_doctor_manage));
                bundle.putString("activity_hint", getString(R.string.user_default_please_put));
                bundle.putInt("catgoryid", 3);
                startActivityWithBundle(bundle, CommonInputActivity.class);
                break;
            case R.id.category_row_5:
                bundle.putString("activity_title", getString(R.string.user_suggestion_other));
                bundle.putString("activity_hint", getString(R.string.user_suggestion_please_put_other));
                bundle.putInt("catgoryid", 4);
                startActivityWithBundle(bundle, CommonInputActivity.class);
                break;
            case R.id.category_row_6:
                bundle.putString("activity_title", getString(R.string.user_suggestion_monitor));
                // Rows 6 and 7 share the same hint string and differ only in title and id.
                bundle.putString("activity_hint", getString(R.string.user_suggestion_please_describe));
                bundle.putInt("catgoryid", 5);
                startActivityWithBundle(bundle, CommonInputActivity.class);
                break;
            case R.id.category_row_7:
                bundle.putString("activity_title", getString(R.string.user_suggestion_maintenance));
                bundle.putString("activity_hint", getString(R.string.user_suggestion_please_describe));
                bundle.putInt("catgoryid", 6);
                startActivityWithBundle(bundle, CommonInputActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns null without it.
        setContentView(R.layout.activity_suggestion_feed_back);
        initViews();
    }
}
