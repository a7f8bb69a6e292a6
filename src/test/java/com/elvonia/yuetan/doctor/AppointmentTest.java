/*
 * Tests appointment lists, booking and the team statistics charts through the real screens,
 * against the stub server's shared state. Helpers open the team list from the work menu or a
 * patient's list from the patient detail. They wait for the error view to leave its loading mode
 * and read each row as name text plus time text. Some tests add appointments straight into the
 * server state, and after every test all but the first three appointments are dropped. Statistics
 * tests read each chart's private slice list by reflection and compare labels with fractions in
 * thousandths.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.activity.AppointmentRecordActivity;
import com.elvonia.yuetan.doctor.activity.AppointmentRecordDetailActivity;
import com.elvonia.yuetan.doctor.activity.ChoosePatientActivity;
import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailActivity;
import com.elvonia.yuetan.doctor.activity.TeamStatisticActivity;
import com.elvonia.yuetan.doctor.stubserver.ServerState;
import com.elvonia.yuetan.doctor.widget.ChartView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.PieSlice;
import com.elvonia.yuetan.doctor.widget.ViewMode;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 预约（团队的、某患者的列表，为患者预约，查看一条预约）和团队统计图：从工作台和患者详情进入，对着替身服务器。
 */
public class AppointmentTest extends AppTestBase {

	/**
	 * Set by each test through login(); the helpers that open screens read it.
	 */
	private MainActivity main;

	/** 每个测试后只留下替身服务器种下的三条预约 */
	@After
	public void keepSeededAppointments() {
		// Locks the state object, the same lock addAppointments takes when it writes.
		synchronized (server.state()) {
			List<ServerState.Appointment> list = server.state().appointments;
			// Expects at least three entries; subList(3, size) is empty when exactly three remain.
			list.subList(3, list.size()).clear();
		}
	}

	/** 等列表载入完（出现行，或显示空视图） */
	private void loaded(AppointmentRecordActivity list) throws Exception {
		ErrorView error = (ErrorView) list.findViewById(R.id.error_view_appointment);
		// Normal means rows arrived and no-data means an empty reply; either one ends the wait.
		waitFor(() -> error.getMode() == ViewMode.MODE_NORMAL || error.getMode() == ViewMode.MODE_NO_DATA_PICTURE);
	}

	/** 工作台的预约管理：团队的预约列表 */
	private ActivityController<AppointmentRecordActivity> teamList() throws Exception {
		click(main, R.id.x_main_appointment_manager_item);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The controller is kept, not just the activity, so a test can later pause, stop, restart
		// and resume the list.
		ActivityController<AppointmentRecordActivity> c = Robolectric.buildActivity(AppointmentRecordActivity.class, intent)
				.setup();
		loaded(c.get());
		return c;
	}

	/** 患者页点这个人，详情上点预约：这个患者的预约列表 */
	private AppointmentRecordActivity patientAppointments(String name) throws Exception {
		click(main, R.id.radio_tab_patient);
		ListView patients = patientList(main);
		// More than five items means the patients and the footer have loaded.
		waitFor(() -> patients.getAdapter() != null && patients.getAdapter().getCount() > 5);
		PatientDetailActivity detail = start(pick(main, patients, name));
		click(detail, R.id.patient_appointment);
		AppointmentRecordActivity list = next(detail);
		loaded(list);
		return list;
	}

	private static ListView listView(Activity list) {
		return (ListView) list.findViewById(R.id.appointment_list_view);
	}

	/** 列表各行的文字（位置0是下拉头，最后是加载更多） */
	private static List<String> rows(Activity list) {
		ListView view = listView(list);
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = view.getAdapter();
		// Position 0 is the pull header and the last position is the load-more footer, so only the
		// positions between them are read; an adapter with two items gives an empty list.
		for (int i = 1; adapter != null && i < adapter.getCount() - 1; i++) {
			View row = adapter.getView(i, null, view);
			// Each row becomes its name text and time text joined by one space.
			rows.add(text(row, R.id.name) + " " + text(row, R.id.time));
		}
		return rows;
	}

	private static String created(long seconds) {
		// Server times are in seconds; multiplying by 1000 gives milliseconds, formatted in the
		// default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
	}

	/** 加载更多的提示是否还显示 */
	private static boolean canLoadMore(Activity list) {
		ListAdapter adapter = listView(list).getAdapter();
		// The footer's content layout is visible only while another page can be loaded.
		View footer = adapter.getView(adapter.getCount() - 1, null, listView(list));
		return footer.findViewById(R.id.foot_contentLayout).getVisibility() == View.VISIBLE;
	}

