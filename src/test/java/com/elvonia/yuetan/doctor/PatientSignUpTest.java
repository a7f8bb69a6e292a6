/*
 * Drives the patient sign-up and patient edit screens end to end, checking both what the screens
 * show and what the server state records after a save. Each test logs in and reaches the edit
 * activity from one of three places: the workbench item, the patient tab header button, or a
 * patient's detail screen. It then fills text fields, wheel popups and sub-screens. The helpers
 * open the drug, illness and visit sub-screens and pass their results back with giveResult, so a
 * sub-screen's data only reaches the edit screen after that hand-back. save and saveRefused call
 * the save handler directly and then drain the looper, so each check sees the resulting toast.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.activity.AddPatientCurrentMedicationActivity;
import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.activity.NewAddFollowedRecordActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailEditActivity;
import com.elvonia.yuetan.doctor.bean.PatientInfo;
import com.elvonia.yuetan.doctor.bean.UserInfoBean;
import com.elvonia.yuetan.doctor.stubserver.ServerState;
import com.elvonia.yuetan.doctor.widget.loopview.LoopView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 签约新患者（工作台的添加患者），编辑患者信息（患者详情的编辑按钮）。
 */
public class PatientSignUpTest extends AppTestBase {

	/**
	 * Full ID number for the first test's patient; the server record must hold exactly this string
	 * after sign-up.
	 */
	private static final String ID_NUMBER = "11010519850612302X";

	/** 在弹出框的滚轮上按住往上（rows 为负时往下）拖 rows 行再松开，等它停稳并通知选中 */
	private void dragWheel(int id, int rows) throws Exception {
		// The wheel belongs to the popup just opened by the caller, so this must run after the
		// click that shows it.
		LoopView wheel = wheel(id);
		// Lets pending layout and posted work run before the wheel's size is read for the touch
		// coordinates.
		idle();
		float x = wheel.getWidth() / 2f;
		float y = wheel.getHeight() / 2f;
		// One row is taken as a seventh of the wheel's height. For rows = 3 on a 700 px wheel, the
		// finger goes from y = 350 to 350 - 300 = 50. A negative rows value moves the finger down
		// instead.
		float to = y - rows * wheel.getHeight() / 7f;
		long t = SystemClock.uptimeMillis();
		// All three events share down time t, and the move and the up land on the same point. The
		// wheel is therefore released exactly where the drag ended, 1000 ms after the press.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, to, 0));
		// Waits until the wheel has settled and reported its selection, so a following
		// confirmPopup reads the new value.
		waitForWheel(wheel);
	}

