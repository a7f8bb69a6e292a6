/*
 * Checks the main screen's three tabs, the work menu with its follow-up badge, the patient list
 * and the profile pages against a stub server that is restarted with seeded data before each test.
 * Tests change the server state under its lock, then switch tabs, press reload or pause and resume
 * the main screen to make it fetch again. Patient rows are read straight from the list adapter,
 * whose last item is a footer showing the count. Logging in keeps the main screen's lifecycle
 * controller so a test can send it to the background and back.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.activity.AppointmentRecordActivity;
import com.elvonia.yuetan.doctor.activity.FollowedVisitManagerActivity;
import com.elvonia.yuetan.doctor.activity.LoginActivity;
import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.activity.MyInfoMoreActivity;
import com.elvonia.yuetan.doctor.activity.PatientDetailEditActivity;
import com.elvonia.yuetan.doctor.activity.TeamStatisticActivity;
import com.elvonia.yuetan.doctor.bean.DoctorDetailInfo;
import com.elvonia.yuetan.doctor.bean.PatientListInfo;
import com.elvonia.yuetan.doctor.patient.db.PatientDao;
import com.elvonia.yuetan.doctor.stubserver.ServerState;
import com.elvonia.yuetan.doctor.stubserver.StubServer;
import com.elvonia.yuetan.doctor.util.SortModel;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.SideBar;
import com.elvonia.yuetan.doctor.widget.ViewMode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * 主界面：三个标签、工作台（随访红点、四个入口）、患者列表（同步、字母分组、索引条、搜索）、我的资料与"更多"。
 */
public class MainScreenTest extends AppTestBase {

	/**
	 * Set by login. It is null until a test has logged in, so pausing it before that fails.
	 */
	private ActivityController<MainActivity> mainController;

	/** 每个测试从预置的服务器数据开始 */
	@Before
	public void freshServer() throws Exception {
		// The shared server is stopped before it is replaced. The new instance starts with the
		// five seeded patients that the row assertions expect.
		server.stop();
		server = new StubServer();
		server.start();
	}

