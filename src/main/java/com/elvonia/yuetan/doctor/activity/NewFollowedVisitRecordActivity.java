/*
 * Lists a patient's follow-up records and lets the doctor start a new follow-up. Each onResume
 * posts a request for the record list and cancels any pending one. parseRecordList rebuilds the
 * shared records list in place, and refreshAdapter either notifies the adapter or creates it once
 * around that same list. Pressing the new-follow-up button posts a second request through the same
 * requestParams slot, so it cancels a pending list load, and showFollowupReminder turns a reply of
 * that kind into a dialog. The patient uid and the record bean come from the launching intent's
 * extras and are read once in onCreate.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.adapter.ViewHolderAdapter;
import com.elvonia.yuetan.doctor.bean.NewFollowedVisitRecordBean;
import com.elvonia.yuetan.doctor.bean.NewVisitRecord;
import com.elvonia.yuetan.doctor.bean.NewVisitRecord.FollowupDataBean;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.PullListView;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.elvonia.yuetan.doctor.widget.dialog.ButtonMode;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;
import com.elvonia.yuetan.doctor.widget.dialog.MessageType;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new followed-visit record screen - the screen which lists all followed-visit records of the patient.
 * 新的随访管理界面.
 */
public class NewFollowedVisitRecordActivity extends BaseActivity implements View.OnClickListener, RetryListener {
    private static final String logTag = NewFollowedVisitRecordActivity.class.getName();

    /**
     * Patient id sent as "user_id" in both requests; it is read from the "patientuid" extra.
     */
    int patientUid;
    NewFollowedVisitRecordBean visitRecordBean;

    // outer views
    PullListView listView;
    LinearLayout loadingContainer;

    // measure-recordList
    private List<NewVisitRecord> records = new ArrayList<NewVisitRecord>();
    /**
     * Created on the first refreshAdapter call around the records list itself, so records must be
     * changed in place and never reassigned, or the adapter would keep showing the old list.
     */
    private ViewHolderAdapter<NewVisitRecord, VisitRecordViewHolder> adapter;// 新的listview显示指标的adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_followed_visit_record);
        headerView = (ActivityHeaderView) findViewById(R.id.new_visit_record_header);
        headerView.setTitle(getString(R.string.user_title_followup_record));

        /** Init views which will be used later. */
        loadingContainer = (LinearLayout) findViewById(R.id.new_visit_record_loading_container);
        listView = (PullListView) findViewById(R.id.new_visit_record_list_view);
        // Pull and refresh gestures are off; in the shown code loads start only from onResume and
        // onRetry.
        listView.setPullable(false);
        listView.setRefreshable(false);
        findViewById(R.id.record_new_followup_btn).setOnClickListener(this);// 启动随访流程的监听事件

        // The error layout 错误提示界面
        errorView = (ErrorView) findViewById(R.id.follwed_visit_record_activity_error_view);
        errorView.setErrorListener(this);

        // Assumes the launching intent carries extras, because getExtras() returns null otherwise
        // and the next line would throw; a missing "patientuid" key gives 0.
        Bundle bundle = getIntent().getExtras();
        patientUid = bundle.getInt("patientuid");
        visitRecordBean = bundle.getParcelable("visitRecordBean");