	/** 手指在列表上竖直拖动 dy 后松开 */
	private static void drag(ListView list, float dy) {
		idle();
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		float y = list.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves each add a tenth of dy over 100 ms, and the release comes at 120 ms, so the
		// list sees a steady drag; a positive dy drags downward.
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
		idle();
	}

	/**
	 * Appends count appointments with sequential ids and create times that step back 60 seconds
	 * each; count 3 from T gives T, T-60 and T-120, all visiting 30 days after today.
	 */
	private static void addAppointments(int count, int patientId, long firstCreated) {
		ServerState st = server.state();
		synchronized (st) {
			for (int i = 0; i < count; i++) {
				ServerState.Appointment a = new ServerState.Appointment();
				a.id = st.nextAppointmentId++;
				a.patientId = patientId;
				a.doctorId = 43;
				a.createId = 43;
				a.teamId = st.teamId;
				a.departmentId = "2";
				a.visitTime = ServerState.today() + 30 * ServerState.DAY;
				a.createTime = firstCreated - i * 60;
				a.updateTime = a.createTime;
				st.appointments.add(a);
			}
		}
	}

	@Test
	public void teamListFromTheWorkMenuShowsTheTeamsAppointmentsNewestFirst() throws Exception {
		main = login();
		AppointmentRecordActivity list = teamList().get();
		assertEquals(View.GONE, list.findViewById(R.id.appointment_list_empty_view).getVisibility());
		assertEquals(View.VISIBLE, listView(list).getVisibility());
		ServerState st = server.state();
		// 新建的在前；我建的写"您"
		assertEquals(Arrays.asList("李华为王芳预约了王明医生 " + created(st.appointment(2).createTime),
				"您为张伟预约了王明医生 " + created(st.appointment(1).createTime),
				"您为李娜预约了李华医生 " + created(st.appointment(3).createTime)), rows(list));
		// Three rows are fewer than a page of twenty, so load more is hidden.
		assertFalse(canLoadMore(list));
	}

	@Test
	public void patientListFromTheDetailShowsOnlyTheirsAndAnEmptyListShowsItsView() throws Exception {
		main = login();
		AppointmentRecordActivity list = patientAppointments("张伟");
		assertEquals(Arrays.asList("您为张伟预约了王明医生 " + created(server.state().appointment(1).createTime)),
				rows(list));

		// The second patient has no appointments, so the list is invisible and the empty view and
		// no-data mode show.
		list = patientAppointments("刘洋");
		assertEquals(ViewMode.MODE_NO_DATA_PICTURE, ((ErrorView) list.findViewById(R.id.error_view_appointment)).getMode());
		assertEquals(View.VISIBLE, list.findViewById(R.id.appointment_list_empty_view).getVisibility());
		assertEquals(View.INVISIBLE, listView(list).getVisibility());
	}

	@Test
	public void pullReloadsAndLoadMoreFetchesTwentyAPageUntilAShortPage() throws Exception {
		// With the three seeded appointments this makes 25, so the first page holds 20 and more
		// remain.
		addAppointments(22, 105, ServerState.today() - 30 * ServerState.DAY);
		main = login();
		AppointmentRecordActivity list = teamList().get();
		assertEquals(20, rows(list).size());
		assertTrue(canLoadMore(list));

		// 下拉：第一页重新载入，新加的一条在最前
		addAppointments(1, 104, ServerState.now());
		// An 800-pixel downward drag from the middle triggers the pull reload.
		drag(listView(list), 800);
		waitFor(() -> rows(list).get(0).startsWith("李华为刘洋预约了李华医生"));
		assertEquals(20, rows(list).size());

		// 拉到底再上拉：第二页的6条接在后面，不足20条，不再加载更多
		ListView view = listView(list);
		// Up to ten upward drags, stopping once the footer position is the last one visible.
		for (int i = 0; i < 10 && view.getLastVisiblePosition() < view.getCount() - 1; i++) {
			drag(view, -300);
		}
		// Pulling up past the end loads page two: 26 minus 20 leaves 6 rows, fewer than 20, so the
		// footer hides.
		drag(view, -800);
		waitFor(() -> rows(list).size() == 26);
		assertFalse(canLoadMore(list));
		// Only the label before the first space is compared, leaving out the formatted time.
		assertEquals("李华为陈静预约了李华医生", rows(list).get(25).split(" ")[0]);
	}

