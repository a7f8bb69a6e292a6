/*
 * Lets a doctor record one follow-up visit: a visit date plus the indicator values for whichever
 * of three groups (blood pressure, glucose with glycated haemoglobin, four blood lipids) the
 * incoming NewFollowedVisitRecordBean marks as present. onCreate reads the launch extras,
 * initViews gives each indicator row its own click listener, and fillData shows the present groups
 * and prefills stored values. Chosen values are kept in two parallel lists, selectedIds and
 * selectedValues. submit checks these lists for completeness, then either returns the values to
 * the caller as a bean or posts them to the server, depending on addType.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.NewFollowedVisitRecordBean;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.IndicatorUtil;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.ReboundScrollView;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.picker.DateTimePickerPopup;
import com.elvonia.yuetan.doctor.widget.picker.InputMode;
import com.elvonia.yuetan.doctor.widget.picker.OptionPopupWindow;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewAddFollowedRecordActivity extends BaseActivity implements RetryListener {

	private static final String TAG = NewAddFollowedRecordActivity.class.getName();
	/**
	 * 随访时间
	 */
	TextView visitTimeView;
	
	/**
	 * 收缩压
	 */
	TextView highPressureView;
	
	/**
	 * 舒张压
	 */
	TextView lowPressureView;
	
	/**
	 * 空腹血糖
	 */
	TextView emptyStomachView;
	
	/**
	 * 糖化血红蛋白
	 */
	TextView haemoglobinView;
	
	/**
	 * TC(TOTAL CHOLESTEROL)
	 */
	TextView tcView;
	
	/**
	 * TG(TRIGLYCERIDE)
	 */
	TextView tgView;
	
	/**
	 * HDL-c
	 */
	TextView hdlcView;
	
	/**
	 * LDL-c
	 */
	TextView ldlcView;
	
	ReboundScrollView scrollView;
	/**
	 * Main container
	 */
	LinearLayout container;
	private LinearLayout.LayoutParams layoutParams;
	
	private LinearLayout clickableLayout;
	
	/**
	 * 血压控件
	 */
	private LinearLayout highPressureGroup;
	
	/**
	 * 血糖和糖化血红蛋白
	 */
	private LinearLayout haemoglobinGroup;
	
	/**
	 * 血脂四项
	 */
	private LinearLayout bloodFatGroup;
	
	LinearLayout highPressureItem;
	LinearLayout lowPressureItem;
	
	LinearLayout emptyStomachItem;
	LinearLayout haemoglobinItem;
	
	LinearLayout tcItem;
	LinearLayout tgItem;
	LinearLayout hdlcItem;
	LinearLayout ldlcItem;
	
	/**
	 * Lower bound for the date picker, taken from the "starttime" extra or from the prefilled
	 * visit time; zero means no bound is set.
	 */
	private long startTime;
	/**
	 * Parallel lists: the value at index i belongs to the item ID at index i. Every add in
	 * fillData appends to both together, and submit finds a value by its ID's position, so the two
	 * must stay aligned.
	 */
	List<String> selectedIds = new ArrayList<String>();
	List<String> selectedValues = new ArrayList<String>();
	
	/**
	 * Sent to the server as user_id and followup_id; each stays 0 when its extra is missing.
	 */
	private int patientId;
	private int followedId;
	/**
	 * 添加类型。1：将指标数据返回上一页面，否则提交到服务器
	 */
	private int addType;
	
	/**
	 * 从上一个页面传递过来的随访指标，在这个页面回显
	 */
	NewFollowedVisitRecordBean visitRecordBean;
	
	/**
	 * 收缩压，舒张压，空腹血糖
	 * */
	private static final String HIGH_PRESURE_ITEM_ID = "1";
	/**
	 * These IDs are the keys stored in selectedIds; submit checks for them and maps them to
	 * request fields, e.g. "1" to sbp and "2" to dbp.
	 */
	private static final String LOW_PRESURE_ITEM_ID = "2";
	private static final String EMPTY_STOMACH_ITEM_ID = "3";
	private static final String HAEMOGLOBIN_ITEM_ID = "4";
	
	/**
	 * 血脂四项
	 */
	private static final String TC_ITEM_ID = "5";
	/**
	 * On the server path TC, TG, HDL-c and LDL-c go out as tc, tg, hdl and ldl.
	 */
	private static final String TG_ITEM_ID = "6";
	private static final String HDLC_ITEM_ID = "7";
	private static final String LDLC_ITEM_ID = "8";
	
	/******************************************************************************************
	 *                                                                                        *
	 * PrivateMethod
	 * 
	 *                                                                                        *
	 *******************************************************************************************/
	/**
	 * 设置背景透明度
	 */
	void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
	    // The changed attributes take effect only once they are set back on the window; 1 is
	    // opaque, and 0.8 dims the activity behind an open picker.
	    lp.alpha = alpha;
	    getWindow().setAttributes(lp);
	}
	
	/**
	 * 选择以下8个指标，使用这个对话框
	 * 1.1	收缩压
	 * 1.2	舒张压
	 * 1.3	空腹血糖
	 * 1.4	糖化血红蛋白
	 * 2.1	总胆固醇(TC)
	 * 2.2	甘油三脂(TG)
	 * 2.3	低密度脂蛋白(LDL-c)
	 * 2.4	高密度脂蛋白(HDL-c)
	 */
	final void showPicker(LinearLayout container,String itemId,TextView pickerView,List<String> values,List<String> units,String defValue, String defUnit, String unit) {
		// A new popup is built on every call, so no picker state carries over from one call to the
		// next.
		OptionPopupWindow pvCustomOption = new OptionPopupWindow(this);
		// Two wheels need both lists; if either is null the popup falls back to a single wheel of
		// values and units is ignored.
		if(values != null && units != null) {
			pvCustomOption.setInputMode(InputMode.ALL);
			pvCustomOption.setDoubleValues(values, units);
		}else {
			pvCustomOption.setInputMode(InputMode.SINGLE);
			pvCustomOption.setSingleValues(values);
		}
		
		// A paired default needs both parts; otherwise only defValue is passed, even when it is
		// empty.
		if (!TextUtils.isEmpty(defValue)&&!TextUtils.isEmpty(defUnit)) {
			pvCustomOption.setDefaultValues(defValue, defUnit);
		}else {
			pvCustomOption.setDefaultValue(defValue);
		}
		
		// The listener is given the target view, display unit and item ID, so one listener class
		// serves every indicator.
		pvCustomOption.setOnValueSelectedListener(new IndicatorValueListener(this,pickerView,unit,itemId));
		
		pvCustomOption.setOnDismissListener(new PopupDismissListener(this));
		
		// The container parameter is the tapped row and hides the field of the same name;
		// this.container is the main container that gets scrolled.
		int[] location = new int[2];
		container.getLocationInWindow(location);
		int tempHeight = location[1];
		
		View contentView = pvCustomOption.getContentView();
		// measure(0, 0) passes unspecified specs, which yields the popup's natural height before
		// it is shown.
		contentView.measure(0, 0);
		int customHeight = contentView.getMeasuredHeight();
		
		int[] screenSize = DeviceUtil.getScreenSize(this);	
		// Scrolls only when the row's top plus the popup's height passes the screen height.
		// Example: row top 1500, popup 600 and screen 1920 give diff 180; with a 120 px row the
		// container scrolls to 300. scrollTo is absolute, so each call replaces the previous
		// offset.
		int diff = tempHeight+customHeight-screenSize[1];
		if(diff > 0) {
			this.container.scrollTo(0, diff+container.getHeight());
		}
		
		// The popup anchors to the inherited contentView; the dismiss listener is attached before
		// it is shown and the window is dimmed.
		pvCustomOption.showAtLocation(this.contentView, Gravity.BOTTOM, 0, 0);
		setWindowAlpha(0.8f);
	}
	
	/**
	 * 弹出日期选择对话框
	 * @param date 格式为：yyyy-mm-dd 
	 */
	void showDatePicker(String date) {
		DateTimePickerPopup dateTimePickerPopup = new DateTimePickerPopup(this);
		// date must have three numeric parts separated by '-'; anything else makes the parsing
		// below throw.
		String[] tokens = date.split("-");
		// With a start time the range runs from that day to today. Calendar.MONTH is zero-based,
		// hence the +1: March gives 2, which is passed as 3.
		if(startTime != 0) {
			String startTimeDate = DateUtil.formatIsoDate(startTime);
			String[] startTimeStrs = startTimeDate.split("-");
			Calendar calendar = Calendar.getInstance();
			dateTimePickerPopup.setRange(Integer.parseInt(startTimeStrs[0]), Integer.parseInt(startTimeStrs[1]), Integer.parseInt(startTimeStrs[2]), 
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
		}
		
		dateTimePickerPopup.setSelectedDate(Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]));
		// prepareWheels is called only after the range and the selected date have been set.
		dateTimePickerPopup.prepareWheels();
		
		// 设置日期监听器
		dateTimePickerPopup.setDateListener(new DatePickedListener(this));
		// Unlike showPicker, this popup does not dim the window.
		dateTimePickerPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 回填数据
	 */
	private void fillData() {
		/***************
		 * 随访时间
		***************/
		if (visitRecordBean.getVisittime() != -1) {
			// -1 marks a bean without a visit time. A real one also becomes the picker's lower
			// bound and replaces any "starttime" extra, because fillData runs after the extras are
			// read.
			startTime = visitRecordBean.getVisittime();
			visitTimeView.setText(DateUtil.formatIsoDate(visitRecordBean.getVisittime()));
		}else {
			Calendar calendar=Calendar.getInstance();
			long current = calendar.getTimeInMillis();
			// getTimeInMillis is divided by 1000 because formatIsoDate is fed seconds here.
			visitTimeView.setText(DateUtil.formatIsoDate(current/1000));
		}
		
		/***************
		 * 血压
		***************/
		if (visitRecordBean.isExistHighBloodPresure()) {
			// A group is shown only when the bean marks it present; values of absent groups are
			// never read.
			highPressureGroup.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(visitRecordBean.getHighPresureValue())) {
				// The display text is value plus unit, e.g. "120" and "mmHg" show as "120mmHg";
				// only the bare value goes into selectedValues.
				highPressureView.setText(visitRecordBean.getHighPresureValue()+visitRecordBean.getHighPresureUnit());
				selectedIds.add(HIGH_PRESURE_ITEM_ID);
				selectedValues.add(visitRecordBean.getHighPresureValue());
			}
			if (!TextUtils.isEmpty(visitRecordBean.getLowPresureValue())) {
				lowPressureView.setText(visitRecordBean.getLowPresureValue()+visitRecordBean.getLowPresureUnit());
				selectedIds.add(LOW_PRESURE_ITEM_ID);
				selectedValues.add(visitRecordBean.getLowPresureValue());
			}
		}
		
		/***************
		 * 血糖和糖化血红蛋白
		***************/
		if (visitRecordBean.isExistHaemoglobin()) {
			haemoglobinGroup.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(visitRecordBean.getEmptyStomachValue())) {
				emptyStomachView.setText(visitRecordBean.getEmptyStomachValue()+visitRecordBean.getEmptyStomachUnit());
				selectedIds.add(EMPTY_STOMACH_ITEM_ID);
				selectedValues.add(visitRecordBean.getEmptyStomachValue());
			}
			if (!TextUtils.isEmpty(visitRecordBean.getHaemoglobinValue())) {
				haemoglobinView.setText(visitRecordBean.getHaemoglobinValue()+visitRecordBean.getHaemoglobinUnit());
				selectedIds.add(HAEMOGLOBIN_ITEM_ID);
				selectedValues.add(visitRecordBean.getHaemoglobinValue());
			}
		}
		
		/******************
		 * 血脂四项
		 ******************/
		if (visitRecordBean.isExistBloodFat()) {
			bloodFatGroup.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(visitRecordBean.getTcValue())) {
				tcView.setText(visitRecordBean.getTcValue()+visitRecordBean.getTcUnit());
				selectedIds.add(TC_ITEM_ID);
				selectedValues.add(visitRecordBean.getTcValue());
			}
			if (!TextUtils.isEmpty(visitRecordBean.getTgValue())) {
				tgView.setText(visitRecordBean.getTgValue()+visitRecordBean.getTgUnit());
				selectedIds.add(TG_ITEM_ID);
				selectedValues.add(visitRecordBean.getTgValue());
			}
			if (!TextUtils.isEmpty(visitRecordBean.getHdlcValue())) {
				hdlcView.setText(visitRecordBean.getHdlcValue()+visitRecordBean.getHdlcUnit());
				selectedIds.add(HDLC_ITEM_ID);
				selectedValues.add(visitRecordBean.getHdlcValue());
			}
			if (!TextUtils.isEmpty(visitRecordBean.getLdlcValue())) {
				ldlcView.setText(visitRecordBean.getLdlcValue()+visitRecordBean.getLdlcUnit());
				selectedIds.add(LDLC_ITEM_ID);
				selectedValues.add(visitRecordBean.getLdlcValue());
			}
		}
	}
	
	private void initViews() {
		// Must run after setContentView so the lookups find the layout's views.
		headerView = (ActivityHeaderView) findViewById(R.id.add_followed_record_sec_view);
		headerView.setTitle(getString(R.string.add_visit_record_title));
		
		errorView = (ErrorView) findViewById(R.id.add_follwed_visit_record_error_view);
		errorView.setErrorListener(this);
		
		visitTimeView = (TextView) findViewById(R.id.new_followed_visit_time);
		
		highPressureView = (TextView) findViewById(R.id.new_followed_visit_high_presure);
		lowPressureView = (TextView) findViewById(R.id.new_followed_visit_low_presure);
		
		emptyStomachView = (TextView) findViewById(R.id.new_followed_visit_empty_stomach_value);
		haemoglobinView = (TextView) findViewById(R.id.new_followed_visit_haemoglobin_value);
		
		tcView = (TextView) findViewById(R.id.new_followed_visit_tc);
		tgView = (TextView) findViewById(R.id.new_followed_visit_tg);
		hdlcView = (TextView) findViewById(R.id.new_followed_visit_hdlc);
		ldlcView = (TextView) findViewById(R.id.new_followed_visit_ldlc);
		
		scrollView = (ReboundScrollView) findViewById(R.id.new_followed_visit_scrollView);
		container = (LinearLayout) findViewById(R.id.new_followed_visit_container);
		clickableLayout = (LinearLayout) findViewById(R.id.new_followed_visit_button_layout);
		clickableLayout.setOnClickListener(new VisitDateClickListener(this));
		
		highPressureGroup = (LinearLayout) findViewById(R.id.new_followed_visit_high_presure_group);
		haemoglobinGroup = (LinearLayout) findViewById(R.id.new_followed_visit_haemoglobin_group);
		bloodFatGroup = (LinearLayout) findViewById(R.id.new_followed_visit_blood_fat_group);
		
		highPressureItem = (LinearLayout) findViewById(R.id.new_followed_visit_high_presure_item);
		lowPressureItem = (LinearLayout) findViewById(R.id.new_followed_visit_low_presure_item);
		// Each indicator row gets its own listener class, all constructed with this activity.
		highPressureItem.setOnClickListener(new BloodPressureClickListener(this));
		lowPressureItem.setOnClickListener(new LowPressurePickerListener(this));
		
		emptyStomachItem = (LinearLayout) findViewById(R.id.new_followed_visit_empty_stomach_item);
		haemoglobinItem = (LinearLayout) findViewById(R.id.new_followed_visit_haemoglobin_item);
		emptyStomachItem.setOnClickListener(new EmptyStomachPickerListener(this));
		haemoglobinItem.setOnClickListener(new HaemoglobinPickerListener(this));
		
		tcItem = (LinearLayout) findViewById(R.id.new_followed_visit_tc_item);
		tgItem = (LinearLayout) findViewById(R.id.new_followed_visit_tg_item);
		hdlcItem = (LinearLayout) findViewById(R.id.new_followed_visit_hdlc_item);
		ldlcItem = (LinearLayout) findViewById(R.id.new_followed_visit_ldlc_item);
		tcItem.setOnClickListener(new TcPickerListener(this));
		tgItem.setOnClickListener(new TgPickerListener(this));
		hdlcItem.setOnClickListener(new HdlcPickerListener(this));
		ldlcItem.setOnClickListener(new LdlcPickerListener(this));
		
		// 在容器底部追加一个空布局
		LinearLayout contentView = new LinearLayout(this);
		// The local contentView hides the inherited field the popups anchor to; only this new
		// empty layout is added, as the last child of container.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(layoutParams);
		container.addView(contentView);
	}
	
	final void submit() {
		/**Check whether user has input valid value*/
		if (visitRecordBean.isExistHighBloodPresure()) {
			// Checks run group by group and stop at the first missing ID with a single toast. For
			// example, with blood fat present and TC chosen but TG missing, only the jz_prompt
			// toast appears.
			if (!selectedIds.contains(HIGH_PRESURE_ITEM_ID)) {
				showToast(getString(R.string.high_presure_prompt));
				return;
			}else if (!selectedIds.contains(LOW_PRESURE_ITEM_ID)) {
				showToast(getString(R.string.low_presure_prompt));
				return;
			}
		}
		
		if (visitRecordBean.isExistHaemoglobin()) {
			// When the glucose group is present, both blood-pressure IDs are required as well,
			// checked before glucose and haemoglobin.
			if (!selectedIds.contains(HIGH_PRESURE_ITEM_ID)) {
				showToast(getString(R.string.high_presure_prompt));
				return;
			}else if (!selectedIds.contains(LOW_PRESURE_ITEM_ID)) {
				showToast(getString(R.string.low_presure_prompt));
				return;
			}
			
			if (!selectedIds.contains(EMPTY_STOMACH_ITEM_ID)) {
				showToast(getString(R.string.empty_stomach_prompt));
				return;
			}else if (!selectedIds.contains(HAEMOGLOBIN_ITEM_ID)) {
				showToast(getString(R.string.haemoglobin_prompt));
				return;
			}
		}
		
		if (visitRecordBean.isExistBloodFat()) {
			if (!selectedIds.contains(TC_ITEM_ID)) {
				showToast(getString(R.string.tc_prompt));
				return;
			}else if (!selectedIds.contains(TG_ITEM_ID)) {
				showToast(getString(R.string.jz_prompt));
				return;
			}else if (!selectedIds.contains(HDLC_ITEM_ID)) {
				showToast(getString(R.string.hdlc_prompt));
				return;
			}else if (!selectedIds.contains(LDLC_ITEM_ID)) {
				showToast(getString(R.string.ldlc_prompt));
				return;
			}
		}
		
		// Type 1 hands the values back to the caller instead of posting them.
		if (addType == 1) {
			NewFollowedVisitRecordBean saveBean = new NewFollowedVisitRecordBean();
			if (visitRecordBean.isExistHighBloodPresure()) {
				saveBean.setIsExistHighBloodPresure(true);
				
				// The checks above ensure these IDs are in selectedIds, so each position indexes a
				// stored value.
				int hbp = IndicatorUtil.indexOf(selectedIds, HIGH_PRESURE_ITEM_ID);
				int lbp = IndicatorUtil.indexOf(selectedIds, LOW_PRESURE_ITEM_ID);
				
				saveBean.setHighPresureId(HIGH_PRESURE_ITEM_ID);
				saveBean.setLowPresureId(LOW_PRESURE_ITEM_ID);
				saveBean.setHighPresureValue(selectedValues.get(hbp));
				saveBean.setLowPresureValue(selectedValues.get(lbp));
			}
			
			if (visitRecordBean.isExistHaemoglobin()) {
				saveBean.setIsExistHaemoglobin(true);
				
				// With both groups present, these setters write the same pressure IDs and values a
				// second time.
				int hp = IndicatorUtil.indexOf(selectedIds, HIGH_PRESURE_ITEM_ID);
				int lp = IndicatorUtil.indexOf(selectedIds, LOW_PRESURE_ITEM_ID);
				int ec = IndicatorUtil.indexOf(selectedIds, EMPTY_STOMACH_ITEM_ID);
				int hb = IndicatorUtil.indexOf(selectedIds, HAEMOGLOBIN_ITEM_ID);
				
				saveBean.setHighPresureId(HIGH_PRESURE_ITEM_ID);
				saveBean.setLowPresureId(LOW_PRESURE_ITEM_ID);
				saveBean.setEmptyStomachId(EMPTY_STOMACH_ITEM_ID);
				saveBean.setHaemoglobinId(HAEMOGLOBIN_ITEM_ID);
				
				saveBean.setHighPresureValue(selectedValues.get(hp));
				saveBean.setLowPresureValue(selectedValues.get(lp));
				saveBean.setEmptyStomachValue(selectedValues.get(ec));
				saveBean.setHaemoglobinValue(selectedValues.get(hb));
			}
			
			if (visitRecordBean.isExistBloodFat()) {
				saveBean.setIsExistBloodFat(true);
				
				int tc = IndicatorUtil.indexOf(selectedIds, TC_ITEM_ID);
				int tg = IndicatorUtil.indexOf(selectedIds, TG_ITEM_ID);
				int hdlc = IndicatorUtil.indexOf(selectedIds, HDLC_ITEM_ID);
				int ldlc = IndicatorUtil.indexOf(selectedIds, LDLC_ITEM_ID);
				
				saveBean.setTcId(TC_ITEM_ID);
				saveBean.setTgId(TG_ITEM_ID);
				saveBean.setHdlcId(HDLC_ITEM_ID);
				saveBean.setLdlcId(LDLC_ITEM_ID);
				
				saveBean.setTcValue(selectedValues.get(tc));
				saveBean.setTgValue(selectedValues.get(tg));
				saveBean.setHdlcValue(selectedValues.get(hdlc));
				saveBean.setLdlcValue(selectedValues.get(ldlc));
			}
			
			// The visit date is read back from the shown text, so whatever fillData or the date
			// picker last wrote there is what gets saved.
			long visitTime = DateUtil.parseDate(visitTimeView.getText().toString().trim(), "yyyy-MM-dd");
			saveBean.setVisittime(visitTime);
			// Marks the returned bean as carrying measured values.
			saveBean.setIsAddedMeasureValues(true);
			
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			// Returned under "visitRecordBean", the same key onCreate reads, with RESULT_OK before
			// the activity finishes.
			mBundle.putParcelable("visitRecordBean", saveBean);
			intent.putExtras(mBundle);
			setResult(RESULT_OK, intent);
			finish();
		}else {
			// A previous request still held in the field is flagged canceled before the field is
			// replaced.
			if(requestParams != null) {
				requestParams.setCanceled(true);
			}
			
			showMessage(getString(R.string.new_follwed_visit_submit_prompt));
			// The endpoint path is prefixed with the inherited token, and common parameters are
			// added before the record fields.
			requestParams = new JsonParser("post", token + "/followup/add_followup_record/", new SaveRecordResponseListener(this));
			addCommonParams(requestParams);
			requestParams.addParam("user_id", String.valueOf(patientId));
			requestParams.addParam("followup_id", String.valueOf(followedId));
			
			// The date is parsed the same way as on the return path.
			long visitTime = DateUtil.parseDate(visitTimeView.getText().toString().trim(), "yyyy-MM-dd");
			requestParams.addParam("record_time", String.valueOf(visitTime));
			
			if (visitRecordBean.isExistHighBloodPresure()) {
				int hbp = IndicatorUtil.indexOf(selectedIds, HIGH_PRESURE_ITEM_ID);
				int lbp = IndicatorUtil.indexOf(selectedIds, LOW_PRESURE_ITEM_ID);
				requestParams.addParam("sbp", selectedValues.get(hbp));
				requestParams.addParam("dbp", selectedValues.get(lbp));
			}
			
			if (visitRecordBean.isExistHaemoglobin()) {
				// 血压已在上面提交过时不再重复添加
				if (!visitRecordBean.isExistHighBloodPresure()) {
					int hp = IndicatorUtil.indexOf(selectedIds, HIGH_PRESURE_ITEM_ID);
					int lp = IndicatorUtil.indexOf(selectedIds, LOW_PRESURE_ITEM_ID);
					requestParams.addParam("sbp", selectedValues.get(hp));
					requestParams.addParam("dbp", selectedValues.get(lp));
				}
				
				int ec = IndicatorUtil.indexOf(selectedIds, EMPTY_STOMACH_ITEM_ID);
				requestParams.addParam("glu", selectedValues.get(ec));
				
				int hb = IndicatorUtil.indexOf(selectedIds, HAEMOGLOBIN_ITEM_ID);
				requestParams.addParam("hba1c", selectedValues.get(hb));
			}
			
			if (visitRecordBean.isExistBloodFat()) {
				int tc = IndicatorUtil.indexOf(selectedIds, TC_ITEM_ID);
				requestParams.addParam("tc", selectedValues.get(tc));
				
				int tg = IndicatorUtil.indexOf(selectedIds, TG_ITEM_ID);
				requestParams.addParam("tg", selectedValues.get(tg));
				
				int hdlc = IndicatorUtil.indexOf(selectedIds, HDLC_ITEM_ID);
				requestParams.addParam("hdl", selectedValues.get(hdlc));
				
				int ldlc = IndicatorUtil.indexOf(selectedIds, LDLC_ITEM_ID);
				requestParams.addParam("ldl", selectedValues.get(ldlc));
			}
			
			// The request is queued, and its response goes to the SaveRecordResponseListener
			// passed in above.
			RequestManager.getInstance(this).enqueue(requestParams);
		}
	}
	
	/**
	 * 当用户选择了至少其中之一数据时，显示保存按钮
	 */
	final void showSaveButton() {
		// Both lists grow together, so either size would do. The button is never hidden again
		// here, and each call installs a fresh header listener.
		if (selectedIds.size() > 0 && selectedValues.size() > 0) {
			headerView.setVisibility(HeaderPosition.RIGHT, View.VISIBLE);
			headerView.setText(HeaderPosition.RIGHT, "保存");
			headerView.setOnHeaderListener(new ActionRightListener(this));
		}
	}
	
	/******************************************************************************************
	 *                                                                                        *
	 * Override Methods
	 * 
	 *                                                                                        *
	 *******************************************************************************************/
	@Override
	public void onRetry() {
	}
	
	/******************************************************************************************
	 *                                                                                        *
	 * System Override Methods
	 * 
	 *                                                                                        *
	 *******************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resize lets the window shrink for the keyboard, which starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_add_followed_record);
		
		// Views are looked up before the extras are read; fillData comes last because it needs
		// both.
		initViews();
		
		Bundle bundle = this.getIntent().getExtras();
		// Every extra is optional: missing ints stay 0, so an addType of 0 takes the server path
		// in submit.
		if(bundle != null && bundle.containsKey("patientId")) {
			patientId = bundle.getInt("patientId");
		}
		
		if (bundle != null && bundle.containsKey("followedId")) {
			followedId = bundle.getInt("followedId");
		}
		
		if (bundle != null && bundle.containsKey("starttime")) {
			startTime = bundle.getLong("starttime");
		}
		
		if (bundle != null && bundle.containsKey("new_follwed_visit_add_type")) {
			addType = bundle.getInt("new_follwed_visit_add_type");
		}
		
		if (bundle != null && bundle.containsKey("visitRecordBean")) {
			visitRecordBean = bundle.getParcelable("visitRecordBean");
		}
		
		// Without a bean an empty one stands in: no group is shown and the visit time is today.
		if (visitRecordBean==null) {
			visitRecordBean = new NewFollowedVisitRecordBean();
		}
		fillData();
	}
}