        // Makes the first loadRecords call, which comes from onResume, show the full-screen
        // loading state.
        isFirstLoad = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a follow-up screen, so the list shows
        // records added in the meantime.
        loadRecords();
    }

    // 解析获取到的record list
    void parseRecordList(JSONArray jsonArray) throws JSONException {

        // A null array throws before records is cleared, so the old list stays on screen.
        if (jsonArray == null) {
            throw new NullPointerException(" the jsonObject is null ");
        }

        // Cleared rather than replaced, because the adapter holds this very list.
        records.clear();

        for (int i = 0; i < jsonArray.length(); i++) {

            // getJSONObject throws JSONException for an element that is not an object; the records
            // added up to that point stay in the list and the view updates below are skipped.
            JSONObject jo = jsonArray.getJSONObject(i);
            NewVisitRecord record = new NewVisitRecord();
            record.setFollowup_id(jo.optString("followup_id"));
            record.setRecord_time(jo.optString("record_time"));
            record.setFollowup_time(jo.optString("followup_time"));
            // A record without "followup_data" is kept with no measurements, so the parse does not
            // stop with the list already cleared.
            JSONArray followupData = jo.optJSONArray("followup_data");
            ArrayList<FollowupDataBean> data = new ArrayList<NewVisitRecord.FollowupDataBean>();
            List<String> measureFeatureIds = new ArrayList<String>();
            List<String> measureFeatureValues = new ArrayList<String>();
            List<String> measureFeatureUnits = new ArrayList<String>();
            List<String> measureFeatureStatus = new ArrayList<String>();
            // Each measurement lands at the same index in all four lists, so index 2 of the ids
            // matches index 2 of the values, units and statuses; a missing key adds an empty
            // string and keeps the lists aligned.
            for (int j = 0; followupData != null && j < followupData.length(); j++) {
                JSONObject fd = followupData.getJSONObject(j);
                measureFeatureIds.add(fd.optString("feature_id"));
                measureFeatureValues.add(fd.optString("value"));
                measureFeatureUnits.add(fd.optString("unit"));
                measureFeatureStatus.add(fd.optString("normal_status"));
            }
            record.setFollowup_data(data);
            record.setMeasurefeatureIdList(measureFeatureIds);
            record.setMeasurefeatureValueList(measureFeatureValues);
            record.setMeasurefeatureUnitList(measureFeatureUnits);
            record.setMeasurefeatureStatusList(measureFeatureStatus);
            records.add(record);
        }
        // Reached only when every element parsed, so the normal view switches in over a complete
        // list.
        errorView.setMode(ViewMode.MODE_NORMAL);

        listView.onRefreshComplete();
        refreshAdapter();

    }

    // the followup id to be processed
    void showFollowupReminder(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            throw new NullPointerException(" the jsonObject is null ");
        }

        // getInt and getString throw JSONException when a key is missing, and parseLong throws
        // NumberFormatException for a time that is not numeric; in either case no dialog is shown.
        int followUpId = jsonObject.getInt("followup_id");

        int numberOfFollowUp = jsonObject.getInt("number");
        long endForRecord = Long.parseLong(jsonObject.getString("overdue_time"));
        long startForNext = Long.parseLong(jsonObject.getString("start_time"));

        // check the state for the next follow-up
        if (jsonObject.getInt("is_next") == 1) {
            // next follow-up has not started ,only ok button
            MessageDialog dialog = new MessageDialog(this);
            dialog.setButtonMode(ButtonMode.ONE);
            dialog.setMessageType(MessageType.REMINDER);
            dialog.setErrorText(getString(R.string.user_followup_start_tips, String.valueOf(numberOfFollowUp),
                    DateUtil.formatDate(startForNext)));
            dialog.setListener(new NotStartedNoticeListener(this, dialog));
            dialog.show();
        } else {
            // existing the current follow-up, let the user record current
            // follow-up
            MessageDialog dialog = new MessageDialog(this);
            dialog.setButtonMode(ButtonMode.DEFAULT);
            dialog.setMessageType(MessageType.REMINDER);
            dialog.setErrorText(getString(R.string.user_followup_exist_tips, String.valueOf(numberOfFollowUp),
                    DateUtil.formatDate(endForRecord)));
            dialog.setListener(new ConfirmNavigateListener(this, followUpId, startForNext, dialog));
            dialog.show();
        }
    }

    private void loadRecords() {

        // Only a first load hides the content and shows the loading view; other calls reload
        // behind the list already on screen.
        if (isFirstLoad) {
            loadingContainer.setVisibility(View.GONE);
            errorView.setMode(ViewMode.MODE_LOADING);
        }

        // Flags the outstanding request as canceled before the single tracked request field is
        // overwritten.
        if (requestParams != null) {
            requestParams.setCanceled(true);
        }

        requestParams = new JsonParser("post", token + "/followup/followup_record_list/",
                new VisitRecordRequestListener(this));
        addCommonParams(requestParams);
        requestParams.addParam("user_id", String.valueOf(patientUid));
        RequestManager.getInstance(this).enqueue(requestParams);
    }

    // 刷新数据到界面
    private void refreshAdapter() {

        // The adapter is built once; after that a notify is enough, because the adapter already
        // holds records.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new NewVisitRecordAdapter(NewFollowedVisitRecordActivity.this,
                    NewFollowedVisitRecordActivity.this, R.layout.layout_new_followup_list_item, records);
            listView.setAdapter(adapter);
        }
    }

    // 获取可以随访的id值
    private void loadCanRecordFollowIds() {
        // Shares the requestParams slot with loadRecords, so this call cancels a list load that is
        // still in flight.
        if (requestParams != null) {
            requestParams.setCanceled(true);
        }

        showMessage(getResources().getString(R.string.user_followup_check_available));

        // 看见可否开始随访入口
        requestParams = new JsonParser("post", token + "/followup/get_can_record_follow_id/",
                new VisitDetailRequestListener(this));
        addCommonParams(requestParams);
        requestParams.addParam("user_id", String.valueOf(patientUid));
        RequestManager.getInstance(this).enqueue(requestParams);

    }

    @Override
    public void onRetry() {
        // Forces the loading state again before the list request is retried.
        isFirstLoad = true;
        loadRecords();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.record_new_followup_btn:// 查看可否开始随访入口
                loadCanRecordFollowIds();
                break;

            default:
                break;
        }
    }
}
