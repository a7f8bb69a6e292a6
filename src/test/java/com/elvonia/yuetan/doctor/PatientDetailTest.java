/*
 * Opens a patient's detail from the patient list and checks what it shows, how it reloads and
 * recovers from server errors, and the two child screens for editing illness history and current
 * medication. Tests open each screen through its activity controller so the detail can be paused
 * and resumed. Child screens are started for result: openChild records the request intent, and
 * backToDetail uses it to hand the child's result back before resuming the detail. Server state is
 * changed directly to shape each case, and the originals are restored in finally blocks where a
 * later step needs them.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.activity.AddPatientCurrentMedicationActivity;
import com.elvonia.yuetan.doctor.activity.AddPatientPreviousHistoryActivity;
import com.elvonia.yuetan.doctor.activity.AppointmentRecordActivity;
import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.activity.NewFollowedVisitRecordActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailEditActivity;
import com.elvonia.yuetan.doctor.stubserver.ServerState;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.elvonia.yuetan.doctor.widget.loopview.LoopView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * 患者详情，以及在详情里编辑既往病史和当前用药：从患者列表点开，对着替身服务器。
 */
public class PatientDetailTest extends AppTestBase {

	/**
	 * Each test sets this from patientTab before tap reads it.
	 */
	private MainActivity main;
	/**
	 * Set by tap, so it always holds the most recently opened detail. backToDetail and the reload
	 * tests pause and resume through it.
	 */
	private ActivityController<PatientDetailActivity> detailController;
	/**
	 * Set by openChild. backToDetail needs this request to route the child's result back to the
	 * detail.
	 */
	private Intent childRequest;

	/** 在患者列表里点这个人，打开详情（保留 controller，好让详情"回到前台"） */
	private PatientDetailActivity tap(String name) {
		// pick returns the intent the tapped list row started. Building the detail from that
		// intent gives the test its controller.
		detailController = Robolectric.buildActivity(PatientDetailActivity.class, pick(main, patientList(main), name)).setup();
		return detailController.get();
	}

	private PatientDetailActivity openLoaded(String name) throws Exception {
		PatientDetailActivity detail = tap(name);
		// The scroll view becomes visible only once the patient has loaded, so that is the ready
		// signal.
		waitFor(() -> detail.findViewById(R.id.detail_scroll_view).getVisibility() == View.VISIBLE);
		return detail;
	}

	/**
	 * 点详情上的按钮，打开（为结果启动的）子界面。像手机上一样窗口可见、有焦点：
	 * 药名下拉框只在这时才随后来的搜索结果弹出（Robolectric 默认不报告窗口可见）。
	 */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T openChild(PatientDetailActivity detail, int button) throws Exception {
		click(detail, button);
		// Reads the intent the detail started for result and builds the class named in it. The
		// returned type is whatever screen the button opens; if it does not match the caller's
		// type, the unchecked cast fails at the caller's assignment.
		childRequest = shadowOf(detail).getNextStartedActivityForResult().intent;
		Class<T> type = (Class<T>) Class.forName(childRequest.getComponent().getClassName());
		T child = Robolectric.buildActivity(type, childRequest).setup().windowFocusChanged(true).get();
		child.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		idle();
		return child;
	}

