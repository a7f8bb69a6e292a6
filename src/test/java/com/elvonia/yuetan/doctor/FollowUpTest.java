/*
 * Robolectric tests that drive the follow-up screens against the stub server's shared state. They
 * cover the work page's three task-list tabs, a patient's follow-up records, starting a visit and
 * entering values, the sign-up path that returns values without saving, and the older record and
 * add screens. Each test logs in, moves between screens by clicking, waits for asynchronous loads
 * with waitFor, and then checks rendered text, visibility and the records the server holds. The
 * @Before and @After hooks snapshot and put back the records, patients and sign times, so a test
 * that removes patients or moves a sign time does not leak into the next test.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.activity.AddFollowedVisitRecordActivity;
import com.elvonia.yuetan.doctor.activity.FollowedVisitManagerActivity;
import com.elvonia.yuetan.doctor.activity.FollowedVisitRecordActivity;
import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.activity.NewAddFollowedRecordActivity;
import com.elvonia.yuetan.doctor.activity.NewFollowedVisitRecordActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailEditActivity;
import com.elvonia.yuetan.doctor.bean.NewFollowedVisitRecordBean;
import com.elvonia.yuetan.doctor.stubserver.ServerState;
import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;
import com.elvonia.yuetan.doctor.widget.picker.DateTimePickerPopup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 随访：工作页的三个任务列表、患者的随访记录、开始一次随访并填写指标，以及旧版的记录和添加界面。
 */
public class FollowUpTest extends AppTestBase {

	/**
	 * Copies taken before each test. They are new collections, so records the test adds to the
	 * server's list do not appear in this snapshot.
	 */
	private List<ServerState.Record> seeded;
	private Map<Integer, ServerState.Patient> patients;
	/**
	 * Sign times are stored by value, keyed by patient id. The patients map copy holds the same
	 * Patient objects, so a test that reassigns signTime would change the copy too.
	 */
	private Map<Integer, Long> signTimes = new LinkedHashMap<Integer, Long>();

	/** 替身服务器的状态整个测试类共用：测完放回测试改过的部分 */
	@Before
	public void rememberServerState() {
		// Both copies are taken before the test body runs; restoreServerState compares against
		// them.
		seeded = new ArrayList<ServerState.Record>(server.state().records);
		patients = new LinkedHashMap<Integer, ServerState.Patient>(server.state().patients);
		for (ServerState.Patient p : patients.values()) {
			signTimes.put(p.id, p.signTime);
		}
	}

	@After
	public void restoreServerState() {
		// retainAll keeps only the seeded records, so visits saved during the test, such as the
		// record for slot 10101, are dropped.
		server.state().records.retainAll(seeded);
		// putAll puts back patients a test removed, as the task-list test does with 102 and 103.
		server.state().patients.putAll(patients);
		for (ServerState.Patient p : patients.values()) {
			// Writes the saved value back onto the shared Patient object, undoing a test's
			// reassignment such as signTime = today - 4 intervals.
			p.signTime = signTimes.get(p.id);
		}
	}

	// 界面操作

	/** 工作页的随访管理 */
	private FollowedVisitManagerActivity taskLists(MainActivity main) {
		// Switches to the work tab first, so the follow-up item exists when it is clicked;
		// next(main) then returns the activity that click started.
		click(main, R.id.radio_tab_work);
		click(main, R.id.x_main_followed_visit_item);
		return next(main);
	}

	/** 等标签页载入完（空列表没有 adapter，显示空白图） */
	private ListView tabList(FollowedVisitManagerActivity tasks, String tag) throws Exception {
		// Runs pending looper tasks before the lookup, so the tab's fragment is attached and its
		// view exists.
		idle();
		Fragment fragment = tasks.getSupportFragmentManager().findFragmentByTag(tag);
		ListView list = (ListView) fragment.getView().findViewById(R.id.x_followed_visit_listview);
		View error = fragment.getView().findViewById(R.id.x_followed_visit_error_view);
		// A loaded tab ends in one of two states: it has an adapter, or it shows the empty
		// picture. Waiting for either keeps the helper from returning mid-load.
		waitFor(() -> list.getAdapter() != null || emptyPicture(error));
		return list;
	}

