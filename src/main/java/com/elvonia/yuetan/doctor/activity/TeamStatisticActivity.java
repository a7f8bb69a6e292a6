/*
 * Shows team patient statistics for a date range as three charts: by sign, by disease and by sex.
 * onCreate sets the range to about the last year in epoch seconds and loads it. Each date picker
 * changes one end of the range, checks it against the other end and reloads. loadStatistics
 * cancels any earlier request and posts the team id and the range. fillStatistics turns a response
 * object into a label-to-count map for each chart and hides any section with no rows.
 */
package com.elvonia.yuetan.doctor.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.DiseaseStatistic;
import com.elvonia.yuetan.doctor.bean.SexStatistic;
import com.elvonia.yuetan.doctor.bean.SignStatistic;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.TeamStatisticView;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.elvonia.yuetan.doctor.widget.picker.DateSelectListener;
import com.elvonia.yuetan.doctor.widget.picker.DateTimePickerPopup;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamStatisticActivity extends BaseActivity implements
        DateSelectListener, RetryListener {

    private static final String TAG = TeamStatisticActivity.class.getName();

    private TextView startTimeView;
    private TextView endTimeView;
    private TeamStatisticView signView;
    private TeamStatisticView diseaseView;
    private TeamStatisticView sexView;

    LinearLayout resultLayout;

    /**
     * Start of the range in seconds since the epoch, at midnight of the chosen day; it is sent as
     * start_time.
     */
    private long startTime;

    /**
     * End of the range in seconds. onCreate sets it to the current moment, while a picked day
     * becomes that day's last second.
     */
    private long endTime;

    /**
     * Rows parsed from the last response; fillStatistics clears each list and refills it on every
     * call.
     */
    private List<SignStatistic> signList = new ArrayList<SignStatistic>();
    private List<DiseaseStatistic> diseaseList = new ArrayList<DiseaseStatistic>();
    private List<SexStatistic> sexList = new ArrayList<SexStatistic>();

    /**
     * The range end the open picker edits: 1 for the start, 2 for the end, 0 before any picker has
     * opened, in which case a selection only reloads.
     */
    private int pickerTarget = 0;

    /**
     * Chart inputs keyed by display label, which joins the name, the count followed by 人, and the
     * percentage; the value is the count. Equal labels overwrite each other, so duplicate rows
     * become one entry.
     */
    private Map<String, Double> diseaseData = new HashMap<String, Double>();
    private Map<String, Double> sexData = new HashMap<String, Double>();
    private Map<String, Double> signData = new HashMap<String, Double>();

    /**
     * Opens a date-only picker at the bottom of the content view, preset to the given day, and
     * sends the choice to onDateSelected.
     */
    private void showDatePicker(int year, int month, int day) {
        DateTimePickerPopup datePicker = new DateTimePickerPopup(this);
        datePicker.setShowTime(false);
        datePicker.setSelectedDate(year, month, day);
        datePicker.prepareWheels();
        datePicker.setDateListener(this);
        datePicker.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDateSelected(int year, int month, int day, int hour,
            int minute) {
        // Builds yyyy-MM-dd with zero padding, so month 3 and day 7 give -03-07 while 11 and 25
        // give -11-25; hour and minute are ignored.
        String date = year
                + (month < 10 ? ("-0" + month) : "-" + String.valueOf(month))
                + (day < 10 ? ("-0" + day) : "-" + day);

        // A start later than the current end is rejected with a toast, and no reload follows.
        if (pickerTarget == 1) {
            long sTime = DateUtil.parseDate(date, "yyyy-MM-dd");
            if (pickerTarget == 1 && sTime > endTime) {
                ToastUtil.showToast(R.string.bbxgz_statistic_start_time_error);
                return;
            }
            startTimeView.setText(date);
            startTime = sTime;
        } else if (pickerTarget == 2) {
            // Adds 86399 seconds to reach the day's last second, so picking the start day as the
            // end still gives a one-day range that passes the check.
            long eTime = DateUtil.parseDate(date, "yyyy-MM-dd") + 3600 * 24
                    - 1;
            if (pickerTarget == 2 && eTime < startTime) {
                ToastUtil.showToast(R.string.bbxgz_statistic_end_time_error);
                return;
            }
            endTimeView.setText(date);
            endTime = eTime;
        }
        // Runs after any accepted pick, including when pickerTarget is still 0.
        loadStatistics();
    }

    /**
     * Reads the shown yyyy-MM-dd text back into numbers to preset the picker; the text must keep
     * that form, or parseInt or the array index fails.
     */
    public void onSetStartTime(View view) {
        // This local string shadows the startTime field, which stays untouched here.
        String startTime = startTimeView.getText().toString();
        String[] strs = startTime.split("[-]");
        int year = Integer.parseInt(strs[0]);
        int month = Integer.parseInt(strs[1]);
        int day = Integer.parseInt(strs[2]);
        showDatePicker(year, month, day);
        // Set after the popup is shown; this works because the choice arrives later through
        // onDateSelected.
        pickerTarget = 1;
    }

    /**
     * Same as onSetStartTime, but it presets from the end label and targets the end.
     */
    public void onSetEndTime(View view) {
        String endTime = endTimeView.getText().toString();
        String[] strs = endTime.split("[-]");
        int year = Integer.parseInt(strs[0]);
        int month = Integer.parseInt(strs[1]);
        int day = Integer.parseInt(strs[2]);
        showDatePicker(year, month, day);
        pickerTarget = 2;
    }

    /**
     * Fills each chart when its array is present and non-empty; an empty or absent section hides
     * that chart and its tip. A null object switches to the no-data view.
     */
    void fillStatistics(JSONObject data) throws JSONException {
        if (data == null) {
            errorView.setMode(ViewMode.MODE_NO_DATA);
            return;
        }
        assert data != null;

        JSONArray signArr = data.optJSONArray("sign");

        signList.clear();

        if (signArr != null && signArr.length() > 0) {
            double total = 0;
            JSONObject obj;
            SignStatistic sign;
            for (int i = 0; i < signArr.length(); i++) {
                obj = signArr.getJSONObject(i);
                sign = new SignStatistic();
                sign.setSign_id(obj.optString("sign_id"));
                sign.setSign_name(obj.optString("sign_name"));
                sign.setNumber(obj.optString("number"));
                signList.add(sign);
                // Counts arrive as strings and are summed as doubles; a non-numeric count throws
                // NumberFormatException out of this method, possibly with signList already partly
                // refilled.
                total += Double.parseDouble(sign.getNumber());
            }

            signData.clear();

            for (int i = 0; i < signList.size(); i++) {
                sign = signList.get(i);
                // The sign share is rounded to three decimals first and scaled afterwards, so 1
                // out of 4 gives 0.250 and a label ending in 25.0%.
                String persent = String.format(
                        "%.3f",
                        Double.parseDouble(sign.getNumber()) / total);
                signData.put(
                        sign.getSign_name()
                                + ","
                                + sign.getNumber()
                                + "人,"
                                + Float.parseFloat(persent)
                                * 100 + "%",
                        Double.parseDouble(sign.getNumber()));
            }

            // Clearing, setting the data and drawing run in that order on each call.
            signView.clear();
            signView.setData(signData);
            signView.showChart();
            signView.setVisibility(View.VISIBLE);
            findViewById(R.id.tongji_sign_tip).setVisibility(View.VISIBLE);
        } else {
            signView.setVisibility(View.GONE);
            findViewById(R.id.tongji_sign_tip).setVisibility(View.GONE);
        }

        JSONArray diseaseArr = data.optJSONArray("disease");

        diseaseList.clear();

        if (diseaseArr != null && diseaseArr.length() > 0) {
            JSONObject obj;
            DiseaseStatistic disease;

            double total = 0;

            for (int i = 0; i < diseaseArr.length(); i++) {
                obj = diseaseArr.getJSONObject(i);
                disease = new DiseaseStatistic();
                disease.setDisease_id(obj.optString("disease_id"));
                disease.setDisease_name(obj.optString("disease_name"));
                disease.setNumber(obj.optString("number"));
                diseaseList.add(disease);

                total += Double.parseDouble(disease.getNumber());
            }

            diseaseData.clear();

            for (int i = 0; i < diseaseList.size(); i++) {
                disease = diseaseList.get(i);

                // Disease shares are scaled before rounding to one decimal, so 1 out of 3 gives
                // 33.3%.
                String persent = String.format("%.1f", Double
                                .parseDouble(disease.getNumber()) / total * 100);

                diseaseData
                        .put(disease.getDisease_name()
                                + ","
                                + disease.getNumber() + "人," + persent + "%",
                                Double.parseDouble(disease.getNumber()));
            }

            diseaseView.clear();
            diseaseView.setData(diseaseData);
            diseaseView.showChart();
            diseaseView.setVisibility(View.VISIBLE);
            findViewById(R.id.tongji_disease_tip).setVisibility(View.VISIBLE);
        } else {
            diseaseView.setVisibility(View.GONE);
            findViewById(R.id.tongji_disease_tip).setVisibility(View.GONE);
        }

        JSONArray sexArr = data.optJSONArray("sex");
        SexStatistic sex;

        sexList.clear();

        if (sexArr != null && sexArr.length() > 0) {
            JSONObject obj;

            double total = 0;
            for (int i = 0; i < sexArr.length(); i++) {
                obj = sexArr.getJSONObject(i);
                sex = new SexStatistic();
                sex.setSex(obj.optString("sex"));
                sex.setNumber(obj.optString("number"));
                sexList.add(sex);

                total += Double.parseDouble(sex.getNumber());
            }

            sexData.clear();

            for (int i = 0; i < sexList.size(); i++) {
                sex = sexList.get(i);

                String persent = String.format(
                        "%.1f",
                        Double.parseDouble(sex.getNumber()) / total * 100);

                // Sex code 1 is labelled 男 and any other integer 女; a non-integer code throws
                // NumberFormatException.
                sexData.put(
                        (Integer.parseInt(sex.getSex()) == 1 ? "男,"
                                : "女,")
                                + sex.getNumber() + "人," + persent + "%",
                        Double.parseDouble(sex.getNumber()));
            }

            sexView.clear();
            sexView.setData(sexData);
            sexView.showChart();
            sexView.setVisibility(View.VISIBLE);
        } else {
            // This section toggles only the chart's visibility, with no tip view.
            sexView.setVisibility(View.GONE);
        }
    }

    private void loadStatistics() {
        // Marks any earlier request as canceled before it is replaced, so only the newest range is
        // requested.
        if (requestParams != null) {
            requestParams.setCanceled(true);
        }

        // The first load uses the full-page loading view, and later loads only show a loading
        // message.
        if (isFirstLoad) {
            errorView.setMode(ViewMode.MODE_LOADING);
        } else {
            showMessage(getString(R.string.bbxgz_common_loading));
        }

        // Posts to the token-prefixed statistics path with team_id and both range ends as decimal
        // strings of seconds.
        requestParams = new JsonParser("post", token + "/tongji/index/",
                new TeamStatisticCallback(this));
        addCommonParams(requestParams);
        requestParams.addParam("team_id", app.getAccount().getTeamId());
        requestParams.addParam("start_time", String.valueOf(startTime));
        requestParams.addParam("end_time", String.valueOf(endTime));
        RequestManager.getInstance(this).enqueue(requestParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_statistics);

        headerView = (ActivityHeaderView) findViewById(R.id.header);
        headerView.setTitle(getResources().getString(R.string.bbxgz_team_patient));

        errorView = (ErrorView) findViewById(R.id.error_layout);
        errorView.setErrorListener(this);

        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);

        signView = (TeamStatisticView) findViewById(R.id.sign_distribution_view);
        diseaseView = (TeamStatisticView) findViewById(R.id.disease_distribution_view);
        sexView = (TeamStatisticView) findViewById(R.id.sex_distribution_view);

        resultLayout = (LinearLayout) findViewById(R.id.statistic_result_layout);

        // The end starts at the current moment in seconds, not at the end of today.
        endTime = new Date().getTime() / 1000;

        String endTimeStr = DateUtil.formatIsoDate(endTime);

        // The start is midnight of the day after the same date one year back, giving about a year
        // that ends today. Milliseconds are not reset, but the division by 1000 truncates them
        // away.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        startTime = calendar.getTime().getTime() / 1000;

        String startTimeStr = DateUtil.formatIsoDate(startTime);
        startTimeView.setText(startTimeStr);
        endTimeView.setText(endTimeStr);

        // isFirstLoad is read by loadStatistics to choose the loading view.
        loadStatistics();
    }

    /**
     * Sets isFirstLoad again so the full-page loading view returns before the same range is
     * fetched once more.
     */
    @Override
    public void onRetry() {
        isFirstLoad = true;
        loadStatistics();
    }
}