	/** 子界面关上、详情回到前台：交回结果再 onResume 重新载入 */
	private void backToDetail(Activity child) throws Exception {
		PatientDetailActivity detail = detailController.get();
		// The result is handed over before the resume, so the detail receives it before it
		// reloads.
		shadowOf(detail).receiveResult(childRequest, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		detailController.pause().resume();
		waitFor(() -> detail.findViewById(R.id.detail_scroll_view).getVisibility() == View.VISIBLE);
	}

	private static List<String> rows(Activity activity, int id) {
		ViewGroup group = (ViewGroup) activity.findViewById(id);
		List<String> rows = new ArrayList<String>();
		// Every child must be a TextView. Any other child makes the cast throw.
		for (int i = 0; i < group.getChildCount(); i++) {
			rows.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return rows;
	}

	private static String date(long seconds) {
		// Server times are in seconds, so they are multiplied by 1000 and formatted in the default
		// time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(seconds * 1000);
	}

	private static void clickText(Activity activity, String text) {
		View view = findText(activity.getWindow().getDecorView(), text);
		// Fails with the text in the message when no view shows that text or when its click is not
		// handled.
		assertTrue("no view " + text, view != null && view.performClick());
		idle();
	}

	// ---------- 患者详情 ----------

	@Test
	public void detailShowsThePatientAndItsButtonsOpenTheirScreens() throws Exception {
		main = patientTab();
		PatientDetailActivity detail = openLoaded("王芳");
		// Patient 102 is the one listed under the name just tapped. Its stored fields build every
		// expected text below.
		ServerState.Patient p = server.state().patient(102);
		assertEquals("王芳", text(detail, R.id.patient_detail_name));
		assertEquals("女", text(detail, R.id.patient_detail_gender));
		Calendar born = Calendar.getInstance();
		born.setTimeInMillis(p.birthday * 1000);
		Calendar now = Calendar.getInstance();
		// Age in whole years: the year difference, less one if today's day of year is before the
		// birth day of year. For example, born on day 200 of 1990 and checked on day 100 of 2024
		// gives 34 − 1 = 33.
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
				- (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? 1 : 0);
		assertEquals(age + "岁", text(detail, R.id.patient_detail_age));
		assertEquals(server.state().signTypes.get(p.signId), text(detail, R.id.txt_patient_details_sign));
		List<String> diseases = new ArrayList<String>();
		for (ServerState.PatientDisease d : p.diseases) {
			diseases.add(d.diseaseName + "，确诊日期 " + date(d.diagnosisTime));
		}
		assertEquals(diseases, rows(detail, R.id.previous_history_txt));
		List<String> drugs = new ArrayList<String>();
		for (ServerState.PatientDrug d : p.drugs) {
			// Each drug row is built from name + "药物", usage, dose with its unit, and frequency,
			// separated by two spaces.
			drugs.add(d.name + "药物  " + d.usage + "  " + d.dose + d.doseUnit + "  " + d.frequency);
		}
		assertEquals(drugs, rows(detail, R.id.present_medication_txt));

		Class<?>[] opened = { PatientDetailEditActivity.class, AddPatientPreviousHistoryActivity.class,
				AddPatientCurrentMedicationActivity.class, NewFollowedVisitRecordActivity.class, AppointmentRecordActivity.class };
		int[] buttons = { R.id.edit_patient, R.id.add_previous_histroy, R.id.add_present_medication,
				R.id.add_family_treat_recode, R.id.patient_appointment };
		// opened[i] is paired with buttons[i]. Each click's started intent is read, which also
		// removes it from the queue before the next click.
		for (int i = 0; i < buttons.length; i++) {
			click(detail, buttons[i]);
			Intent intent = shadowOf(detail).getNextStartedActivity();
			assertEquals(opened[i].getName(), intent.getComponent().getClassName());
		}
	}

	@Test
	public void emptySectionHidesAndDetailReloadsWhenTheScreenComesBack() throws Exception {
		main = patientTab();
		PatientDetailActivity detail = openLoaded("刘洋");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.present_medication_container).getVisibility());
		// Clearing patient 104's drugs and then resuming makes the detail reload. The empty
		// medication section then hides while the history section stays.
		server.state().patient(104).drugs.clear();
		detailController.pause().resume();
		waitFor(() -> detail.findViewById(R.id.detail_scroll_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.findViewById(R.id.present_medication_container).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.previous_history_container).getVisibility());
	}

	@Test
	public void serverErrorShowsTheErrorViewAndRetryLoads() throws Exception {
		main = patientTab();
		// Removing patient 105 makes the detail fetch fail with the server's message. The finally
		// block puts the patient back even when the wait fails, so the reload below can succeed.
		ServerState.Patient p = server.state().patients.remove(105);
		PatientDetailActivity detail;
		ErrorView errorView;
		try {
			detail = tap("陈静");
			errorView = (ErrorView) detail.findViewById(R.id.error_view);
			waitFor(() -> errorView.getMode() == ViewMode.MODE_ERROR);
		} finally {
			server.state().patients.put(105, p);
		}
		assertEquals("患者不存在", text(detail, R.id.scrollableerror_message_case));
		assertEquals(View.GONE, detail.findViewById(R.id.detail_scroll_view).getVisibility());
		click(detail, R.id.scrollableerror_reload_button);
		waitFor(() -> detail.findViewById(R.id.detail_scroll_view).getVisibility() == View.VISIBLE);
		// Once the reload succeeds, the error view is hidden.
		assertEquals(View.GONE, errorView.getVisibility());
		assertEquals("陈静", text(detail, R.id.patient_detail_name));
	}