	/** 主界面留着 controller，好让它回到前台 */
	@Override
	protected MainActivity login(String phone) throws Exception {
		// Builds MainActivity from the intent the login screen started rather than taking it with
		// next. This way the test holds the controller it needs for pause and resume.
		mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(submitLogin(phone)).getNextStartedActivity())
				.setup();
		return mainController.get();
	}

	private static ErrorView patientErrorView(Activity main) {
		return (ErrorView) main.findViewById(R.id.patient_list_error_layout);
	}

	/** 列表各行的"字母+姓名" */
	private static String rows(Activity main) {
		ListView list = patientList(main);
		List<String> rows = new ArrayList<String>();
		// Stops one short of getCount because the final adapter item is the footer, not a
		// SortModel.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			SortModel m = (SortModel) list.getAdapter().getItem(i);
			rows.add(m.getLetter() + m.getName());
		}
		return String.join(" ", rows);
	}

	/** 页脚的人数 */
	private static String footer(Activity main) {
		ListView list = patientList(main);
		// The footer is the last adapter position. It is requested with a null convertView so a
		// fresh view is inflated.
		return ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString();
	}

	/** 替身服务器上给医生的团队加一位患者，create_time 比已有的都新 */
	private static void addPatient(String name) {
		ServerState st = server.state();
		// Takes the state lock, as every state edit in these tests does. The id comes from
		// nextPatientId and the create time from nextCreateTime, so each added patient has a
		// unique id and is newer than all earlier ones.
		synchronized (st) {
			ServerState.Patient p = new ServerState.Patient();
			p.id = st.nextPatientId++;
			// 42 is the logged-in doctor, so the patient lands in the list that doctor's screen
			// fetches.
			p.doctorId = 42;
			p.teamId = st.teamId;
			p.name = name;
			p.avatar = "";
			p.signTime = ServerState.now();
			p.createTime = st.nextCreateTime();
			p.updateTime = p.createTime;
			st.patients.put(p.id, p);
		}
	}

	/** 服务器在 url 上给的图片 */
	private static Bitmap served(String url) throws Exception {
		// Reads the image straight from the server over the URL. The try-with-resources block
		// closes the stream.
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/** 图片视图显示的位图与服务器给的相同 */
	private void waitForImage(ImageView view, String url) throws Exception {
		Bitmap expected = served(url);
		// sameAs compares size and pixels, so the wait ends only when the shown image is the one
		// served at that URL, not just any placeholder bitmap.
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected));
	}

	private static boolean backPressed(MainActivity main) {
		// Sends only ACTION_DOWN. The result is whether the activity handled the key.
		return main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void tabsSwitchFragmentsAndBackTwiceLeaves() throws Exception {
		MainActivity main = login();
		View work = main.findViewById(R.id.x_main_banner);
		View patients = main.findViewById(R.id.patient_list);
		View my = main.findViewById(R.id.x_my_info_content_layout);
		// At start only the work tab's content is shown. After each tab click, exactly one of the
		// three contents must be shown.
		assertTrue(work.isShown() && !patients.isShown() && !my.isShown());
		click(main, R.id.radio_tab_patient);
		assertTrue(patients.isShown() && !work.isShown() && !my.isShown());
		click(main, R.id.frame_tab_setting);
		// 资料页的内容在医生资料取回后才显示
		waitFor(() -> my.isShown());
		assertTrue(!work.isShown() && !patients.isShown());
		click(main, R.id.radio_tab_work);
		assertTrue(work.isShown() && !my.isShown());

		// The first back press shows the exit hint and keeps the activity. A second press finishes
		// it.
		assertTrue(backPressed(main));
		assertEquals(main.getString(R.string.msg_back_to_exit), toast());
		assertFalse(main.isFinishing());
		assertTrue(backPressed(main));
		assertTrue(main.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 真实的字体度量：卡片按文字基线排时会错开
	public void workMenuShowsFollowUpBadgeOpensItsFourScreensAndDropsTheBadgeWhenNothingIsDue() throws Exception {
		MainActivity main = login();
		// The badge appears once the follow-up query comes back from the server.
		waitFor(() -> main.findViewById(R.id.x_badge_text).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.msg_unread).getVisibility());
		// 有"新"字的卡片与旁边的卡片齐平
		assertEquals(main.findViewById(R.id.x_main_patient_item).getTop(),
				main.findViewById(R.id.x_main_followed_visit_item).getTop());
		// The seeded doctor may sign patients, so the card is enabled, unlike for the team member
		// in the next test.
		assertTrue(main.findViewById(R.id.x_main_patient_item).isEnabled());

		// LinkedHashMap keeps the click order. Each card must open its own screen, and that screen
		// must not finish at once.
		Map<Integer, Class<?>> items = new LinkedHashMap<Integer, Class<?>>();
		items.put(R.id.x_main_patient_item, PatientDetailEditActivity.class);
		items.put(R.id.x_main_followed_visit_item, FollowedVisitManagerActivity.class);
		items.put(R.id.x_main_appointment_manager_item, AppointmentRecordActivity.class);
		items.put(R.id.x_main_team_statistic_item, TeamStatisticActivity.class);
		for (Map.Entry<Integer, Class<?>> item : items.entrySet()) {
			click(main, item.getKey());
			Activity opened = next(main);
			assertEquals(item.getValue(), opened.getClass());
			assertFalse(opened.isFinishing());
		}

		// 回到工作台时重新问红点：没有要随访的患者了
		ServerState st = server.state();
		synchronized (st) {
			st.patients.clear();
		}
		mainController.pause().resume();
		waitFor(() -> main.findViewById(R.id.x_badge_text).getVisibility() == View.GONE);
		assertEquals(View.GONE, main.findViewById(R.id.msg_unread).getVisibility());
	}

	@Test
	public void teamMemberCannotSignPatients() throws Exception {
		// Logs in with a second seeded phone. For that account both the patient card and the
		// header's add button must be unavailable.
		MainActivity main = login("13800138001");
		assertFalse(main.findViewById(R.id.x_main_patient_item).isEnabled());
		View addPatient = main.findViewById(R.id.header_view).findViewById(R.id.header_image_right);
		assertEquals(View.GONE, addPatient.getVisibility());
	}

	@Test
	public void patientListSyncsIntoTheStoreUnderPinyinLettersWithSideBarAndCount() throws Exception {
		MainActivity main = patientTab();
		// Rows are grouped by pinyin initial and sorted within each group. The same five patients
		// are saved to the local store, and the footer counts five.
		assertEquals("C陈静 L李娜 L刘洋 W王芳 Z张伟", rows(main));
		List<PatientListInfo> stored = new PatientDao(main).getAll();
		assertEquals(5, stored.size());
		assertEquals(main.getString(R.string.patient_count, 5), footer(main));
		ListView list = patientList(main);
		// 每组第一行显示字母
		View first = list.getAdapter().getView(1, null, list);
		View second = list.getAdapter().getView(2, null, list);
		assertEquals("L", ((TextView) first.findViewById(R.id.section)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.section).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.section).getVisibility());

		// 按住索引条上的 W：提示显示 W，列表跳到王芳；松开提示消失
		SideBar bar = (SideBar) main.findViewById(R.id.sidrbar);
		TextView hint = (TextView) main.findViewById(R.id.patient_letter_hint);
		// Aims at the vertical middle of slot 22 (zero-based) of the bar's letter slots, the slot
		// the assertion expects to read W. The list then selects position 3, the W row.
		float y = bar.getHeight() * (22 + 0.5f) / SideBar.LETTERS.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("W", hint.getText().toString());
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(3, list.getSelectedItemPosition());
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals(View.GONE, hint.getVisibility());
	}

	@Test
	public void laterSyncTakesOnlyPatientsNewerThanTheStoredOnesAndFilesOthersUnderHash() throws Exception {
		MainActivity main = patientTab();
		ServerState st = server.state();
		synchronized (st) {
			// 改名但不改 update_time：增量同步不会带回来
			st.patientByName("张伟").name = "张伟伟";
			// This rename also gets a newer update time, so the next sync does bring it back.
			ServerState.Patient changed = st.patientByName("李娜");
			changed.name = "李娜娜";
			changed.updateTime = st.nextCreateTime();
		}
		// Adds a Latin name, a name with a pinyin initial, and a name starting with a digit. The
		// digit name is filed under #, after the letter groups.
		addPatient("9号床");
		addPatient("Amy");
		addPatient("欧阳锋");
		// Leaving the patient tab and coming back triggers the next sync.
		click(main, R.id.radio_tab_work);
		click(main, R.id.radio_tab_patient);
		// 8 patients plus the footer. The store also holds 8, so the changed patient replaced its
		// stored row instead of adding a second one.
		waitFor(() -> patientList(main).getAdapter().getCount() == 8 + 1);
		assertEquals("AAmy C陈静 L李娜娜 L刘洋 O欧阳锋 W王芳 Z张伟 #9号床", rows(main));
		assertEquals(8, new PatientDao(main).getAll().size());
	}

	@Test
	public void longHashGroupSortsNumberedNamesFirst() throws Exception {
		// 连同预置的 5 位共 32 行，排序要走归并
		for (int i = 0; i < 27; i++) {
			// i % 3 == 2 selects i = 2, 5, …, 26. That gives nine numbered names and eighteen
			// Cyrillic ones, and all of them fall outside the letter groups.
			addPatient(i % 3 == 2 ? i + "号床" : "Иван");
		}
		MainActivity main = login();
		click(main, R.id.radio_tab_patient);
		waitFor(() -> patientList(main).getAdapter() != null && patientList(main).getAdapter().getCount() == 32 + 1);
		// Within # the order is by text, so 11号床 comes before 2号床, and the digit names come before
		// the Cyrillic one.
		assertTrue(rows(main).startsWith("C陈静 L李娜 L刘洋 W王芳 Z张伟 #11号床 #14号床 #17号床 #2号床 #20号床 #23号床 #26号床 #5号床 #8号床 #Иван"));
	}

	@Test
	public void aStoredPatientWithAnEmptyIdOpensTheDetailWithIdZero() throws Exception {
		MainActivity main = patientTab();
		PatientListInfo noId = new PatientListInfo();
		// The patient is written into the local store directly, bypassing the server. Opening it
		// must give patientId 0; the default -1 would mean the extra was missing.
		noId.setId("");
		noId.setName("赵敏");
		new PatientDao(main).saveAll(Arrays.asList(noId));
		click(main, R.id.radio_tab_work);
		click(main, R.id.radio_tab_patient);
		waitFor(() -> row(patientList(main), "赵敏") >= 0);
		assertEquals(0, pick(main, patientList(main), "赵敏").getIntExtra("patientId", -1));
	}

	@Test
	public void patientWithoutANameShowsNoNameInTheRowThatShowedAnotherBefore() throws Exception {
		MainActivity main = patientTab();
		ListView list = patientList(main);
		// Child 1 is the second visible row, which shows the L patient before the refresh.
		assertEquals("李娜", text(list.getChildAt(1), R.id.patient_name));
		addPatient("");
		click(main, R.id.radio_tab_work);
		click(main, R.id.radio_tab_patient);
		waitFor(() -> list.getAdapter().getCount() == 6 + 1);
		// 没有名字的患者排在前一位（陈静）的字母下，用回原来第二行的视图
		assertEquals("C陈静 Cnull L李娜 L刘洋 W王芳 Z张伟", rows(main));
		// The reused row view must clear the name it showed before rather than keep it.
		assertEquals("", text(list.getChildAt(1), R.id.patient_name));
	}

	@Test
	public void searchByTypedNameShowsMatchesOrTheNoResultView() throws Exception {
		MainActivity main = patientTab();
		// Search filters as each text is typed. The footer counts only the matching rows.
		type(main, R.id.et_search, "王");
		assertEquals("W王芳", rows(main));
		assertEquals(main.getString(R.string.patient_count, 1), footer(main));
		type(main, R.id.et_search, "赵");
		// When nothing matches, the error view switches to the no-search-result mode and the list
		// layout hides. Clearing the text restores both.
		assertEquals(ViewMode.MODE_NO_DATA_SEARCH_RESULT, patientErrorView(main).getMode());
		assertEquals(View.GONE, main.findViewById(R.id.patient_list_layout).getVisibility());
		type(main, R.id.et_search, "");
		assertEquals(ViewMode.MODE_NORMAL, patientErrorView(main).getMode());
		assertEquals("C陈静 L李娜 L刘洋 W王芳 Z张伟", rows(main));
	}

	@Test
	public void emptyListShowsPictureServerErrorShowsMessageAndRetryReloads() throws Exception {
		ServerState st = server.state();
		Map<Integer, ServerState.Patient> seeded;
		synchronized (st) {
			// The seeded patients are copied before clearing so the same entries can be put back
			// later.
			seeded = new LinkedHashMap<Integer, ServerState.Patient>(st.patients);
			st.patients.clear();
		}
		MainActivity main = login();
		click(main, R.id.radio_tab_patient);
		ErrorView errorView = patientErrorView(main);
		waitFor(() -> errorView.getMode() == ViewMode.MODE_NO_DATA_PICTURE);

		// With the server stopped, the next fetch fails and the error view shows the failure
		// message.
		server.stop();
		click(main, R.id.radio_tab_work);
		click(main, R.id.radio_tab_patient);
		waitFor(() -> errorView.getMode() == ViewMode.MODE_ERROR);
		assertEquals("读取数据失败!请重试!", text(main, R.id.scrollableerror_message_case));

		server.start();
		synchronized (st) {
			st.patients.putAll(seeded);
		}
		// The reload button fetches again. The count is 5 seeded patients plus the footer.
		click(main, R.id.scrollableerror_reload_button);
		waitFor(() -> patientList(main).getAdapter() != null && patientList(main).getAdapter().getCount() == 5 + 1);
		assertEquals(ViewMode.MODE_NORMAL, errorView.getMode());
	}

	@Test
	public void myTabShowsProfileWithServedAvatarAndMoreShowsTheCertificate() throws Exception {
		// 服务器不通时显示错误，点重新加载再取
		LoginActivity login = submitLogin(DOCTOR_PHONE);
		// The server is stopped after the login request but before the main screen is taken. This
		// makes the profile fetch on the my tab fail first.
		server.stop();
		MainActivity main = next(login);
		click(main, R.id.radio_tab_my);
		ErrorView errorView = (ErrorView) main.findViewById(R.id.x_my_info_network_not_connected_view);
		waitFor(() -> errorView.getMode() == ViewMode.MODE_ERROR);
		server.start();
		assertTrue(errorView.findViewById(R.id.scrollableerror_reload_button).performClick());
		waitFor(() -> text(main, R.id.x_my_info_doctor_name).length() > 0);
		assertEquals("王明", text(main, R.id.x_my_info_doctor_name));
		assertEquals("西城家庭医生一团队", text(main, R.id.x_my_info_team_name));
		assertEquals("主治医师", text(main, R.id.x_my_info_level_name));
		assertEquals("全科", text(main, R.id.x_my_info_doctor_department_name));
		assertEquals("西城区社区卫生服务中心", text(main, R.id.x_my_info_department_name));
		assertEquals("区级优秀家庭医生", text(main, R.id.x_my_info_achievements));
		// imageUrl("") gives the base URL that the image file names are appended to.
		String images = server.state().imageUrl("");
		waitForImage((ImageView) main.findViewById(R.id.x_my_info_avatar_image), images + "doctor_42.png");

		click(main, R.id.x_my_info_more);
		// The more screen repeats the profile and adds the department phone and the certificate
		// image.
		MyInfoMoreActivity more = next(main);
		assertEquals("王明", text(more, R.id.doctor_name));
		assertEquals("西城家庭医生一团队", text(more, R.id.doctor_team_name));
		assertEquals("010-66001234", text(more, R.id.doctor_department_tel));
		waitForImage((ImageView) more.findViewById(R.id.doctor_avatar), images + "doctor_42.png");
		waitForImage((ImageView) more.findViewById(R.id.doctor_certification_img), images + "certificate_42.png");
	}

	@Test
	public void profileTakesNumbersAsTextAndNullAsNoValue() throws Exception {
		// id and sort arrive as JSON numbers and avatar as JSON null. Both numbers are kept as
		// text, and the null must come back as Java null, not as the text "null".
		DoctorDetailInfo info = new DoctorDetailInfo().fromJSONObject(new JSONObject("{\"id\":42,\"sort\":0,\"avatar\":null,\"name\":\"王明\"}"));
		assertEquals("42", info.getId());
		assertEquals("0", info.getSort());
		assertNull(info.getAvatar());
		assertEquals("王明", info.getName());
	}
}