	@Test
	public void aTappedRowShowsPatientPhoneTimeAndDoctorAndCannotBeSubmitted() throws Exception {
		main = login();
		server.state().appointment(2).visitTime = ServerState.today() + 5 * ServerState.DAY + 5 * 60; // 00:05
		AppointmentRecordActivity list = teamList().get();
		// Position 1 is the first real row, after the pull header.
		listView(list).performItemClick(null, 1, 1);
		AppointmentRecordDetailActivity detail = next(list);
		waitFor(() -> detail.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE);
		assertEquals("王芳", text(detail, R.id.name_text));
		assertEquals("联系电话：13911110003", text(detail, R.id.phone_text));
		assertEquals(created(server.state().appointment(2).visitTime),
				text(detail, R.id.visit_time_text));
		assertEquals("王明", text(detail, R.id.doctor_text));
		Button submit = (Button) detail.findViewById(R.id.submit_button);
		// An existing appointment opens read-only, which this and the next checks confirm.
		assertFalse(submit.isEnabled());
		assertEquals("已添加", submit.getText().toString());
		assertFalse(detail.findViewById(R.id.doctor_layout).isEnabled());
		assertEquals(View.GONE, detail.findViewById(R.id.arrow_image).getVisibility());
	}

	@Test
	public void bookingForAChosenPatientShowsInTheTeamListAndTheirList() throws Exception {
		main = login();
		ActivityController<AppointmentRecordActivity> team = teamList();
		click(team.get(), R.id.bt_end_appointment_add);
		ChoosePatientActivity choose = next(team.get());
		// The team list is paused and stopped as if covered by the picker; it is restarted later
		// to check that it reloads.
		team.pause().stop();
		ListView patients = patientList(choose);
		waitFor(() -> patients.getAdapter() != null && patients.getAdapter().getCount() >= 5);
		pick(choose, patients, "刘洋");
		// The picker starts the booking screen for a result, so the intent is taken from the
		// for-result queue.
		Intent bookIntent = shadowOf(choose).getNextStartedActivityForResult().intent;
		AppointmentRecordDetailActivity book = start(bookIntent);
		waitFor(() -> book.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE);
		View root = book.getWindow().getDecorView();
		assertEquals("刘洋", text(root, R.id.name_text));
		assertEquals("联系电话：13911110007", text(root, R.id.phone_text));
		assertEquals("王明", text(root, R.id.doctor_text));
		assertEquals("请选择", ((TextView) book.findViewById(R.id.visit_time_text)).getHint().toString());

		// 选明年（月、日回到可选的第一天），时间是现在的时分
		Calendar now = Calendar.getInstance();
		click(book, R.id.doctor_layout);
		assertTrue(popup().isShowing());
		turnWheel(R.id.yearView, 1);
		confirmPopup(R.id.textConfirm);
		String picked = String.format(Locale.US, "%d-01-01 %02d:%02d", now.get(Calendar.YEAR) + 1,
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		assertEquals(picked, text(root, R.id.visit_time_text));

		click(book, R.id.submit_button);
		// Submitting first shows a reminder dialog; confirming it is what sends the booking.
		Dialog reminder = ShadowDialog.getLatestDialog();
		assertEquals(book.getString(R.string.time_not_available_reminder), text(reminder.getWindow().getDecorView(),
				R.id.dialog_error));
		assertTrue(reminder.findViewById(R.id.dialog_btn_confirm).performClick());
		waitFor(() -> book.isFinishing());
		assertEquals("预约成功", toast());
		// Index 3 is the first entry after the three seeded ones, which is the new booking.
		ServerState.Appointment made = server.state().appointments.get(3);
		assertEquals(104, made.patientId);
		assertEquals(42, made.doctorId);
		assertEquals(picked, created(made.visitTime));

		// 预约界面关上：选择患者随之关上，回到团队列表重新载入
		shadowOf(choose).receiveResult(bookIntent, Activity.RESULT_CANCELED, null);
		assertTrue(choose.isFinishing());
		// Restarting and resuming the stopped team list makes it reload, now with four rows.
		team.restart().resume();
		waitFor(() -> rows(team.get()).size() == 4);
		assertEquals("您为刘洋预约了王明医生 " + created(made.createTime), rows(team.get()).get(0));
		AppointmentRecordActivity theirs = patientAppointments("刘洋");
		// The patient's own list shows only the new booking, with the same text as the first row
		// of the team list.
		assertEquals(Arrays.asList(rows(team.get()).get(0)), rows(theirs));
		listView(theirs).performItemClick(null, 1, 1);
		AppointmentRecordDetailActivity opened = next(theirs);
		// The detail loads asynchronously, so the wait is on the visit time text itself.
		waitFor(() -> picked.equals(text(opened, R.id.visit_time_text)));
		assertEquals("刘洋", text(opened, R.id.name_text));
	}

	@Test
	public void submittingWithoutATimeShowsTheServersRefusalAndStays() throws Exception {
		main = login();
		AppointmentRecordActivity theirs = patientAppointments("刘洋");
		click(theirs, R.id.bt_end_appointment_add);
		AppointmentRecordDetailActivity book = next(theirs);
		waitFor(() -> book.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE);
		click(book, R.id.submit_button);
		// Confirms the reminder without a chosen time; the server refuses and the toast reports
		// it.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick());
		waitFor(() -> "请选择就诊时间".equals(toast()));
		assertFalse(book.isFinishing());
		// Still three, because the refused booking added nothing to the server state.
		assertEquals(3, server.state().appointments.size());
	}

	@Test
	public void offlineListShowsNoNetworkAndRetryLoadsIt() throws Exception {
		main = login();
		// Goes offline before the list opens, so its first load sees no network.
		online(main, false);
		click(main, R.id.x_main_appointment_manager_item);
		AppointmentRecordActivity list = next(main);
		ErrorView error = (ErrorView) list.findViewById(R.id.error_view_appointment);
		waitFor(() -> error.getMode() == ViewMode.MODE_NO_NETWORK);
		// Back online, the error view's reload button retries the load.
		online(list, true);
		assertTrue(error.findViewById(R.id.networkerror_reload_button).performClick());
		loaded(list);
		assertEquals(3, rows(list).size());
	}

	/** 统计图的各块：标签和所占比例 */
	private static List<String> slices(Activity activity, int viewId) throws Exception {
		// The chart sits inside the included statistic view, so it is found under that view's id.
		ChartView chart = (ChartView) activity.findViewById(viewId).findViewById(R.id.statisticview_chart);
		// entityList is private, so it is read by reflection.
		Field field = ChartView.class.getDeclaredField("entityList");
		field.setAccessible(true);
		List<String> slices = new ArrayList<String>();
		for (Object item : (List<?>) field.get(chart)) {
			// Fractions become rounded thousandths; three of seven is 0.4286, which gives 429.
			slices.add(((PieSlice) item).getText() + "=" + Math.round(((PieSlice) item).getFraction() * 1000));
		}
		// Sorting makes the assertion independent of slice order.
		Collections.sort(slices);
		return slices;
	}

	private TeamStatisticActivity statistics() throws Exception {
		main = login();
		click(main, R.id.x_main_team_statistic_item);
		TeamStatisticActivity stat = next(main);
		ErrorView error = (ErrorView) stat.findViewById(R.id.error_layout);
		// Normal mode means the statistics reply arrived with data.
		waitFor(() -> error.getMode() == ViewMode.MODE_NORMAL);
		return stat;
	}

	@Test
	public void statisticsDrawThreePieChartsForTheLastYear() throws Exception {
		TeamStatisticActivity stat = statistics();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Calendar start = Calendar.getInstance();
		start.add(Calendar.YEAR, -1);
		// The default range starts one year back plus one day, so it ends today and spans exactly
		// a year.
		start.add(Calendar.DATE, 1);
		assertEquals(day.format(start.getTime()), text(stat, R.id.tv_start_time));
		assertEquals(day.format(new Date()), text(stat, R.id.tv_end_time));

		assertEquals(View.VISIBLE, stat.findViewById(R.id.statistic_result_layout).getVisibility());
		assertEquals("签约类型分布", text(stat.findViewById(R.id.sign_distribution_view), R.id.statisticview_title));
		assertEquals(Arrays.asList("普通签约,5人,100.0%=1000"), slices(stat, R.id.sign_distribution_view));
		assertEquals(Arrays.asList("糖尿病,2人,28.6%=286", "血脂异常,2人,28.6%=286", "高血压,3人,42.9%=429"),
				slices(stat, R.id.disease_distribution_view));
		assertEquals(Arrays.asList("女,3人,60.0%=600", "男,2人,40.0%=400"), slices(stat, R.id.sex_distribution_view));
		for (int id : new int[] { R.id.sign_distribution_view, R.id.disease_distribution_view, R.id.sex_distribution_view,
				R.id.tongji_sign_tip, R.id.tongji_disease_tip }) {
			assertEquals(View.VISIBLE, stat.findViewById(id).getVisibility());
		}
	}

	/** 代码里建的饼图没有属性：取最小的半径和间隔，宽不超过给它的上限 */
	@Test
	public void aChartMadeInCodeHasItsDefaultHeightAndKeepsWithinTheOfferedWidth() throws Exception {
		TeamStatisticActivity stat = statistics();
		ChartView chart = new ChartView(stat);
		int width = stat.findViewById(R.id.sign_distribution_view).getWidth();
		// Width is at most the included view's width and height is unconstrained, so the measured
		// height comes from the chart's own defaults.
		chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(width, chart.getMeasuredWidth());
		assertTrue(chart.getMeasuredHeight() > 0);
	}

	@Test
	public void dateRangeRefusesStartAfterEndAndEndBeforeStartAndAValidChangeReloads() throws Exception {
		TeamStatisticActivity stat = statistics();
		View root = stat.getWindow().getDecorView();
		String start = text(root, R.id.tv_start_time);
		String end = text(root, R.id.tv_end_time);

		stat.onSetStartTime(null);
		// A start one year later falls after the end, so it is refused with a toast and the start
		// text stays.
		turnWheel(R.id.yearView, 1);
		confirmPopup(R.id.textConfirm);
		assertEquals(stat.getString(R.string.bbxgz_statistic_start_time_error), toast());
		assertEquals(start, text(root, R.id.tv_start_time));

		stat.onSetEndTime(null);
		// In the same way, an end one year earlier falls before the start.
		turnWheel(R.id.yearView, -1);
		confirmPopup(R.id.textConfirm);
		assertEquals(stat.getString(R.string.bbxgz_statistic_end_time_error), toast());
		assertEquals(end, text(root, R.id.tv_end_time));

		// 开始提前一年、结束也提前一年：这段时间里没有签约的患者，显示无数据的图
		stat.onSetStartTime(null);
		// The start is moved back first, so moving the end back a year keeps it after the start.
		turnWheel(R.id.yearView, -1);
		confirmPopup(R.id.textConfirm);
		// Only the four-digit year changes; the month and day are kept.
		assertEquals((Integer.parseInt(start.substring(0, 4)) - 1) + start.substring(4), text(root, R.id.tv_start_time));
		stat.onSetEndTime(null);
		turnWheel(R.id.yearView, -1);
		confirmPopup(R.id.textConfirm);
		ErrorView error = (ErrorView) stat.findViewById(R.id.error_layout);
		waitFor(() -> error.getMode() == ViewMode.MODE_NO_DATA_PICTURE);
		assertEquals(View.GONE, stat.findViewById(R.id.statistic_result_layout).getVisibility());
		assertEquals((Integer.parseInt(end.substring(0, 4)) - 1) + end.substring(4), text(root, R.id.tv_end_time));
	}

	@Test
	public void aRangeWithoutIllnessesHidesTheIllnessChartAndItsTip() throws Exception {
		TeamStatisticActivity stat = statistics();
		List<List<ServerState.PatientDisease>> diseases = new ArrayList<List<ServerState.PatientDisease>>();
		for (ServerState.Patient p : server.state().patients.values()) {
			diseases.add(new ArrayList<ServerState.PatientDisease>(p.diseases));
			// Diseases are copied and then cleared per patient so the next statistics reply has
			// none.
			p.diseases.clear();
		}
		try {
			// 结束日期重新选今天：回复里没有疾病一块
			stat.onSetEndTime(null);
			// Confirming the end wheel without turning it keeps the same date but still triggers a
			// reload, as the wait shows.
			confirmPopup(R.id.textConfirm);
			waitFor(() -> stat.findViewById(R.id.disease_distribution_view).getVisibility() == View.GONE);
		} finally {
			int i = 0;
			for (ServerState.Patient p : server.state().patients.values()) {
				// Restores in the iteration order of values(), which matches the copy loop only
				// while the map is unchanged between the two loops.
				p.diseases.addAll(diseases.get(i++));
			}
		}
		// The tip is hidden along with the illness chart when the range has no illnesses.
		assertEquals(View.GONE, stat.findViewById(R.id.tongji_disease_tip).getVisibility());
		assertEquals(View.VISIBLE, stat.findViewById(R.id.sign_distribution_view).getVisibility());
	}
}