	// ---------- 既往病史 ----------

	private AddPatientPreviousHistoryActivity openHistory(PatientDetailActivity detail) throws Exception {
		AddPatientPreviousHistoryActivity history = openChild(detail, R.id.add_previous_histroy);
		// The edit area is shown only after the disease options arrive.
		waitFor(() -> history.findViewById(R.id.ll_edit_anamnesis).getVisibility() == View.VISIBLE);
		return history;
	}

	private static void addDisease(AddPatientPreviousHistoryActivity history) {
		clickText(history, history.getString(R.string.label_add_disease));
	}

	@Test
	public void addedIllnessWithItsDateIsSavedAndTheDetailShowsTheNewList() throws Exception {
		main = patientTab();
		PatientDetailActivity detail = openLoaded("张伟");
		AddPatientPreviousHistoryActivity history = openHistory(detail);
		List<String> expected = rows(detail, R.id.previous_history_txt);
		// The history screen starts with the same rows the detail shows.
		assertEquals(expected, rows(history, R.id.anamnesis_content_view));

		clickText(history, "糖尿病");
		// 确诊日期：日期滚轮停在本月1日，点确定
		((View) history.findViewById(R.id.anamnesis_date_value).getParent()).performClick();
		PopupWindow picker = popup();
		assertTrue(picker.isShowing());
		((LoopView) picker.getContentView().findViewById(R.id.dayView)).setSelectedItem(0);
		picker.getContentView().findViewById(R.id.textConfirm).performClick();
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		assertEquals(new SimpleDateFormat("yyyy-M-d").format(first.getTime()), text(history, R.id.anamnesis_date_value));
		addDisease(history);
		String added = "糖尿病，确诊日期 " + new SimpleDateFormat("yyyy-MM-dd").format(first.getTime());
		expected.add(added);
		assertEquals(expected, rows(history, R.id.anamnesis_content_view));
		// Once the list has changed, the header's right button reads save.
		assertEquals(history.getString(R.string.action_save), text(history, R.id.header_text_right));

		click(history, R.id.header_text_right);
		waitFor(() -> history.isFinishing());
		assertEquals("保存成功", toast());
		// Patient 101 had one disease before, so the new one is at index 1. Its id "2" is the one
		// for the option clicked.
		ServerState.PatientDisease saved = server.state().patient(101).diseases.get(1);
		assertEquals("2", saved.diseaseId);
		assertEquals(added, "糖尿病，确诊日期 " + date(saved.diagnosisTime));
		backToDetail(history);
		// After the result comes back and the detail resumes, it lists exactly the rows the
		// history screen had.
		assertEquals(expected, rows(detail, R.id.previous_history_txt));
	}

	@Test
	public void historyRefusesNoChoiceAnEmptyOtherAndAFutureDate() throws Exception {
		main = patientTab();
		PatientDetailActivity detail = openLoaded("张伟");
		// The disease options are copied and then cleared so that this history screen opens with
		// nothing to choose. The finally block restores them for the second history screen.
		List<ServerState.ChronicDisease> diseases = new ArrayList<ServerState.ChronicDisease>(server.state().chronicDiseases);
		server.state().chronicDiseases.clear();
		AddPatientPreviousHistoryActivity empty;
		try {
			empty = openHistory(detail);
		} finally {
			server.state().chronicDiseases.addAll(diseases);
		}
		// Adding with no disease chosen is refused.
		addDisease(empty);
		assertEquals(empty.getString(R.string.diagnosed_disease_msg), toast());

		AddPatientPreviousHistoryActivity history = openHistory(detail);
		String today = text(history, R.id.anamnesis_date_value);
		// A date in the next year is refused, and the field keeps today's date.
		history.onDateSelected(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1, 0, 0);
		assertEquals(history.getString(R.string.unexcept_choose), toast());
		assertEquals(today, text(history, R.id.anamnesis_date_value));

		clickText(history, history.getString(R.string.label_custom));
		// With the custom option chosen and its input empty, adding is refused. The custom input
		// is the last child of the options group.
		addDisease(history);
		assertEquals(history.getString(R.string.patient_disease_input), toast());
		ViewGroup options = (ViewGroup) history.findViewById(R.id.anamnesis_disease_options);
		EditText other = (EditText) options.getChildAt(options.getChildCount() - 1);
		other.setText("痛风");
		addDisease(history);
		List<String> rows = rows(history, R.id.anamnesis_content_view);
		// The custom disease is added with today's date, and its input is emptied afterwards.
		assertEquals("痛风，确诊日期 " + date(System.currentTimeMillis() / 1000), rows.get(rows.size() - 1));
		assertEquals("", other.getText().toString());
	}

