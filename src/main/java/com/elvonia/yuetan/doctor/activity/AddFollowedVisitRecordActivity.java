/*
 * Lets a doctor record a follow-up visit for a patient's chronic diseases. onCreate reads the
 * patient and follow-up ids, and loadDiseaseList posts a request handled by
 * ChronicDiseaseListCallback. populateDiseases turns a disease array into beans and fills the
 * three-column group. showDiseaseDialog creates the shared dialog, valueList and
 * filledFeatureNames, and showFieldPicker depends on that dialog already existing because it
 * anchors its value picker to the dialog's single button. Chosen values wait in valueList by item
 * position until submitRecord packs them into a JSON array, encrypts it and posts it, and
 * addVisitCard renders a record as a card dated with the visitDate set when the dialog opened.
 */
package com.elvonia.yuetan.doctor.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean;
import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean.ParamsBean;
import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean.ParamsBean.FieldBean;
import com.elvonia.yuetan.doctor.bean.ThreeViewItemBean;
import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.IndicatorUtil;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.RetryListener;
import com.elvonia.yuetan.doctor.widget.ThreeViewGroup;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.elvonia.yuetan.doctor.widget.dialog.ButtonMode;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;
import com.elvonia.yuetan.doctor.widget.picker.InputMode;
import com.elvonia.yuetan.doctor.widget.picker.OptionPopupWindow;
import com.jalmelin.sword.http.RequestManager;
import com.jalmelin.sword.net.parser.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFollowedVisitRecordActivity extends BaseActivity implements RetryListener {

	private static final String TAG = AddFollowedVisitRecordActivity.class.getName();
	/**用户id*/
	private int patientId;
	/**随访任务id*/
	private int followedId;
	
	/**
	 * Three-column disease picker; populateDiseases gives it one item per disease, in the same
	 * order as the parsed disease list.
	 */
	private ThreeViewGroup threeViewGroup;
	/**
	 * Holds the record cards; addVisitCard inserts each new card at index 0.
	 */
	private LinearLayout visitContainer;

	
	/**
	 * Assigned in onCreate; showDiseaseDialog and addVisitCard inflate their rows with it, and
	 * requestManager queues both server requests.
	 */
	private LayoutInflater inflater;
	private RequestManager requestManager;

	
	/**
	 * One entry per disease from the last non-empty list; populateDiseases clears and refills it,
	 * and leaves it unchanged when a null or empty list arrives.
	 */
	private List<ThreeViewItemBean> itemBeans = new ArrayList<>();

	/**
	 * 拼接int范围(e.g. [60, 120])
	 */
	private List<String> buildIntRange(int ints[]) {
		List<String> valueList = new ArrayList<>();
		// Inclusive range from ints[0] to ints[1]: for [60, 120] the span is 60, so the loop adds
		// 61 strings, "60" to "120". The array needs at least two entries, and if the second is
		// below the first the list stays empty.
		int span = ints[1] - ints[0];
		for (int j = 0; j <= span; j++) {
			valueList.add(String.valueOf(ints[0] + j));
		}
		return valueList;
	}

	
	/**
	 * 拼接为"07"之类的两位字符串列表
	 */
	private List<String> buildStringRange(String[] strings) {
		List<String> valueList = new ArrayList<>();
		// Same inclusive walk as buildIntRange but on parsed strings, padding values below 10 with
		// a zero: ["5", "12"] gives "05", "06" and so on up to "12". A string that does not parse
		// as an int throws NumberFormatException to the caller.
		int span = Integer.parseInt(strings[1]) - Integer.parseInt(strings[0]);
		for (int j = 0; j <= span; j++) {
			int value = Integer.parseInt(strings[0]) + j;
			if (value < 10) {
				valueList.add("0" + value);
			} else {
				valueList.add(String.valueOf(value));
			}
		}
		return valueList;
	}
	
	
	/**
	 * Builds a value picker for one measured item from its fields' range JSON, stores its measured
	 * height in popupHeight and shows it from the dialog's single button, so the dialog field must
	 * already be set by showDiseaseDialog. Picked values go to VisitFieldValueListener, which
	 * receives paramPos and showView.
	 */
	void showFieldPicker(int paramPos, final TextView showView, ChronicDiseaseListBean.ParamsBean paramsBean) {
		final List<ChronicDiseaseListBean.ParamsBean.FieldBean> fieldBeans = paramsBean.getField();
		OptionPopupWindow binPopup = new OptionPopupWindow(this);
		// A single field gives one wheel, unless its range is decimal, in which case the mode
		// switches to ALL and two wheels hold the parts on each side of the point. Field counts
		// other than one or two set no mode or values before the popup is shown.
		if (fieldBeans.size() == 1) { //一个int
			binPopup.setInputMode(InputMode.SINGLE);
			String range = fieldBeans.get(0).getRange();
			try {
				JSONArray rangeArray = new JSONArray(range);
				// The parsed range goes into the ranges field rather than a local; the code below
				// reads ranges[0] and ranges[1], so the JSON array must hold at least two entries.
				ranges = new String[rangeArray.length()];
				for (int k = 0; k < rangeArray.length(); k++) {
					ranges[k] = rangeArray.getString(k);
					
				}
				// Only the lower bound is checked for a point. For ["1.0", "30.9"] the first wheel
				// gets the integer parts "01" to "30", and the second gets buildStringRange of "0"
				// and "9", which is "00" to "09".
				if(ranges[0].contains(".")){ //小数
					String[] range_item0 = ranges[0].split("\\.");
					String[] range_item1 = ranges[1].split("\\.");
					List<String> valueList1 = buildStringRange(new String[]{range_item0[0], range_item1[0]});
					List<String> valueList2 = buildStringRange(new String[]{range_item0[1], range_item1[1]});
					binPopup.setInputMode(InputMode.ALL);
					binPopup.setDoubleValues(valueList1, valueList2);
				} else {
					// Only the first two entries are used; bounds ["40", "200"] give "40" to
					// "200".
					List<String> valueList = buildStringRange(ranges);
					binPopup.setSingleValues(valueList);
					//血糖为两位小数, 默认值设置为07
					if ("%".equals(fieldBeans.get(0).getUnit())) {
						binPopup.setDefaultValue("07");
					} else if ("mmol/l".equals(fieldBeans.get(0).getUnit())) {
						binPopup.setDefaultValue("07");
					}
				}
				
			} catch (JSONException e) {
				// A malformed range is only logged; the popup is still measured and shown with
				// whatever was set before the failure.
				e.printStackTrace();
			}
		} else if (fieldBeans.size() == 2) { //两个int
			binPopup.setInputMode(InputMode.ALL);
			ranges = null; //两个整数, 不沿用上一次选择的小数范围
			String range1 = fieldBeans.get(0).getRange();
			String range2 = fieldBeans.get(1).getRange();
			try {
				JSONArray rangeArray1 = new JSONArray(range1);
				JSONArray rangeArray2 = new JSONArray(range2);
				int[] rangeInt1 = new int[rangeArray1.length()];
				for (int k = 0; k < rangeArray1.length(); k++) {
					rangeInt1[k] = rangeArray1.getInt(k);
				}
				int[] rangeInt2 = new int[rangeArray2.length()];
				for (int k = 0; k < rangeArray2.length(); k++) {
					rangeInt2[k] = rangeArray2.getInt(k);
				}
				// Both ranges are read as int arrays, so every bound must be an integer; each
				// becomes an inclusive list for one wheel.
				List<String> valueList1 = buildIntRange(rangeInt1);
				List<String> valueList2 = buildIntRange(rangeInt2);
				binPopup.setDoubleValues(valueList1, valueList2);
				
				//高压默认值设定为140, 低压90
				binPopup.setDefaultValues("140", "90");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// measure(0, 0) passes UNSPECIFIED specs, giving the content's natural height before it is
		// shown; popupHeight takes that height below.
		binPopup.getContentView().measure(0, 0);
		final Button singleButton = dialog.getSingleButton();
		binPopup.setOnValueSelectedListener(new VisitFieldValueListener(AddFollowedVisitRecordActivity.this, binPopup, fieldBeans, paramsBean, paramPos, showView));
		popupHeight = binPopup.getContentView().getMeasuredHeight();
		// Showing is posted to the button's queue, so ShowPopupTask runs later on the UI thread,
		// after this call returns.
		singleButton.post(new ShowPopupTask(AddFollowedVisitRecordActivity.this, singleButton, binPopup));
	}

	/**
	 * Replaced by each showDiseaseDialog call; showFieldPicker reads its single button, so no
	 * picker can be shown before the first dialog.
	 */
	MessageDialog dialog;
	/**
	 * One slot per item of the open dialog, null until a value is chosen. submitRecord splits each
	 * slot on "/" and gives part j to field j, so "140/90" fills two fields.
	 */
	List<String> valueList;
	/**
	 * Parallel to valueList and reset with it in showDiseaseDialog.
	 */
	List<String> filledFeatureNames;
	int buttonHeight;
	/**
	 * Set to the current time when the dialog opens; every card that addVisitCard builds
	 * afterwards shows this time.
	 */
	private long visitDate;
	/**
	 * Range strings from the latest single-field picker; set to null when a two-field picker
	 * opens.
	 */
	String[] ranges;
	/**
	 * Natural height of the latest picker content, measured in showFieldPicker.
	 */
	int popupHeight;
	/**
	 * 显示项目列表对话框
	 */
	@SuppressLint("InflateParams") 
	void showDiseaseDialog(final ChronicDiseaseListBean chronicDiseaseListBean) {
		dialog = new MessageDialog(AddFollowedVisitRecordActivity.this);
		dialog.setTitleText(getResources().getString(R.string.patient_disease_list));
		dialog.setButtonMode(ButtonMode.ONE, R.string.commit);
		LinearLayout parentLayout = new LinearLayout(AddFollowedVisitRecordActivity.this);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setPadding((int)DeviceUtil.dp2px(10), 0, 0, 0);
		dialog.setContentView(parentLayout);
		Drawable btnDrawable = getResources().getDrawable(R.drawable.nextstep);
		dialog.setSingleButtonBackground(btnDrawable);
		dialog.setSingleButtonTextColor(Color.WHITE);

		//头
		View headTimeView = inflater.inflate(R.layout.item_visit_head, null);
		TextView tv_name = (TextView) headTimeView.findViewById(R.id.tv_name); //被随访者名字
		TextView timeView = (TextView) headTimeView.findViewById(R.id.tv_time);
		// The visit time is fixed when the dialog opens, not when the record is submitted.
		visitDate = new Date().getTime();
		timeView.setText("今天" + DateUtil.formatTime(visitDate));
		parentLayout.addView(headTimeView);
		
		List<ParamsBean> paramsBeans = chronicDiseaseListBean.getParams();
		// With no items the method returns before the listener is set or show is called, so no
		// dialog appears, and valueList and filledFeatureNames keep their previous contents.
		if (paramsBeans == null) {
			return;
		}
		final TextView[] fieldValues = new TextView[paramsBeans.size()];
		valueList = new ArrayList<>();
		filledFeatureNames = new ArrayList<>();
		for (int i = 0; i < paramsBeans.size(); i++) {
			final ParamsBean paramsBean = paramsBeans.get(i);
			// 每个项目先占一个空位，选值时按项目位置填入
			valueList.add(null);
			filledFeatureNames.add(null);
			View itemView = inflater.inflate(R.layout.item_dialog_visit_day, null);
			TextView tv_item = (TextView) itemView.findViewById(R.id.tv_name);
			tv_item.setText(paramsBean.getFeature_name());
			fieldValues[i] = (TextView) itemView.findViewById(R.id.tv_value);
			final TextView fieldValue = fieldValues[i];
			// Each row's value view goes to its click listener with the row index i, which is also
			// the item's slot in valueList.
			itemView.setOnClickListener(new ChronicDiseaseParamClickListener(this, i, fieldValue, paramsBean));
			parentLayout.addView(itemView);
		}
		
		dialog.setAutoDismiss(false);
		dialog.setListener(new ChronicDiseaseConfirmListener(this, chronicDiseaseListBean));
		
		// The adjuster is posted to the content container, so it runs on the UI thread after
		// show() below has been called.
		dialog.getContentContainer().post(new ChronicDiseaseDialogWindowAdjuster(this, chronicDiseaseListBean));
		
		dialog.show();
	}
	
	
	
	/**
	 * 添加一个随访记录
	 */
	@SuppressWarnings("deprecation") 
	void addVisitCard(ChronicDiseaseListBean chronicDiseaseListBean, JSONArray recordArray) {
		// Inflated without a parent, so the layout params are set by hand; the 10dp bottom margin
		// separates stacked cards.
		View cardView = inflater.inflate(R.layout.item_visit_card, null);
		LayoutParams cardLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cardLp.setMargins(0, 0, 0, (int)DeviceUtil.dp2px(10));
		cardView.setLayoutParams(cardLp);
		
		
		TextView tv_disease_title = (TextView) cardView.findViewById(R.id.tv_disease_title);
		tv_disease_title.setText(chronicDiseaseListBean.getDisease_name());
		TextView tv_tracing = (TextView) cardView.findViewById(R.id.tv_tracing);
		// The time comes from visitDate of the last showDiseaseDialog call, not from recordArray.
		tv_tracing.setText(DateUtil.formatDateTimeChinese(visitDate));
		LinearLayout cardLayout = (LinearLayout) cardView.findViewById(R.id.ll_content);
		cardLayout.removeAllViews();
		try {
			// Each record needs feature_name and a field array whose entries have field_name,
			// value and unit. A missing key or a value that does not parse throws, the catch below
			// skips the remaining records, and the card is still added with the rows completed so
			// far.
			for (int i = 0; i < recordArray.length(); i++) {
				JSONObject jsonObject = recordArray.getJSONObject(i);
				View itemView = inflater.inflate(R.layout.item_visit_day_content, null);
				TextView tv_item = (TextView) itemView.findViewById(R.id.tv_item);
				String feature_name = jsonObject.getString("feature_name");
				tv_item.setText(getString(R.string.yuetan_health_doctor_report, feature_name));
				JSONArray fieldArray = jsonObject.getJSONArray("field");
				for (int k = 0; k < fieldArray.length(); k++) {
					TextView tv_tip = (TextView) itemView.findViewById(R.id.tv_visit_tip);
					JSONObject fieldObject = fieldArray.getJSONObject(k);
					String field_name = fieldObject.getString("field_name");
					String field_value = fieldObject.getString("value");
					String unit = fieldObject.getString("unit");
					// Every field of an item appends to the same tip view, so blood pressure of
					// 150 and 95 with unit mmHg reads "150mmHg/95mmHg".
					tv_tip.append(field_value + unit);
					if ("血压".equals(feature_name) && k == 0) { //血压高压和低压分隔开
						tv_tip.append("/");
					}
					boolean value_normal = true;
					// For a 高压 or 低压 field both values are checked together, read from positions 0
					// and 1, so such an item must carry at least two fields.
					if ("高压".equals(field_name) || "低压".equals(field_name)) {
						String field_value1 = fieldArray.getJSONObject(0).getString("value");
						String field_value2 = fieldArray.getJSONObject(1).getString("value");
						value_normal = IndicatorUtil.isNormal(field_name, new double[]{Double.parseDouble(field_value1), Double.parseDouble(field_value2)});
					} else {
						value_normal = IndicatorUtil.isNormal(field_name, new double[]{Double.parseDouble(field_value)});
					}
					// The color applies to the whole tip view, so for a two-field item the second
					// field's check sets the final color.
					if (!value_normal) {
						tv_tip.setTextColor(Color.rgb(255, 85, 85));
					} else {
						tv_tip.setTextColor(Color.rgb(153, 153, 153));
					}
					
					//追加达标或未达标
					if (fieldArray.length() == 1) {
						if (k == 0) {
							tv_tip.append(value_normal ? "" : "未达标");
						}
					} else if (fieldArray.length() == 2) {
						if (k == 1) {
							tv_tip.append(value_normal ? "" : "未达标");
						}
					}
					
				}
				cardLayout.addView(itemView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Index 0 puts the new card above older ones.
		visitContainer.addView(cardView, 0);
	}
	
	

	void populateDiseases(JSONArray diseaseArray) throws JSONException {
		// A null or empty array only switches the error view to no-data and leaves the group and
		// itemBeans as they were.
		if (diseaseArray == null || diseaseArray.length() == 0) {
			errorView.setMode(ViewMode.MODE_NO_DATA);
			return;
		}
		final List<ChronicDiseaseListBean> diseases = new ArrayList<>();
		itemBeans.clear();
		// optString turns a missing scalar into an empty string, but getJSONArray throws
		// JSONException for a missing params or field array. The exception reaches the caller with
		// itemBeans already cleared and partly refilled, and the group not updated.
		for (int i = 0; i < diseaseArray.length(); i++) {
			JSONObject diseaseObj = diseaseArray.getJSONObject(i); //一个病
			ChronicDiseaseListBean chronicDiseaseListBean = new ChronicDiseaseListBean();
			chronicDiseaseListBean.setDisease_id(diseaseObj.optString("disease_id"));
			chronicDiseaseListBean.setDisease_name(diseaseObj.optString("disease_name"));
			ThreeViewItemBean diseaseBean = new ThreeViewItemBean();
			diseaseBean.setId(diseaseObj.optString("disease_id"));
			diseaseBean.setName(diseaseObj.optString("disease_name"));
			itemBeans.add(diseaseBean);
			List<ParamsBean> paramsBeans = new ArrayList<>();
			JSONArray paramArray = diseaseObj.getJSONArray("params"); //此病下的项目
			for (int j = 0; j < paramArray.length(); j++) {
				JSONObject paramObj = paramArray.getJSONObject(j); //一个项目
				ParamsBean paramsBean = new ParamsBean();
				paramsBean.setFeature_id(paramObj.optString("feature_id"));
				paramsBean.setFeature_name(paramObj.optString("feature_name"));
				List<FieldBean> fieldBeans = new ArrayList<>();
				JSONArray fieldArray = paramObj.getJSONArray("field");
				for (int k = 0; k < fieldArray.length(); k++) {
					FieldBean fieldBean = new FieldBean();
					JSONObject fieldObj = fieldArray.getJSONObject(k); //此项目的字段计量(如高压, 低压)
					fieldBean.setField_id(fieldObj.optString("field_id"));
					fieldBean.setField_name(fieldObj.optString("field_name"));
					fieldBean.setUnit(fieldObj.optString("unit"));
					fieldBean.setReference_value(fieldObj.optString("reference_value"));
					fieldBean.setNormal_rule(fieldObj.optString("normal_rule"));
					fieldBean.setRange(fieldObj.optString("range"));
					fieldBeans.add(fieldBean);
				}
				paramsBean.setField(fieldBeans);
				paramsBeans.add(paramsBean);
			}
			chronicDiseaseListBean.setParams(paramsBeans);
			diseases.add(chronicDiseaseListBean);
		}
		
		// itemBeans and diseases are filled in the same loop, so position n in the group matches
		// diseases.get(n) in the listener.
		threeViewGroup.setData(itemBeans, false);
		threeViewGroup.setOnGroupItemClickListener(new ChronicDiseaseSelectListener(this, diseases));
		
		errorView.setMode(ViewMode.MODE_NORMAL);
		RadioButton[] rbs = new RadioButton[diseases.size()];
		int[] sizes = DeviceUtil.getScreenSize(AddFollowedVisitRecordActivity.this);
		//宽度为屏幕1 / 3
		LayoutParams llLp = new LayoutParams(sizes[0] / 3, LayoutParams.WRAP_CONTENT);
		llLp.setMargins(0, (int)DeviceUtil.dp2px(10), 0, (int)DeviceUtil.dp2px(10));
		for (int i = 0; i < rbs.length; i++) {
			LinearLayout diseaseItemContainer = new LinearLayout(AddFollowedVisitRecordActivity.this);
			diseaseItemContainer.setLayoutParams(llLp);
			diseaseItemContainer.setGravity(Gravity.CENTER);
			final ChronicDiseaseListBean chronicDiseaseListBean = diseases.get(i);
			rbs[i] = new RadioButton(AddFollowedVisitRecordActivity.this);
			rbs[i].setButtonDrawable(new ColorDrawable(0)); //不用默认RadioButton样式
			rbs[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg));
			rbs[i].setGravity(Gravity.CENTER);
			rbs[i].setText(diseases.get(i).getDisease_name());
			rbs[i].setTextSize(17);
			rbs[i].setCompoundDrawables(null, null, null, null);
			rbs[i].setPadding((int)DeviceUtil.dp2px(15), (int)DeviceUtil.dp2px(5), (int)DeviceUtil.dp2px(15), (int)DeviceUtil.dp2px(5));
			rbs[i].setTextColor(getResources().getColor(R.color.record_rb_text_color));
			// Each listener gets the whole rbs array and its own index.
			rbs[i].setOnCheckedChangeListener(new RadioCheckedChangeListener(this, i, rbs));
			rbs[i].setOnClickListener(new ChronicDiseaseClickListener(this, chronicDiseaseListBean));
			diseaseItemContainer.addView(rbs[i]);
		}
		
	}


	int selectedGroup = -1;
	
	/**
	 * 提交随访记录结果
	 */
	void submitRecord(final ChronicDiseaseListBean chronicDiseaseListBean) {
		
		//将结果按照服务器要求封装进一个JSONArray
		List<ParamsBean> paramBeans = chronicDiseaseListBean.getParams();
		JSONArray jsonArray = new JSONArray();
		try {
			// valueList has one slot per param, so value i is sent under param i.
			for (int i = 0; i < valueList.size(); i++) {
				if (valueList.get(i) == null) continue; //未填写的项目不提交
				ParamsBean project = paramBeans.get(i); //一个项目
				JSONObject projObj = new JSONObject();
				projObj.put("feature_id", project.getFeature_id());
				projObj.put("feature_name", project.getFeature_name());
				JSONArray recordArray = new JSONArray();
				// Part j of the slot goes to field j: "140/90" sends 140 to the first field and 90
				// to the second. More parts than fields throws, and that ends the loop.
				String[] values = valueList.get(i).split("/");
				for (int j = 0; j < values.length; j++) {
					JSONObject recordObj = new JSONObject();
					FieldBean fieldBean = project.getField().get(j); //每个字段计量值(如血压中高压和低压)
					recordObj.put("field_id", fieldBean.getField_id());
					recordObj.put("field_name", fieldBean.getField_name());
					if (values[j].contains(".")) { //血糖为小数
						recordObj.put("value", Double.parseDouble(values[j]));
					} else { //高压低压为整数
						recordObj.put("value", Integer.parseInt(values[j]));
					}
					recordObj.put("normal_rule", fieldBean.getNormal_rule());
					recordObj.put("range", fieldBean.getRange());
					recordObj.put("reference_value", fieldBean.getReference_value());
					recordObj.put("unit", fieldBean.getUnit());
					recordArray.put(recordObj);
				}
				projObj.put("field", recordArray);
				jsonArray.put(projObj);
			}
		} catch (Exception e) {
			// A failure while building is only logged; the request below still goes out with the
			// items added before it.
			e.printStackTrace();
		}
		// requestParams is shared with loadDiseaseList, so a pending list request or an earlier
		// submit is marked canceled before the field is replaced.
		if (requestParams != null) {
			requestParams.setCanceled(true);
		}
		showMessage(getResources().getString(R.string.submiting));
		// The callback receives both the bean and the unencrypted array.
		requestParams = new JsonParser("post", token + "/followup/add_chronic_disease_record/", new AddVisitRecordCallback(this, chronicDiseaseListBean, jsonArray));
		addCommonParams(requestParams);
		requestParams.addParam("user_id", String.valueOf(patientId));
		requestParams.addParam("disease_id", chronicDiseaseListBean.getDisease_id());
		requestParams.addParam("followup_id", String.valueOf(followedId));
		// Only the record array is encrypted; the patient, disease and follow-up ids go as plain
		// params.
		requestParams.addParam("record_data", CipherUtils.encrypt(jsonArray.toString()));
		requestManager.enqueue(requestParams);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_followed_visit_record);
		inflater = LayoutInflater.from(this);
		requestManager = RequestManager.getInstance(this);
		// initViews must run before loadDiseaseList, which uses errorView.
		initViews();
		Bundle extras = getIntent().getExtras();
		// Missing extras leave patientId and followedId at 0, and submitRecord sends them as they
		// are.
		if (extras != null && extras.containsKey("patientId")) {
			patientId = extras.getInt("patientId");
		}
		if (extras != null && extras.containsKey("followedId")) {
			followedId = extras.getInt("followedId");
		}
		loadDiseaseList();
	}

	private void initViews() {
		headerView = (ActivityHeaderView) findViewById(R.id.header_view);
		headerView.setTitle(getString(R.string.yuetan_health_add_followup_record));
		threeViewGroup = (ThreeViewGroup) findViewById(R.id.group_three_view);
		visitContainer = (LinearLayout) findViewById(R.id.ll_visit_contianer);
		errorView = (ErrorView) findViewById(R.id.error_view);
		errorView.setErrorListener(this);
	}

	/**
	 * 加载慢性病列表
	 */
	private void loadDiseaseList() {
		// The loading state is shown only on the first load; later reloads leave errorView's mode
		// as it is.
		if (isFirstLoad) {
			errorView.setMode(ViewMode.MODE_LOADING);
		}
		// Any earlier request in the shared field is marked canceled before the new one replaces
		// it.
		if (requestParams != null) {
			requestParams.setCanceled(true);
		}
		requestParams = new JsonParser("post", token + "/followup/chronic_disease_list/", new ChronicDiseaseListCallback(this));
		addCommonParams(requestParams);
		requestManager.enqueue(requestParams);
		
	}

	@Override
	public void onRetry() {
		// Reached through the listener that initViews sets on errorView; it repeats the same list
		// request.
		loadDiseaseList();
	}
	
	
}