	/** 这个 View 之下所有文字，以 | 隔开 */
	private static String allText(View root) {
		// Any TextView, including an EditText, is a leaf. Its children are not visited, and it
		// contributes its text followed by a bar.
		if (root instanceof TextView) {
			return ((TextView) root).getText() + "|";
		}
		StringBuilder text = new StringBuilder();
		// The instanceof test sits in the loop condition, so a plain non-group View yields an
		// empty string. Example: a group holding TextViews "a" and "b" gives "a|b|".
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			text.append(allText(((ViewGroup) root).getChildAt(i)));
		}
		return text.toString();
	}

	private PatientDetailEditActivity signUpScreen(MainActivity main) {
		click(main, R.id.x_main_patient_item);
		return next(main);
	}

	/** 当前用药界面：搜索药名，点下拉的第一项，填剂量并添加，保存后回到签约界面 */
	private void addDrug(PatientDetailEditActivity edit, String keyword, String dose) throws Exception {
		click(edit, R.id.patientinfo_drug_add);
		AddPatientCurrentMedicationActivity medication = next(edit);
		type(medication, R.id.current_medication_drug_name, keyword);
		// The suggestion popup appears asynchronously after typing, so the test polls the most
		// recent ListPopupWindow until it is showing.
		waitFor(() -> dropdown() != null && dropdown().isShowing());
		// Picks the first suggestion. The first test relies on the keyword 二甲双胍 giving 盐酸二甲双胍片 at
		// the top.
		assertTrue(dropdown().performItemClick(0));
		type(medication, R.id.current_medication_dose_input, dose);
		// Save adds the dose row on the medication screen; the header's right button then closes
		// it.
		click(medication, R.id.current_medication_save);
		click(medication, R.id.header_text_right);
		// Without this the edit screen never receives the chosen drug, and the later drug-empty
		// check would still refuse the save.
		giveResult(edit, medication);
	}

	private static ListPopupWindow dropdown() {
		// Returns the latest popup created anywhere in the application, or null if none has been
		// shown yet.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
	}

	private void save(PatientDetailEditActivity edit) {
		// Calls the click handler with a null view, so the handler must not use its argument. idle
		// then runs the work it posts.
		edit.onPatientDetailSaveClick(null);
		idle();
	}

	/** 点保存，应提示这条消息且不提交 */
	private void saveRefused(PatientDetailEditActivity edit, int message) {
		// Each check passes only once every earlier field is valid, so callers fill fields in the
		// order the screen validates them.
		save(edit);
		assertEquals(edit.getString(message), toast());
		assertFalse(edit.isFinishing());
	}

	/** 患者页列表同步后点这个患者，返回详情界面的 controller */
	private ActivityController<PatientDetailActivity> openDetail(MainActivity main, String name) throws Exception {
		click(main, R.id.radio_tab_patient);
		ListView list = patientList(main);
		// The patient list fills after a sync, so the test waits until the name has a row before
		// picking it.
		waitFor(() -> row(list, name) >= 0);
		// The detail activity is built from the intent that pick produces, and the controller is
		// returned. Callers can then pause, stop or restart it themselves.
		ActivityController<PatientDetailActivity> detail = Robolectric.buildActivity(PatientDetailActivity.class,
				pick(main, list, name)).setup();
		waitFor(() -> name.equals(text(detail.get(), R.id.patient_detail_name)));
		return detail;
	}

	@Test
	public void signUpWithIllnessesDrugAndVisitValuesThenFindThePatientInListAndDetail() throws Exception {
		MainActivity main = login();
		PatientDetailEditActivity edit = signUpScreen(main);
		assertEquals(edit.getString(R.string.patientinfo_sign_title), text(edit, R.id.header_text_title));
		// Default region shown before the user chooses one.
		assertEquals("北京市  北京市  西城区", text(edit, R.id.patientinfo_address_label));

		// 签约日期：年份往前一年（月日回到1月1日）
		click(edit, R.id.patientinfo_signtime_container);
		// Dragging the year wheel down one row shows the previous year. Per the step comment,
		// month and day go back to 1 January, so the expected date is January 1 of last year.
		String signDate = (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-01-01";
		dragWheel(R.id.yearView, -1);
		confirmPopup(R.id.textConfirm);
		assertEquals(signDate, text(edit, R.id.patientinfo_current_date));

		// 地区：广东省 深圳市 南山区
		click(edit, R.id.patientinfo_address_label);
		// Row counts are relative to the current selection of each wheel, and each wheel is
		// dragged only after the one before it has settled.
		dragWheel(R.id.provinceView, 3);
		dragWheel(R.id.cityView, 1);
		dragWheel(R.id.districtView, 2);
		confirmPopup(R.id.textConfirm);
		assertEquals("广东省  深圳市  南山区", text(edit, R.id.patientinfo_address_label));

		addIllnesses(edit, "糖尿病", "血脂异常");
		addDrug(edit, "二甲双胍", "0.5");
		assertTrue(allText(edit.findViewById(R.id.patientinfo_history_rows)).contains("血脂异常，确诊日期"));
		assertTrue(allText(edit.findViewById(R.id.patientinfo_drug_rows)).contains("盐酸二甲双胍片"));

		// 首次随访的指标：每项取默认值
		click(edit, R.id.patientinfo_visit_container);
		NewAddFollowedRecordActivity visit = next(edit);
		// The first visit's time defaults to the sign date chosen above.
		assertEquals(signDate, text(visit, R.id.new_followed_visit_time));
		for (int item : new int[] { R.id.new_followed_visit_high_presure_item, R.id.new_followed_visit_low_presure_item,
				R.id.new_followed_visit_empty_stomach_item, R.id.new_followed_visit_haemoglobin_item,
				R.id.new_followed_visit_tc_item, R.id.new_followed_visit_tg_item, R.id.new_followed_visit_hdlc_item,
				R.id.new_followed_visit_ldlc_item }) {
			click(visit, item);
			confirmPopup(R.id.btn_confirm);
		}
		click(visit, R.id.header_text_right);
		giveResult(edit, visit);
		// 每行按它的值标出正常与否：TC 5.18 不达标，HDL-C 1.04 达标
		View rows = edit.findViewById(R.id.patientinfo_visitrecord_rows);
		assertTrue(allText(rows), findText(rows, edit.getString(R.string.followed_record_high_presure, "140/90mmHg")) != null);
		// Row colour depends on the value. TC 5.18 is shown in badge_red, while HDL-C 1.04 stays
		// text_main.
		assertEquals(edit.getColor(R.color.badge_red),
				((TextView) findText(rows, edit.getString(R.string.blood_fat_tc, "5.18mmol/L"))).getCurrentTextColor());
		assertEquals(edit.getColor(R.color.text_main),
				((TextView) findText(rows, edit.getString(R.string.blood_fat_hdlc, "1.04mmol/L"))).getCurrentTextColor());

		type(edit, R.id.patientinfo_name_edit, "赵敏");
		type(edit, R.id.patientinfo_idcard_edit, ID_NUMBER);
		type(edit, R.id.patientinfo_detailaddress_edit, "科技园路1号");
		type(edit, R.id.patientinfo_phone_edit, "13912345678");
		save(edit);
		waitFor(() -> edit.isFinishing());
		assertEquals("签约成功", toast());

		ServerState.Patient p = server.state().patientByName("赵敏");
		// All fields are joined into one string, so a failure shows every field at once.
		assertEquals(ID_NUMBER + " 4/5/3 科技园路1号 13912345678", p.idNumber + " " + p.provinceId + "/" + p.cityId + "/"
				+ p.areaId + " " + p.address + " " + p.phone);
		assertEquals("盐酸二甲双胍片 0.5", p.drugs.get(0).name + " " + p.drugs.get(0).dose);
		ServerState.Record record = server.state().records(p.id).get(0);
		// Compared through toString. This checks the key order 1 to 8 as well as the formatting,
		// for example 1.70 keeping its trailing zero.
		assertEquals("{1=140, 2=90, 3=7, 4=7, 5=5.18, 6=1.70, 7=1.04, 8=3.37}", record.values.toString());

		PatientDetailActivity detail = openDetail(main, "赵敏").get();
		assertTrue(allText(detail.findViewById(R.id.previous_history_txt)).contains("糖尿病，确诊日期"));
		assertTrue(allText(detail.findViewById(R.id.present_medication_txt)).contains("盐酸二甲双胍片"));
	}

	@Test
	public void signUpChecksShowTheirMessagesInOrder() throws Exception {
		// 从患者页标题栏的添加按钮进入
		MainActivity main = login();
		click(main, R.id.radio_tab_patient);
		// The header lookup is scoped to header_view, so the add icon of the patient tab's header
		// is the one clicked.
		assertTrue(main.findViewById(R.id.header_view).findViewById(R.id.header_image_right).performClick());
		PatientDetailEditActivity edit = next(main);
		saveRefused(edit, R.string.submit_empty_patient_name);
		// A five-character name is refused as too long; the two-character name on the next line
		// passes.
		type(edit, R.id.patientinfo_name_edit, "欧阳娜娜娜");
		saveRefused(edit, R.string.submit_name_overflow);
		type(edit, R.id.patientinfo_name_edit, "周婷");
		saveRefused(edit, R.string.submit_empty_idnumber);
		// Sixteen digits fail the length check. The 15-digit number two lines below passes it, and
		// the next missing field is reported instead.
		type(edit, R.id.patientinfo_idcard_edit, "1101051985061230");
		saveRefused(edit, R.string.submit_err_idnumber_length);
		type(edit, R.id.patientinfo_idcard_edit, "110105850612302");
		saveRefused(edit, R.string.submit_empty_detailaddr);
		type(edit, R.id.patientinfo_detailaddress_edit, "西城区百万庄大街9号");
		saveRefused(edit, R.string.submit_empty_previous_history);
		// Opening the visit screen before any illness is added shows a toast instead of a visit
		// form.
		click(edit, R.id.patientinfo_visit_container);
		assertEquals(edit.getString(R.string.submit_err_diseaselist_empty), toast());
		addIllnesses(edit, "高血压");
		saveRefused(edit, R.string.submit_empty_drug);
		addDrug(edit, "氨氯地平", "5");

		// 没有联系电话时，紧急联系人和他的手机号必填
		saveRefused(edit, R.string.submit_empty_phone_and_emergencyname);
		type(edit, R.id.patientinfo_emergencyname_edit, "孙大伟伟伟");
		saveRefused(edit, R.string.submit_name_overflow);
		type(edit, R.id.patientinfo_emergencyname_edit, "孙伟");
		saveRefused(edit, R.string.submit_empty_emergencyphone);
		// This 11-digit number is refused as an emergency phone.
		type(edit, R.id.patientinfo_emergencyphone_edit, "12912345678");
		saveRefused(edit, R.string.submit_err_emergencyphone);
		// 有手机号时，填了的紧急联系人手机号也要合规
		type(edit, R.id.patientinfo_phone_edit, "13912345678");
		// Once the patient's own phone is filled, the emergency phone is still validated because
		// it is not empty.
		saveRefused(edit, R.string.submit_err_emergencyphone);
		// None of the refused saves reached the server.
		assertEquals(null, server.state().patientByName("周婷"));
	}

	@Test
	public void signUpSendsNonMobileNumberAsTelAndShowsServerAndNetworkErrors() throws Exception {
		PatientDetailEditActivity edit = signUpScreen(login());
		type(edit, R.id.patientinfo_name_edit, "孙丽");
		type(edit, R.id.patientinfo_idcard_edit, "110102195803121233");
		type(edit, R.id.patientinfo_detailaddress_edit, "西城区百万庄大街9号");
		type(edit, R.id.patientinfo_phone_edit, "010-68001234");
		addIllnesses(edit, "高血压");
		addDrug(edit, "氨氯地平", "5");

		// 身份证号已被张伟签约：提示服务器的消息，留在本页
		save(edit);
		waitFor(() -> "该身份证号已签约".equals(toast()));
		assertFalse(edit.isFinishing());

		// 断网：提示网络异常
		online(edit, false);
		save(edit);
		waitFor(() -> edit.getString(R.string.tip_network_error).equals(toast()));
		online(edit, true);

		type(edit, R.id.patientinfo_idcard_edit, "110105850612302");
		save(edit);
		waitFor(() -> edit.isFinishing());
		ServerState.Patient p = server.state().patientByName("孙丽");
		assertEquals("/010-68001234", p.phone + "/" + p.tel);
		assertEquals("高血压", p.diseases.get(0).diseaseName);
		// No visit record is created because the visit screen was never opened.
		assertTrue(server.state().records(p.id).isEmpty());
	}

	/** 服务器上没记地区（编码都是0，表里没有）：地区框不滚动直接确定，取第一个省市区 */
	@Test
	public void regionCodesMissingFromTheTableConfirmTheFirstProvinceCityAndDistrict() throws Exception {
		ServerState.Patient p = server.state().patient(102);
		int[] region = { p.provinceId, p.cityId, p.areaId };
		// The region codes are zeroed in the shared server state and restored in finally. Without
		// that, later tests would see a patient with no region.
		p.provinceId = p.cityId = p.areaId = 0;
		try {
			ActivityController<PatientDetailActivity> detail = openDetail(login(), p.name);
			click(detail.get(), R.id.edit_patient);
			PatientDetailEditActivity edit = next(detail.get());
			click(edit, R.id.patientinfo_address_label);
			// Confirming without dragging takes the first province, city and district.
			confirmPopup(R.id.textConfirm);
			assertEquals("北京市  北京市  东城区", text(edit, R.id.patientinfo_address_label));
		} finally {
			p.provinceId = region[0];
			p.cityId = region[1];
			p.areaId = region[2];
		}
	}

	@Test
	public void editOpensWithMaskedIdNumberSavesChangesAndTheDetailShowsThem() throws Exception {
		MainActivity main = login();
		ActivityController<PatientDetailActivity> detail = openDetail(main, "张伟");
		click(detail.get(), R.id.edit_patient);
		// Detail is paused and stopped like a screen hidden behind the editor. Calling
		// restart().resume() later then reloads the patient.
		detail.pause().stop();
		PatientDetailEditActivity edit = next(detail.get());
		assertEquals(edit.getString(R.string.patientinfo_unsign_title), text(edit, R.id.header_text_title));
		// The ID shows only its first and last four characters, and each other field is filled
		// from the server record.
		assertEquals("张伟|1101**********1233|1958-03-12|男|北京市  北京市  西城区|西城区德胜门外大街12号|010-62001001|张强|13911110002|",
				text(edit, R.id.patientinfo_name_edit) + "|" + text(edit, R.id.patientinfo_idcard_edit) + "|"
						+ text(edit, R.id.patientinfo_birthday_label) + "|" + text(edit, R.id.patientinfo_gender_label) + "|"
						+ text(edit, R.id.patientinfo_address_label) + "|" + text(edit, R.id.patientinfo_detailaddress_edit) + "|"
						+ text(edit, R.id.patientinfo_phone_edit) + "|" + text(edit, R.id.patientinfo_emergencyname_edit) + "|"
						+ text(edit, R.id.patientinfo_emergencyphone_edit) + "|");
		assertEquals(View.GONE, edit.findViewById(R.id.patientinfo_unregist_container).getVisibility());

		// 身份证号：获得焦点时清空，失去焦点时空着就放回打码的号码，不满18位提示
		EditText idNumber = (EditText) edit.findViewById(R.id.patientinfo_idcard_edit);
		EditText name = (EditText) edit.findViewById(R.id.patientinfo_name_edit);
		// Focusing the masked ID clears it; leaving it empty restores the masked value.
		assertTrue(idNumber.requestFocus());
		assertEquals("", idNumber.getText().toString());
		assertTrue(name.requestFocus());
		assertEquals("1101**********1233", idNumber.getText().toString());
		idNumber.requestFocus();
		// A 17-character ID triggers the incomplete toast when focus leaves the field, and save
		// refuses it by length.
		type(edit, R.id.patientinfo_idcard_edit, "11010219580312123");
		name.requestFocus();
		idle();
		assertEquals(edit.getString(R.string.tip_idnumber_is_incompleted), toast());
		saveRefused(edit, R.string.submit_err_idnumber_length);
		idNumber.requestFocus();
		name.requestFocus();

		// 出生日期的年份拖到最后（2050年）：不接受今天之后的日期
		click(edit, R.id.patientinfo_birthday_label);
		// Dragging 100 rows overshoots to the last year. A future birth date is refused, and the
		// birthday stays at its old value.
		dragWheel(R.id.yearView, 100);
		confirmPopup(R.id.textConfirm);
		assertEquals(edit.getString(R.string.submit_err_signtime_today), toast());
		assertEquals("1958-03-12", text(edit, R.id.patientinfo_birthday_label));

		type(edit, R.id.patientinfo_name_edit, "张伟民");
		type(edit, R.id.patientinfo_detailaddress_edit, "西城区新街口外大街8号");
		save(edit);
		waitFor(() -> edit.isFinishing());
		assertEquals("保存成功", toast());
		ServerState.Patient p = server.state().patient(101);
		assertEquals("110102195803121233 西城区新街口外大街8号", p.idNumber + " " + p.address);

		// Resuming detail makes it reload from the server, so the new name appears.
		detail.restart().resume();
		waitFor(() -> "张伟民".equals(text(detail.get(), R.id.patient_detail_name)));
		click(detail.get(), R.id.edit_patient);
		PatientDetailEditActivity again = next(detail.get());
		assertEquals("西城区新街口外大街8号", text(again, R.id.patientinfo_detailaddress_edit));
	}

	@Test
	public void editOfAPatientWithoutBirthdayAndRegionShowsTheRestAndSaves() throws Exception {
		ActivityController<PatientDetailActivity> detail = openDetail(login(), "王芳");
		click(detail.get(), R.id.edit_patient);
		// The intent is taken instead of letting the activity start. Its patient can then be
		// altered before the edit screen reads it.
		Intent intent = shadowOf(detail.get()).getNextStartedActivity();
		// 交给编辑界面的患者信息里出生日期和省份是空的
		UserInfoBean user = ((PatientInfo) intent.getSerializableExtra("patient_info")).getUserInfo();
		user.setBirthday_time("");
		user.setProvince_id("");
		PatientDetailEditActivity edit = start(intent);
		// With a blank province the label still shows a full region, and name and masked ID are
		// filled as usual.
		assertEquals("王芳|1101**********1021|北京市  北京市  东城区", text(edit, R.id.patientinfo_name_edit) + "|"
				+ text(edit, R.id.patientinfo_idcard_edit) + "|" + text(edit, R.id.patientinfo_address_label));
		type(edit, R.id.patientinfo_detailaddress_edit, "东城区东四北大街90号");
		save(edit);
		waitFor(() -> edit.isFinishing());
		assertEquals("东城区东四北大街90号", server.state().patient(102).address);
	}
}