	@Test
	public void leavingTheHistoryWithUnsavedChangesAsksFirst() throws Exception {
		main = patientTab();
		PatientDetailActivity detail = openLoaded("王芳");
		AddPatientPreviousHistoryActivity history = openHistory(detail);
		clickText(history, "冠心病");
		addDisease(history);
		// Going back with an unsaved addition raises a dialog. Confirm keeps the screen open,
		// while cancel on the dialog from the header's left button closes it.
		history.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(history.getString(R.string.save_before_exit_msg), text(dialog.getWindow().getDecorView(), R.id.dialog_error));
		dialog.findViewById(R.id.dialog_btn_confirm).performClick();
		assertFalse(history.isFinishing());
		click(history, R.id.header_text_left);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_btn_cancel).performClick();
		assertTrue(history.isFinishing());
		// Leaving without saving leaves the server with the patient's two diseases.
		assertEquals(2, server.state().patient(102).diseases.size());
	}

	// ---------- 当前用药 ----------

	/** 在药名框里打字，等下拉出来，点其中这一项 */
	private void pickDrug(AddPatientCurrentMedicationActivity meds, String typed, String drug) throws Exception {
		AutoCompleteTextView input = (AutoCompleteTextView) meds.findViewById(R.id.current_medication_drug_name);
		// The field takes focus first so the dropdown can show for the search results.
		input.requestFocus();
		input.setText(typed);
		// Suggestions arrive asynchronously. The wait ends when the first suggestion is the
		// expected drug and the popup is showing.
		waitFor(() -> input.getAdapter() != null && input.getAdapter().getCount() > 0
				&& drug.equals(input.getAdapter().getItem(0).toString()) && input.isPopupShowing());
		// The dropdown list is taken from the most recent list popup window the application shadow
		// recorded.
		ListView dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		Object picked = input.getAdapter().getItem(0);
		dropdown.performItemClick(dropdown.getChildAt(0), 0, 0);
		// 选中后框里换成药名，又搜一次：等它回来
		waitFor(() -> input.getAdapter().getCount() > 0 && input.getAdapter().getItem(0) != picked);
		// After the pick, the field holds the full drug name.
		assertEquals(drug, input.getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 真实的字宽：选项排不下时会被挤没或折行
	public void drugFoundBySearchIsAddedSavedAndTheDetailShowsItAfterComingBack() throws Exception {
		main = patientTab();
		PatientDetailActivity detail = openLoaded("李娜");
		AddPatientCurrentMedicationActivity meds = openChild(detail, R.id.add_present_medication);
		for (int id : new int[] { R.id.current_medication_usage_custom_radio, R.id.current_medication_frequency_third_pick,
				R.id.current_medication_frequency_fourth_pick }) {
			TextView option = (TextView) meds.findViewById(id);
			// Each option must have a width, end inside its parent's width, and take one line.
			assertTrue(option.getWidth() > 0 && option.getRight() <= ((View) option.getParent()).getWidth());
			assertEquals(1, option.getLineCount());
		}
		pickDrug(meds, "xbdp", "硝苯地平缓释片");
		// Chooses the second usage, dose 10, the second unit and the third frequency. The saved
		// row then shows these choices as text.
		click(meds, R.id.current_medication_usage_second_pick);
		type(meds, R.id.current_medication_dose_input, "10");
		click(meds, R.id.current_medication_dose_unit_second_pick);
		click(meds, R.id.current_medication_frequency_third_pick);
		click(meds, R.id.current_medication_save);
		String added = "硝苯地平缓释片药物  曾经服用  10mg  每日三次";
		assertEquals(Arrays.asList(added), rows(meds, R.id.current_medication_drug_content_view));
		// Adding the drug empties the name field for the next entry.
		assertEquals("", text(meds, R.id.current_medication_drug_name));

		click(meds, R.id.header_text_right);
		waitFor(() -> meds.isFinishing());
		assertEquals("保存成功", toast());
		List<ServerState.PatientDrug> drugs = server.state().patient(103).drugs;
		// Patient 103 had one drug, so the new one is at index 1, with id "2".
		assertEquals(2, drugs.size());
		assertEquals("2", drugs.get(1).drugId);
		backToDetail(meds);
		List<String> expected = Arrays.asList("阿托伐他汀钙片药物  当前用药  20mg  每日一次", added);
		assertEquals(expected, rows(detail, R.id.present_medication_txt));

		// 离开详情，再从列表点开
		detail.onBackPressed();
		PatientDetailActivity again = openLoaded("李娜");
		assertEquals(expected, rows(again, R.id.present_medication_txt));
	}

	@Test
	public void medicationChecksShowTheirMessagesInOrderAndTheDoseIsLimited() throws Exception {
		main = patientTab();
		AddPatientCurrentMedicationActivity meds = openChild(openLoaded("陈静"), R.id.add_present_medication);
		// An empty drug name is reported first.
		click(meds, R.id.current_medication_save);
		assertEquals(meds.getString(R.string.toast_empty_drug_name), toast());

		pickDrug(meds, "格列", "格列美脲片");
		click(meds, R.id.current_medication_usage_custom_radio);
		// Choosing custom usage shows its input. Typing and then clearing it leaves the input
		// empty, which save refuses.
		assertEquals(View.VISIBLE, meds.findViewById(R.id.current_medication_usage_layout).getVisibility());
		type(meds, R.id.current_medication_usage_custom_edit, "x");
		type(meds, R.id.current_medication_usage_custom_edit, "");
		click(meds, R.id.current_medication_save);
		assertEquals(meds.getString(R.string.toast_empty_medication_usage), toast());

		type(meds, R.id.current_medication_usage_custom_edit, "口服");
		click(meds, R.id.current_medication_save);
		assertEquals(meds.getString(R.string.toast_empty_medication_dose), toast());

		// 剂量框：整数最多三位，小数最多两位；用法框不受影响
		type(meds, R.id.current_medication_dose_input, "1234");
		// The extra integer digit is dropped, so "1234" keeps "123". An extra decimal is dropped
		// the same way, so "1.234" keeps "1.23".
		assertEquals("123", text(meds, R.id.current_medication_dose_input));
		type(meds, R.id.current_medication_dose_input, "1.234");
		assertEquals("1.23", text(meds, R.id.current_medication_dose_input));
		assertEquals("口服", text(meds, R.id.current_medication_usage_custom_edit));
		// "1." gets past the input limit but is refused on save as malformed. After that, "0" is
		// refused as zero.
		type(meds, R.id.current_medication_dose_input, "1.");
		click(meds, R.id.current_medication_save);
		assertEquals(meds.getString(R.string.unexcept_data), toast());
		type(meds, R.id.current_medication_dose_input, "0");
		click(meds, R.id.current_medication_save);
		assertEquals(meds.getString(R.string.unexcept_zero), toast());

		type(meds, R.id.current_medication_dose_input, "2");
		// A custom unit left empty after an edit is refused.
		click(meds, R.id.current_medication_dose_unit_custom_select);
		type(meds, R.id.current_medication_dose_unit_custom_edit, "x");
		type(meds, R.id.current_medication_dose_unit_custom_edit, "");
		click(meds, R.id.current_medication_save);
		assertEquals(meds.getString(R.string.toast_empty_dose_unit), toast());

		type(meds, R.id.current_medication_dose_unit_custom_edit, "支");
		click(meds, R.id.current_medication_frequency_fourth_pick);
		// A custom frequency of "-1" is refused with the empty-frequency message.
		type(meds, R.id.current_medication_frequency_custom_edit, "-1");
		click(meds, R.id.current_medication_save);
		assertEquals(meds.getString(R.string.toast_empty_medication_frequency), toast());

		type(meds, R.id.current_medication_frequency_custom_edit, "每周一次");
		click(meds, R.id.current_medication_save);
		// With every field valid, the row is added, showing the custom usage, the dose with its
		// custom unit, and the custom frequency.
		assertEquals(Arrays.asList("格列美脲片药物  口服  2支  每周一次"), rows(meds, R.id.current_medication_drug_content_view));
		pickDrug(meds, "格列", "格列美脲片");
		// Adding the same drug again is refused as a repeat, and the list keeps its single row.
		click(meds, R.id.current_medication_save);
		assertEquals(meds.getString(R.string.medication_repeat_msg), toast());
		assertEquals(1, rows(meds, R.id.current_medication_drug_content_view).size());
	}
}
