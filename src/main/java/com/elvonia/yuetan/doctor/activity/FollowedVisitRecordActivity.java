/*
 * Shows a patient's follow-up visit history and lets the doctor ask to start a new visit record.
 * onCreate reads the patient uid and a parcelable visit-record bean from the intent extras and
 * wires the views. onResume and onRetry both set isFirstLoad and call fetchRecords, which posts
 * the patient's user_id and hands the response to VisitRecordCallback. parseRecords fills the
 * shared records list, and refreshList binds that list to the pull list through one lazily created
 * adapter. The new-visit button calls checkCanRecord, and showReminderDialog turns a server
 * reminder object into one of two dialogs. Both requests reuse the inherited requestParams field,
 * so starting one cancels whichever is still pending.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.adapter.ViewHolderAdapter;
import com.elvonia.yuetan.doctor.bean.FollowedVisitRecord;
import com.elvonia.yuetan.doctor.bean.NewFollowedVisitRecordBean;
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

public class FollowedVisitRecordActivity extends BaseActivity implements View.OnClickListener, RetryListener {
    private static final String logTag = FollowedVisitRecordActivity.class.getName();

    LinearLayout listContainer;

    PullListView recordList;

    private ViewHolderAdapter<FollowedVisitRecord, ItemViewHolder> recordAdapter;
    LayoutInflater inflater;

    /**
     * Owned by the activity and handed by reference to the adapter in refreshList, so parseRecords
     * changes this same list in place with clear and add; assigning a new list here would leave
     * the adapter showing the old one.
     */
    private List<FollowedVisitRecord> records = new ArrayList<FollowedVisitRecord>();
    /**
     * Read from the "patientuid" extra in onCreate, where Bundle.getInt gives 0 if the key is
     * absent; sent as user_id by both fetchRecords and checkCanRecord.
     */
    int patientUid;
    NewFollowedVisitRecordBean visitRecord;

    /**
     * Rebuilds records from the server array, replacing the previous contents rather than
     * appending. Missing scalar keys become "" or 0 via opt*, and a record without "followup_data"
     * is kept with no diseases, but a missing "field" array throws JSONException and "record_data"
     * must be present or the inner loop throws NullPointerException.
     */
    void parseRecords(JSONArray jsonRecords) throws JSONException {
        // A null array fails before records is cleared, so the list the adapter shows stays as it
        // was.
        if (jsonRecords == null) throw new NullPointerException(" the jsonObject is null ");
        records.clear();
        for (int i = 0; i < jsonRecords.length(); i++) {
            JSONObject jsonObject = jsonRecords.getJSONObject(i);
            FollowedVisitRecord followedVisitRecord = new FollowedVisitRecord();
            followedVisitRecord.setFollowup_id(jsonObject.optString("followup_id"));
            followedVisitRecord.setFollowup_time(jsonObject.optString("followup_time"));

            // optJSONArray returns null when the key is missing or not an array, which is why the
            // loop condition tests followArray before reading its length.
            JSONArray followArray = jsonObject.optJSONArray("followup_data");
            List<FollowedVisitRecord.FollowupDataBean> followupDataBeanList = new ArrayList<FollowedVisitRecord.FollowupDataBean>();
            for (int j = 0; followArray != null && j < followArray.length(); j++) {
                JSONObject object = followArray.getJSONObject(j);
                FollowedVisitRecord.FollowupDataBean followupDataBean = new FollowedVisitRecord.FollowupDataBean();
                followupDataBean.setDisease_id(object.optString("disease_id"));
                followupDataBean.setNormal_status(object.optString("normal_status"));
                followupDataBean.setRecord_time(object.optString("record_time"));
                followupDataBean.setDisease_name(object.optString("disease_name"));
                JSONArray jsonArray = object.optJSONArray("record_data");
                List<FollowedVisitRecord.FollowupDataBean.RecordDataBean> recordDataBeanList = new ArrayList<FollowedVisitRecord.FollowupDataBean.RecordDataBean>();
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                    FollowedVisitRecord.FollowupDataBean.RecordDataBean recordDataBean = new FollowedVisitRecord.FollowupDataBean.RecordDataBean();
                    recordDataBean.setFeature_id(jsonObject1.optInt("field_id"));
                    recordDataBean.setFeature_name(jsonObject1.optString("feature_name"));
                    recordDataBean.setNormal_status(jsonObject1.optInt("normal_status"));
                    JSONArray fieldArray = jsonObject1.getJSONArray("field");
                    List<FollowedVisitRecord.FollowupDataBean.RecordDataBean.FieldBean> recordDataBeans = new ArrayList<FollowedVisitRecord.FollowupDataBean.RecordDataBean.FieldBean>();
                    for (int j1 = 0; j1 < fieldArray.length(); j1++) {
                        JSONObject jsonObject2 = fieldArray.getJSONObject(j1);
                        FollowedVisitRecord.FollowupDataBean.RecordDataBean.FieldBean fieldBean =
                                new FollowedVisitRecord.FollowupDataBean.RecordDataBean.FieldBean();
                        fieldBean.setField_id(jsonObject2.optInt("field_id"));
                        fieldBean.setUnit(jsonObject2.optString("unit"));
                        fieldBean.setField_name(jsonObject2.optString("field_name"));
                        fieldBean.setValue(jsonObject2.optString("value"));
                        recordDataBeans.add(fieldBean);
                    }
                    recordDataBean.setField(recordDataBeans);
                    recordDataBeanList.add(recordDataBean);
                }
                followupDataBean.setRecord_data(recordDataBeanList);
                followupDataBeanList.add(followupDataBean);
            }
            followedVisitRecord.setFollowup_data(followupDataBeanList);
            records.add(followedVisitRecord);
        }

        // Only reached once the whole array has parsed; a JSONException part way through leaves
        // records partly rebuilt, the error view in its loading mode and the adapter not notified.
        errorView.setMode(ViewMode.MODE_NORMAL);
        recordList.onRefreshComplete();
        refreshList();
    }

    /**
     * Every field except plan_visit_time is read with getInt or getString before any dialog is
     * built, so a missing key throws JSONException and nothing is shown. The timestamp strings go
     * through Long.parseLong and throw NumberFormatException if they are not numeric.
     * plan_visit_time is read with optString, so its absence is not reported as a JSONException
     * but still fails in Long.parseLong.
     */
    void showReminderDialog(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) throw new NullPointerException(" the jsonObject is null ");
        int followupId = jsonObject.getInt("followup_id");
        int repeat_count = jsonObject.getInt("number");
        String overDueTime = DateUtil.formatDate(Long.parseLong(jsonObject.getString("overdue_time")));
        int is_add_to = jsonObject.getInt("is_add_to");
        long startTime = Long.parseLong(jsonObject.getString("start_time"));
        long planTime = Long.parseLong(jsonObject.optString("plan_visit_time"));
        int is_next = jsonObject.getInt("is_next");
        // is_next == 1 gives a one-button dialog with the repeat count and start time that only
        // dismisses. Any other value gives a two-button dialog whose listener carries followupId.
        // Its text depends on is_add_to: with is_next 0 and is_add_to 1 it shows the count with
        // the formatted plan_visit_time; with is_add_to 0 it shows the count with the formatted
        // overdue_time.
        if (is_next == 1) {
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setButtonMode(ButtonMode.ONE);
            messageDialog.setMessageType(MessageType.REMINDER);
            messageDialog.setErrorText(getString(R.string.text_it_is_not_time_to_return_visit, String.valueOf(repeat_count), DateUtil.formatDate(startTime)));
            messageDialog.setListener(new DismissDialogListener(this, messageDialog));
            messageDialog.show();
        } else {
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setButtonMode(ButtonMode.DEFAULT);
            messageDialog.setMessageType(MessageType.REMINDER);
            if (is_add_to == 1) {
                messageDialog.setErrorText(getString(R.string.text_contract_follow_reminder, String.valueOf(repeat_count), DateUtil.formatDate(planTime)));
            } else {
                messageDialog.setErrorText(getString(R.string.text_visit_record_reminder, String.valueOf(repeat_count), overDueTime));
            }
            messageDialog.setListener(new AddRecordDialogListener(this, followupId, messageDialog));
            messageDialog.show();
        }
    }

    //获取历史纪录
    private void fetchRecords() {
        // Only the first load hides the list and shows the loading view; onResume and onRetry set
        // isFirstLoad to true before calling here.
        if (isFirstLoad) {
            listContainer.setVisibility(View.GONE);
            errorView.setMode(ViewMode.MODE_LOADING);
        }
        // The field is shared with checkCanRecord, so the previous request is marked cancelled
        // before the field is replaced.
        if (null != requestParams) {
            requestParams.setCanceled(true);
        }
        requestParams = new JsonParser("post",
                token + "/followup/followed_list/",
                new VisitRecordCallback(this));
        addCommonParams(requestParams);
        requestParams.addParam("user_id", String.valueOf(patientUid));
        RequestManager.getInstance(this).enqueue(requestParams);
    }

    /**
     * The first call creates the adapter over records and attaches it to the list; later calls
     * only notify it, which works because records is always the same list object.
     */
    private void refreshList() {
        if (null != recordAdapter) {
            recordAdapter.notifyDataSetChanged();
        } else {
            recordAdapter = new VisitRecordAdapter(this, this, R.layout.list_followed_visit_record_item, records);
            recordList.setAdapter(recordAdapter);
        }
    }

    /**
     * Shows a progress message and posts the patient's user_id to the can-record endpoint;
     * VisitSummaryCallback receives the response.
     */
    private void checkCanRecord() {
        if (null != requestParams) {
            requestParams.setCanceled(true);
        }
        showMessage(getResources().getString(R.string.msgcanrecordmessage));
        requestParams = new JsonParser("post",
                token + "/followup/can_record_follow_id/",
                new VisitSummaryCallback(this));
        addCommonParams(requestParams);
        requestParams.addParam("user_id", String.valueOf(patientUid));
        RequestManager.getInstance(this).enqueue(requestParams);
    }


    @Override
    public void onRetry() {
        // Forces the loading view again so a retry from the error view looks like a fresh first
        // load.
        isFirstLoad = true;
        fetchRecords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new_visit:
                checkCanRecord();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_record_follow);
        inflater = LayoutInflater.from(this);
        headerView = (ActivityHeaderView) findViewById(R.id.visit_record_header_view);
        headerView.setTitle(getString(R.string.text_followup_history_record));
        listContainer = (LinearLayout) findViewById(R.id.layout_container);
        recordList = (PullListView) findViewById(R.id.list_visit_record);
        recordList.setPullable(false);
        recordList.setRefreshable(false);
        findViewById(R.id.btn_new_visit).setOnClickListener(this);
        errorView = (ErrorView) findViewById(R.id.relt_error_container);
        errorView.setErrorListener(this);
        Bundle bundle = getIntent().getExtras();
        // Reads extras without a null check, so this activity expects to be started with a bundle
        // that holds these keys.
        patientUid = bundle.getInt("patientuid");
        visitRecord = bundle.getParcelable("visitRecordBean");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the activity returns to the foreground, so records added on another
        // screen appear when the user comes back.
        isFirstLoad = true;
        fetchRecords();
    }
}