	/** 每行"姓名 说明"和页脚的总数（0 是下拉头，末尾两个页脚） */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Skips position 0, the pull-down header, and the last two footers. For example, a count
		// of 4 reads only position 1.
		for (int i = 1; i < adapter.getCount() - 2; i++) {
			View row = adapter.getView(i, null, list);
			rows.add(text(row, R.id.x_follow_visit_doctor_name) + " " + text(row, R.id.x_follow_visit_details));
		}
		// The last position is the total footer, a TextView. It is appended after the rows, so
		// size() - 1 gives the number of patient rows.
		rows.add(((TextView) adapter.getView(adapter.getCount() - 1, null, list)).getText().toString());
		return rows;
	}

	private FollowedVisitRecordActivity older(int patientId, NewFollowedVisitRecordBean tags) {
		// The older screen reads the patient id under "patientuid" and the disease tags under
		// "visitRecordBean".
		return start(new Intent(context(), FollowedVisitRecordActivity.class).putExtra("patientuid", patientId)
				.putExtra("visitRecordBean", tags));
	}

	private PatientDetailActivity detail(int patientId) {
		return start(new Intent(context(), PatientDetailActivity.class).putExtra("patientId", patientId));
	}

	/** 详情页的随访记录按钮，等第一次载入完；controller 留着返回时 resume */
	private ActivityController<NewFollowedVisitRecordActivity> records(PatientDetailActivity detail) throws Exception {
		// The name appears only once the detail has loaded, so the records button is not pressed
		// on an empty screen.
		waitFor(() -> text(detail, R.id.patient_detail_name).length() > 0);
		click(detail, R.id.add_family_treat_recode);
		// The activity is built through a controller instead of next(), so a test can pause it and
		// resume it later, as when returning from the add screen.
		ActivityController<NewFollowedVisitRecordActivity> records = Robolectric
				.buildActivity(NewFollowedVisitRecordActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		View content = records.get().findViewById(R.id.new_visit_record_loading_container);
		// The loading container becomes visible once the first load has finished.
		waitFor(() -> content.getVisibility() == View.VISIBLE);
		return records;
	}

	/** 随访记录的一行 */
	private static View recordRow(Activity records, int index) {
		ListView list = (ListView) records.findViewById(R.id.new_visit_record_list_view);
		// Adds 1 to skip the header at position 0, so index 0 is the first record.
		return list.getAdapter().getView(index + 1, null, list);
	}

	/** 点开始（或新增）随访，等查询之后弹出的提示框 */
	private MessageDialog ask(Activity records, int button) throws Exception {
		// Remembers the current dialog, so an older MessageDialog already on record is not
		// mistaken for the one this click opens.
		Dialog before = ShadowDialog.getLatestDialog();
		click(records, button);
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MessageDialog);
		return (MessageDialog) ShadowDialog.getLatestDialog();
	}

	/** 提示框里确定，打开填写指标的界面 */
	private NewAddFollowedRecordActivity confirm(MessageDialog dialog, Activity records) {
		// performClick returns true only when a click listener ran, so this fails if the confirm
		// button has no handler.
		assertTrue(dialog.findViewById(R.id.dialog_btn_confirm).performClick());
		idle();
		// The confirm click starts the add screen from the records screen, so next is read from
		// there.
		return next(records);
	}

	/** 点一项指标，转弹出的滚轮（左整数，右小数），确定 */
	private void pick(Activity screen, int item, int rows, int fractionRows) throws Exception {
		click(screen, item);
		// Zero means leave that wheel at its default. The counts are signed: -12 on the
		// high-pressure item moves the default 140 down to 128.
		if (rows != 0) {
			turnWheel(R.id.leftLoopView, rows);
		}
		if (fractionRows != 0) {
			turnWheel(R.id.rightLoopView, fractionRows);
		}
		confirmPopup(R.id.btn_confirm);
	}

	/** 旧版添加界面：点对话框的一项，取默认值（弹出框 post 后才显示） */
	private static void pickDefault(View item) {
		// The popup is posted, so idle() must run before popup() returns the shown window; its
		// confirm button accepts the default value.
		assertTrue(item.performClick());
		idle();
		assertTrue(popup().getContentView().findViewById(R.id.btn_confirm).performClick());
	}

	private static String dialogText(Dialog dialog) {
		return text(dialog.getWindow().getDecorView(), R.id.dialog_error);
	}

	/** 填写界面显示哪几组：血压、血糖、血脂，1 为显示 */
	private static String groups(Activity add) {
		// Builds one character per group, in the order blood pressure, glucose, lipids. For
		// example, "110" means the first two groups are shown and lipids are hidden.
		String shown = "";
		for (int id : new int[] { R.id.new_followed_visit_high_presure_group, R.id.new_followed_visit_haemoglobin_group,
				R.id.new_followed_visit_blood_fat_group }) {
			shown += add.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
		}
		return shown;
	}

	private static int shown(View parent, int id) {
		return parent.findViewById(id).getVisibility();
	}

	private static boolean emptyPicture(View errorView) {
		// The empty state needs three things: the error view is visible, its empty text is
		// visible, and that text has a background image.
		View empty = errorView.findViewById(R.id.error_empty_text);
		return errorView.getVisibility() == View.VISIBLE && empty.getVisibility() == View.VISIBLE
				&& empty.getBackground() != null;
	}

	private static ServerState.Slot slot(int patientId, int number) {
		// Visit numbers are 1-based and the slot list is 0-based, so slot(102, 2) reads index 1.
		return server.state().slots(server.state().patient(patientId)).get(number - 1);
	}

	// 任务列表

	@Test
	public void taskListsShowEachPatientWithItsCountTheBadgesAndTheTotal() throws Exception {
		MainActivity main = login();
		FollowedVisitManagerActivity tasks = taskLists(main);
		// The soon-due tab lists one patient row, followed by a total of 1.
		assertEquals(Arrays.asList("张伟 " + tasks.getString(R.string.followed_visit_due_soon_text, 4),
				tasks.getString(R.string.total_count, 1)), rows(tabList(tasks, "soonDueFragment")));
		assertEquals(View.VISIBLE, shown(tasks.getWindow().getDecorView(), R.id.soonDueCountView));
		assertEquals(View.VISIBLE, shown(tasks.getWindow().getDecorView(), R.id.alreadExpiredCountView));

		click(tasks, R.id.alreadExpiredRadioButton);
		String expired = tasks.getString(R.string.followed_visit_expired_text, 6);
		assertEquals(Arrays.asList("王芳 " + expired, "李娜 " + expired, tasks.getString(R.string.total_count, 2)),
				rows(tabList(tasks, "alreadExpiredFragment")));
		// After switching to the expired tab, the indicator's left edge sits at one third of the
		// screen width, the start of the second of three tabs.
		assertEquals(tasks.getResources().getDisplayMetrics().widthPixels / 3, tasks.findViewById(R.id.tabIndicator).getLeft());

		click(tasks, R.id.leakVisitRadioButton);
		ListView missed = tabList(tasks, "leakVisitFragment");
		assertEquals(Arrays.asList("李娜 " + tasks.getString(R.string.has_been_not_follow_up_text, 2),
				tasks.getString(R.string.total_count, 1)), rows(missed));

		// Position 1 is the first patient row after the header.
		missed.performItemClick(null, 1, 0);
		PatientDetailActivity detail = next(tasks);
		waitFor(() -> "李娜".equals(text(detail, R.id.patient_detail_name)));

		// 没有过期的患者：过期标签不亮，列表只有空白图（没有 adapter）
		server.state().patients.remove(102);
		// Removing patients 102 and 103 leaves no expired patients; @After puts them back.
		server.state().patients.remove(103);
		FollowedVisitManagerActivity again = taskLists(main);
		// Subtracting 1 removes the total footer, leaving one soon-due patient row.
		assertEquals(1, rows(tabList(again, "soonDueFragment")).size() - 1);
		assertEquals(View.VISIBLE, shown(again.getWindow().getDecorView(), R.id.soonDueCountView));
		assertEquals(View.GONE, shown(again.getWindow().getDecorView(), R.id.alreadExpiredCountView));
		click(again, R.id.alreadExpiredCircleTextView);
		// An empty tab is left without an adapter and shows only its picture.
		assertEquals(null, tabList(again, "alreadExpiredFragment").getAdapter());
	}

	// 患者的随访记录

	@Test
	public void recordsListEachVisitWithItsValuesAndFlagsAndAnEmptyHistoryShowsItsPicture() throws Exception {
		login();
		NewFollowedVisitRecordActivity records = records(detail(102)).get();
		ListView list = (ListView) records.findViewById(R.id.new_visit_record_list_view);
		// Subtracting the header and the two footers leaves two records.
		assertEquals(2, list.getAdapter().getCount() - 2);
		// The server's first record for patient 102 is the newest, and the list shows it in row 0.
		ServerState.Record newest = server.state().records(102).get(0);
		View row = recordRow(records, 0);
		assertEquals(records.getString(R.string.followed_item_record_time, DateUtil.formatDateTime24(newest.recordTime)),
				text(row, R.id.record_time_text));
		assertEquals(records.getString(R.string.followed_item_followup_time, DateUtil.formatDate(slot(102, 2).start)),
				text(row, R.id.followup_time_text));
		assertEquals("132mmHg", text(row, R.id.high_pressure_value));
		assertEquals("6.5mmol/L", text(row, R.id.empty_stomach_value));
		// The newest fasting glucose value, 6.5, carries no flag.
		assertEquals(View.GONE, shown(row, R.id.empty_stomach_flag));
		// 上一次：空腹血糖 7.8 和糖化血红蛋白 7.2 未达标，血压 138/86 达标
		row = recordRow(records, 1);
		assertEquals("7.8mmol/L", text(row, R.id.empty_stomach_value));
		assertEquals(View.VISIBLE, shown(row, R.id.empty_stomach_flag));
		assertEquals(View.VISIBLE, shown(row, R.id.haemoglobin_flag));
		assertEquals(View.GONE, shown(row, R.id.high_pressure_flag));
		assertEquals(View.GONE, shown(row, R.id.low_pressure_flag));

		// Patient 103 has no history, so the records screen shows its empty picture.
		NewFollowedVisitRecordActivity none = records(detail(103)).get();
		assertTrue(emptyPicture(none.findViewById(R.id.follwed_visit_record_activity_error_view)));
	}

	@Test
	public void aRecordWithoutFollowupDataIsListedWithoutValues() throws Exception {
		login();
		NewFollowedVisitRecordActivity records = records(detail(102)).get();
		// 重新载入的回复里有一条记录没有 followup_data：直接交给界面的解析
		long time = slot(102, 1).start;
		JSONArray reply = new JSONArray().put(new JSONObject().put("followup_id", "10201")
				.put("record_time", String.valueOf(time)).put("followup_time", String.valueOf(time)));
		// Calls the screen's private parser through reflection, so the reply reaches the adapter
		// without a server round trip.
		Method parse = NewFollowedVisitRecordActivity.class.getDeclaredMethod("parseRecordList", JSONArray.class);
		parse.setAccessible(true);
		parse.invoke(records, reply);
		idle();
		ListView list = (ListView) records.findViewById(R.id.new_visit_record_list_view);
		// The list now holds exactly the one parsed record.
		assertEquals(1, list.getAdapter().getCount() - 2);
		View row = recordRow(records, 0);
		assertEquals(records.getString(R.string.followed_item_followup_time, DateUtil.formatDate(time)),
				text(row, R.id.followup_time_text));
		// With no values, the row hides its blood-pressure layout.
		assertEquals(View.GONE, shown(row, R.id.high_pressure_layout));

		// 旧版的记录界面收到同样的回复
		FollowedVisitRecordActivity older = older(102, new NewFollowedVisitRecordBean());
		ListView olderList = (ListView) older.findViewById(R.id.list_visit_record);
		// Waits for the first load to finish, so that load cannot overwrite the parsed reply
		// afterwards.
		waitFor(() -> olderList.getAdapter() != null);
		parse = FollowedVisitRecordActivity.class.getDeclaredMethod("parseRecords", JSONArray.class);
		parse.setAccessible(true);
		parse.invoke(older, reply);
		idle();
		assertEquals(1, olderList.getAdapter().getCount() - 2);
		// The older row's disease container stays empty for a record without data.
		assertEquals(0, ((ViewGroup) olderList.getAdapter().getView(1, null, olderList).findViewById(R.id.container)).getChildCount());
	}

	@Test
	public void theAddScreenOpenedWithoutTheRecordBeanShowsTodayAndItsDatePicker() throws Exception {
		login();
		NewAddFollowedRecordActivity add = start(new Intent(context(), NewAddFollowedRecordActivity.class)
				.putExtra("patientId", 101).putExtra("followedId", 10101));
		// With no record bean, the date defaults to today. formatIsoDate takes seconds, hence the
		// division by 1000.
		assertEquals(DateUtil.formatIsoDate(System.currentTimeMillis() / 1000), text(add, R.id.new_followed_visit_time));
		// "000" means no value group is shown.
		assertEquals("000", groups(add));
		click(add, R.id.new_followed_visit_button_layout);
		// The date row opens the date-picker popup.
		assertTrue(popup().isShowing());
	}

	// 开始一次随访

	@Test
	public void aDueFollowUpTakesTheBloodPressureAndDateAndShowsInTheRecordsWithItsFlag() throws Exception {
		FollowedVisitManagerActivity tasks = taskLists(login());
		tabList(tasks, "soonDueFragment").performItemClick(null, 1, 0);
		ActivityController<NewFollowedVisitRecordActivity> controller = records(next(tasks));
		NewFollowedVisitRecordActivity records = controller.get();

		// The dialog names visit 1 and the overdue date of slot 1.
		MessageDialog due = ask(records, R.id.record_new_followup_btn);
		assertEquals(records.getString(R.string.user_followup_exist_tips, "1", DateUtil.formatDate(slot(101, 1).overdue)),
				dialogText(due));
		// Pausing the records screen now lets the later resume() act like returning to it, which
		// reloads the list.
		controller.pause();
		NewAddFollowedRecordActivity add = confirm(due, records);
		assertEquals(10101, add.getIntent().getIntExtra("followedId", 0));
		// Only the blood-pressure group is shown.
		assertEquals("100", groups(add)); // 高血压只要血压一组

		pick(add, R.id.new_followed_visit_high_presure_item, -12, 0);
		assertEquals("128mmHg", text(add, R.id.new_followed_visit_high_presure));
		// Saving with the low pressure unset only shows its prompt toast.
		click(add, R.id.header_text_right);
		assertEquals(add.getString(R.string.low_presure_prompt), toast());
		// Five rows up from the default 90 gives 95.
		pick(add, R.id.new_followed_visit_low_presure_item, 5, 0);

		// 随访日期往前一天（今天是1号时只能选今天）
		Calendar day = Calendar.getInstance();
		// The Calendar is moved in step with the day wheel, so the expected date matches the
		// picker's.
		click(add, R.id.new_followed_visit_button_layout);
		View datePicker = popup().getContentView();
		if (day.get(Calendar.DAY_OF_MONTH) > 1) {
			turnWheel(R.id.dayView, -1);
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
		assertTrue(datePicker.findViewById(R.id.textConfirm).performClick());
		// formatIsoDate takes seconds, so the milliseconds are divided by 1000.
		String date = DateUtil.formatIsoDate(day.getTimeInMillis() / 1000);
		assertEquals(date, text(add, R.id.new_followed_visit_time));

		click(add, R.id.header_text_right);
		// Saving is asynchronous; the add screen finishes once the server replies.
		waitFor(() -> add.isFinishing());
		assertEquals("保存成功", toast());
		ServerState.Record saved = server.state().recordOfSlot(101, 10101);
		// Key 1 holds the high pressure and key 2 the low pressure.
		assertEquals("{1=128, 2=95}", saved.values.toString());
		// The record time is the picked date at midnight, parsed with the yyyy-MM-dd pattern.
		assertEquals(DateUtil.parseDate(date, "yyyy-MM-dd"), saved.recordTime);

		controller.resume();
		ListView list = (ListView) records.findViewById(R.id.new_visit_record_list_view);
		// The reload on resume adds the new record to the one already listed.
		waitFor(() -> list.getAdapter().getCount() - 2 == 2);
		View row = recordRow(records, 0);
		assertEquals(records.getString(R.string.followed_item_record_time,
				date.replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日") + " 00:00"), text(row, R.id.record_time_text));
		assertEquals("128mmHg", text(row, R.id.high_pressure_value));
		// 128 shows no flag, while 95 is flagged.
		assertEquals(View.GONE, shown(row, R.id.high_pressure_flag));
		assertEquals("95mmHg", text(row, R.id.low_pressure_value));
		assertEquals(View.VISIBLE, shown(row, R.id.low_pressure_flag));

		// 这一次记过了：下一次还没到时间，只能知道何时开始
		MessageDialog notYet = ask(records, R.id.record_new_followup_btn);
		assertEquals(records.getString(R.string.user_followup_start_tips, "2", DateUtil.formatDate(slot(101, 2).start)),
				dialogText(notYet));
		assertTrue(notYet.findViewById(R.id.dialog_btn_single).performClick());
		// The single button closes the dialog without starting any screen.
		assertTrue(shadowOf(records).getNextStartedActivity() == null);
	}

	/** 随访日期的选择框：选中的日期在可选范围之前时，不滚动直接确定得到范围的第一天 */
	@Test
	public void aDateBeforeThePickersRangeConfirmsTheRangesFirstDay() {
		// The picker is built directly from a context, without any activity.
		DateTimePickerPopup picker = new DateTimePickerPopup(context());
		picker.setRange(2020, 6, 1, 2021, 12, 31);
		picker.setSelectedDate(2020, 3, 31);
		// Sets up the wheels from the range and the selection before confirming.
		picker.prepareWheels();
		List<Integer> picked = new ArrayList<Integer>();
		// The listener receives five values; only year, month and day are kept.
		picker.setDateListener((year, month, day, hour, minute) -> picked.addAll(Arrays.asList(year, month, day)));
		assertTrue(picker.getContentView().findViewById(R.id.textConfirm).performClick());
		// The selected date lies before the range start, so confirming yields the range's first
		// day.
		assertEquals(Arrays.asList(2020, 6, 1), picked);
	}

	@Test
	public void eachDiseaseCallsForItsGroupsAndEveryShownValueIsRequired() throws Exception {
		login();
		// 王芳（糖尿病、高血压）：血压、血糖两组。第4次随访挪到今天
		server.state().patient(102).signTime = ServerState.today() - 4 * ServerState.FOLLOWUP_INTERVAL;
		NewFollowedVisitRecordActivity records = records(detail(102)).get();
		NewAddFollowedRecordActivity add = confirm(ask(records, R.id.record_new_followup_btn), records);
		assertEquals("110", groups(add));
		// Filling in glucose alone is not enough; the missing high pressure is reported first.
		pick(add, R.id.new_followed_visit_empty_stomach_item, 0, 0);
		click(add, R.id.header_text_right);
		assertEquals(add.getString(R.string.high_presure_prompt), toast());
		pick(add, R.id.new_followed_visit_high_presure_item, 0, 0);
		pick(add, R.id.new_followed_visit_low_presure_item, 0, 0);
		click(add, R.id.header_text_right);
		assertEquals(add.getString(R.string.haemoglobin_prompt), toast());
		// One row down from the haemoglobin default gives 6, as stored under key 4.
		pick(add, R.id.new_followed_visit_haemoglobin_item, -1, 0);
		click(add, R.id.header_text_right);
		waitFor(() -> add.isFinishing());
		// 血压只提交一次
		assertEquals("{1=140, 2=90, 3=7, 4=6}", server.state().recordOfSlot(102, 10204).values.toString());

		// 李娜（血脂异常）：只有血脂一组，两个滚轮拼成小数
		server.state().patient(103).signTime = ServerState.today() - 3 * ServerState.FOLLOWUP_INTERVAL;
		NewFollowedVisitRecordActivity lipids = records(detail(103)).get();
		NewAddFollowedRecordActivity fat = confirm(ask(lipids, R.id.record_new_followup_btn), lipids);
		assertEquals("001", groups(fat));
		// Only the fraction wheel moves here, which gives 5.20.
		pick(fat, R.id.new_followed_visit_tc_item, 0, 2);
		assertEquals("5.20mmol/L", text(fat, R.id.new_followed_visit_tc));
		click(fat, R.id.header_text_right);
		// A lipid value is still missing; the next prompt asks for LDL-C after TG and HDL-C are
		// set.
		assertEquals(fat.getString(R.string.jz_prompt), toast());
		pick(fat, R.id.new_followed_visit_tg_item, -1, 0);
		pick(fat, R.id.new_followed_visit_hdlc_item, 0, 0);
		click(fat, R.id.header_text_right);
		assertEquals(fat.getString(R.string.ldlc_prompt), toast());
		pick(fat, R.id.new_followed_visit_ldlc_item, 0, 0);
		click(fat, R.id.header_text_right);
		waitFor(() -> fat.isFinishing());
		// Keys 5 to 8 hold TC, TG, HDL-C and LDL-C; TG is 0.70 after one row down.
		assertEquals("{5=5.20, 6=0.70, 7=1.04, 8=3.37}", server.state().recordOfSlot(103, 10303).values.toString());
	}

	@Test
	public void signUpVisitValuesGoBackToTheSignUpScreenWithoutSaving() throws Exception {
		MainActivity main = login();
		click(main, R.id.radio_tab_work);
		click(main, R.id.x_main_patient_item);
		PatientDetailEditActivity signUp = next(main);
		addIllnesses(signUp, "高血压");

		click(signUp, R.id.patientinfo_visit_container);
		Intent opened = shadowOf(signUp).getNextStartedActivity();
		// Extra value 1 opens the add screen in sign-up mode.
		assertEquals(1, opened.getIntExtra("new_follwed_visit_add_type", 0));
		NewAddFollowedRecordActivity add = start(opened);
		// Ten rows up gives 150 and five rows down gives 85, matching the bean checked below.
		pick(add, R.id.new_followed_visit_high_presure_item, 10, 0);
		pick(add, R.id.new_followed_visit_low_presure_item, -5, 0);
		// The record count is taken before saving, to show that nothing reaches the server.
		int records = server.state().records.size();
		click(add, R.id.header_text_right);
		// The screen finishes within the click itself, so no waitFor is needed.
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// The values come back in the result intent under "visitRecordBean".
		NewFollowedVisitRecordBean bean = shadowOf(add).getResultIntent().getParcelableExtra("visitRecordBean");
		assertEquals("150/85", bean.getHighPresureValue() + "/" + bean.getLowPresureValue());
		assertTrue(bean.isExistHighBloodPresure() && bean.isAddedMeasureValues() && !bean.isExistHaemoglobin());
		// The visit time equals the displayed date, parsed with yyyy-MM-dd.
		assertEquals(DateUtil.parseDate(text(add, R.id.new_followed_visit_time), "yyyy-MM-dd"), bean.getVisittime());
		assertEquals(records, server.state().records.size());
	}

	// 旧版的记录和添加界面

	@Test
	public void olderRecordScreenListsEachDiseaseAndSaysWhetherAVisitIsDue() throws Exception {
		login();
		NewFollowedVisitRecordBean tags = new NewFollowedVisitRecordBean();
		// The tags bean carries a single disease tag id, passed into the older screen.
		tags.setDiseaseTagById("1");
		FollowedVisitRecordActivity older = older(102, tags);
		ListView list = (ListView) older.findViewById(R.id.list_visit_record);
		waitFor(() -> list.getAdapter() != null);
		// Subtracting the header and the two footers leaves two records.
		assertEquals(2, list.getAdapter().getCount() - 2);
		// Position 2 is the second record, which belongs to slot 1.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(older.getString(R.string.follow_up_time, DateUtil.formatDateChinese(slot(102, 1).start)),
				text(row, R.id.record_time));
		ViewGroup diseases = (ViewGroup) row.findViewById(R.id.container);
		// The row holds two disease child views.
		assertEquals(2, diseases.getChildCount());
		View diabetes = diseases.getChildAt(0);
		assertEquals("糖尿病:", text(diabetes, R.id.history_record_listitem_text));
		// findText returns null when no view carries that exact text.
		assertTrue(findText(diabetes, "血压： 138mmHg/86mmHg") != null);
		assertTrue(findText(diabetes, "空腹血糖值 7.8mmol/l未达标") != null);

		// Visit 4 for patient 102 has not started yet, so the dialog gives its start date.
		MessageDialog notYet = ask(older, R.id.btn_new_visit);
		assertEquals(older.getString(R.string.text_it_is_not_time_to_return_visit, "4", DateUtil.formatDate(slot(102, 4).start)),
				dialogText(notYet));

		// 陈静这一次已记过：可以补记，提示计划日期
		MessageDialog addTo = ask(older(105, tags), R.id.btn_new_visit);
		// The reminder date is the slot start plus half the follow-up window.
		assertEquals(older.getString(R.string.text_contract_follow_reminder, "2",
				DateUtil.formatDate(slot(105, 2).start + ServerState.FOLLOWUP_WINDOW / 2)), dialogText(addTo));

		FollowedVisitRecordActivity due = older(101, tags);
		MessageDialog open = ask(due, R.id.btn_new_visit);
		// Patient 101's visit 1 is due, so the dialog gives the overdue date of slot 1.
		assertEquals(older.getString(R.string.text_visit_record_reminder, "1", DateUtil.formatDate(slot(101, 1).overdue)),
				dialogText(open));
		NewAddFollowedRecordActivity add = confirm(open, due);
		// Confirming opens the add screen for slot 10101.
		assertEquals(10101, add.getIntent().getIntExtra("followedId", 0));
		assertEquals("100", groups(add));
	}

	@Test
	public void olderAddScreenChecksEachDiseasesValuesSavesThemAndAddsACard() throws Exception {
		login();
		AddFollowedVisitRecordActivity add = start(new Intent(context(), AddFollowedVisitRecordActivity.class)
				.putExtra("patientId", 101).putExtra("followedId", 10101));
		View options = add.findViewById(R.id.group_three_view);
		// The disease options load asynchronously; waiting for the lipid option means they have
		// all arrived.
		waitFor(() -> findText(options, "血脂异常") != null);
		ViewGroup cards = (ViewGroup) add.findViewById(R.id.ll_visit_contianer);

		// 血脂异常：四项都要填；小数范围拼成一个数
		assertTrue(findText(options, "血脂异常").performClick());
		MessageDialog lipids = (MessageDialog) ShadowDialog.getLatestDialog();
		// The dialog content's first child holds the item rows; the items start at child 1.
		ViewGroup items = (ViewGroup) ((ViewGroup) lipids.findViewById(R.id.dialog_content)).getChildAt(0);
		pickDefault(items.getChildAt(1));
		// The default for a lipid item is 5.50.
		assertEquals("5.50mmol/L", text(items.getChildAt(1), R.id.tv_value));
		// Submitting with one of four items filled shows the incomplete-input toast.
		assertTrue(lipids.findViewById(R.id.dialog_btn_single).performClick());
		assertEquals(add.getString(R.string.tip_heart_failure_input_incomplete_first_insert_left_data), toast());
		for (int i = 2; i <= 4; i++) {
			pickDefault(items.getChildAt(i));
		}
		assertTrue(lipids.findViewById(R.id.dialog_btn_single).performClick());
		// Each successful save adds one card.
		waitFor(() -> cards.getChildCount() == 1);
		assertEquals("保存成功", toast());

		// 高血压：没填不能提交；高压/低压两个字段，不沿用上面的小数范围
		assertTrue(findText(options, "高血压").performClick());
		MessageDialog pressure = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(pressure.findViewById(R.id.dialog_btn_single).performClick());
		// Submitting with nothing filled shows the please-insert toast.
		assertEquals(add.getString(R.string.tip_please_first_insert_data), toast());
		// The blood-pressure item is child 1 of the item rows.
		View bp = ((ViewGroup) ((ViewGroup) pressure.findViewById(R.id.dialog_content)).getChildAt(0)).getChildAt(1);
		pickDefault(bp);
		// The pressure defaults are 140 and 90.
		assertEquals("140mmHg/90mmHg", text(bp, R.id.tv_value));
		assertTrue(pressure.findViewById(R.id.dialog_btn_single).performClick());
		waitFor(() -> cards.getChildCount() == 2);

		// The newest card is at index 0, above the lipid card.
		View newest = cards.getChildAt(0);
		assertEquals("高血压", text(newest, R.id.tv_disease_title));
		assertEquals("140mmHg/90mmHg未达标", text(newest, R.id.tv_visit_tip));
		// Both saves land on the record for slot 10101; the lipid values are stored as 5.5.
		assertEquals("{1=140, 2=90, 5=5.5, 6=5.5, 7=5.5, 8=5.5}", server.state().recordOfSlot(101, 10101).values.toString());
	}
}
