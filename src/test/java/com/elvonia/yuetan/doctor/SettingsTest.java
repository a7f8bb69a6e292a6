/*
 * Exercises the system settings screen and its sub-screens: image cache size and clearing, logout,
 * message switches, feedback forms, and the forced-update notice triggered by the server's minimum
 * version. Tests reach settings through the My tab's header, and MainActivity is kept in the main
 * field so later asserts can check whether it was finished. The server object is shared by every
 * test in the class, so resetServer restores, under the state's lock, the fields these tests
 * change before each one runs. Dialog helpers always act on the most recently created dialog, so
 * they must run after that dialog appears.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.activity.CommonInputActivity;
import com.elvonia.yuetan.doctor.activity.LoginActivity;
import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.activity.MessageSettingActivity;
import com.elvonia.yuetan.doctor.activity.SuggestionFeedBackActivity;
import com.elvonia.yuetan.doctor.activity.SystemSettingActivity;
import com.elvonia.yuetan.doctor.activity.ThrowExitActivity;
import com.elvonia.yuetan.doctor.constant.ButtonType;
import com.elvonia.yuetan.doctor.database.DatabaseManager;
import com.elvonia.yuetan.doctor.general.YueTanApplication;
import com.elvonia.yuetan.doctor.sound.SoundPlayer;
import com.elvonia.yuetan.doctor.stubserver.ServerState;
import com.elvonia.yuetan.doctor.util.FileSizeUtil;
import com.elvonia.yuetan.doctor.widget.ToggleButton;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * 系统设置：缓存、退出登录、消息设置、意见反馈，以及服务器的强制更新提示；从"我的"页头进入，对着替身服务器。
 */
public class SettingsTest extends AppTestBase {

	/**
	 * Set by settings() or by the test itself; openSettings reads it, so it must be assigned
	 * first.
	 */
	private MainActivity main;

	/** 替身服务器在整个测试类里只有一个：还原本类改动的状态 */
	@Before
	public void resetServer() {
		// Uses the same lock as feedbacks() and the tests when they read or change server state.
		synchronized (server.state()) {
			server.state().feedbacks.clear();
			// A minimum version of "0" keeps the update notice away unless a test raises it, as
			// the last test does.
			server.state().minVersion = "0";
			doctor().showDetail = "open";
			doctor().activityMessage = "open";
			doctor().antiDisturbing = "close";
		}
	}

	/** 登录，进"我的"页，点页头右侧图标打开系统设置 */
	private SystemSettingActivity settings() throws Exception {
		main = login();
		click(main, R.id.radio_tab_my);
		return openSettings();
	}

	private SystemSettingActivity openSettings() throws Exception {
		// The lookup is limited to x_system_header, so the right icon of that header is the one
		// clicked.
		assertTrue(main.findViewById(R.id.x_system_header).findViewById(R.id.header_image_right).performClick());
		idle();
		return next(main);
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static String dialogText(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	/** 点对话框的按钮 */
	private static void press(int id) {
		assertTrue(dialog().findViewById(id).performClick());
		idle();
	}

	/** 点页头右侧文字按钮（提交） */
	private static void submit(Activity activity) {
		click(activity, R.id.header_text_right);
	}

	private ServerState.Doctor doctor() {
		return server.state().doctors.get(0);
	}

	private List<ServerState.Feedback> feedbacks() {
		synchronized (server.state()) {
			// Copies the list while holding the lock, so callers can read it afterwards without
			// holding the lock.
			return new ArrayList<ServerState.Feedback>(server.state().feedbacks);
		}
	}

	@Test
	public void cacheSizeCountsTheCachedImagesAndClearingDeletesThemOnlyAfterConfirm() throws Exception {
		main = login();
		click(main, R.id.radio_tab_my);
		// "我的"页载入医生头像，图片缓存把它存在 config.xml 的 <image_cache> 下
		File images = new File(context().getExternalCacheDir(), "yuetan/image");
		// The avatar is written to the image cache asynchronously after the My tab loads.
		waitFor(() -> images.list() != null && images.list().length > 0);
		File avatar = images.listFiles()[0];
		SystemSettingActivity settings = openSettings();
		TextView size = (TextView) settings.findViewById(R.id.cache_file_size_view);
		// The expected text is computed from the same directory with the same formatter the screen
		// uses.
		String cached = FileSizeUtil.formatSize(images);
		// Guards against a vacuous test, since "0B" is also the value expected after clearing.
		assertFalse("0B".equals(cached));
		waitFor(() -> cached.equals(size.getText().toString()));

		settings.onCleanCacheClicked(null);
		assertEquals(settings.getString(R.string.clean_cache_confirm_title), dialogText(R.id.dialog_title));
		assertEquals(settings.getString(R.string.clean_cache_confirm_text), dialogText(R.id.dialog_error));
		// Cancelling must leave both the file and the displayed size unchanged.
		press(R.id.dialog_btn_cancel);
		assertTrue(avatar.exists());
		assertEquals(cached, size.getText().toString());

		settings.onCleanCacheClicked(null);
		press(R.id.dialog_btn_confirm);
		assertFalse(avatar.exists());
		assertEquals("0B", size.getText().toString());
		assertEquals(settings.getString(R.string.file_delete_success), toast());
	}

	@Test
	public void logoutEndsSessionWipesPatientsUnbindsPushAndLeavesOnlyLogin() throws Exception {
		SystemSettingActivity settings = settings();
		click(main, R.id.radio_tab_patient);
		waitFor(() -> localPatients(42) == 5);

		// The session count is taken before logout, because logout must remove exactly one
		// session.
		int sessions = server.state().sessions.size();
		settings.onLoginOutClick(null);
		assertEquals(settings.getString(R.string.user_logout_hint), dialogText(R.id.dialog_error));
		press(R.id.dialog_btn_confirm);
		// Waits for logout's server round trip to finish before checking which activity was
		// started.
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		assertTrue(next(settings) instanceof LoginActivity);
		assertTrue(settings.isFinishing());
		assertTrue("back must not return to the logged-out main screen", main.isFinishing());

		assertEquals(0, localPatients(42));
		YueTanApplication app = YueTanApplication.getInstance();
		assertEquals(-1, app.getSettings().getLastUser());
		assertNull(app.getSettings().getCookie());
		assertEquals(sessions - 1, server.state().sessions.size());
		List<String> pushed = pushed();
		// Push must be unbound for account 42 and never for -1. This means the unbind uses the
		// user id before it is cleared to -1.
		assertTrue(pushed.toString(), pushed.contains("unset-account:42"));
		assertFalse(pushed.toString(), pushed.contains("unset-account:-1"));
	}

	private static int localPatients(int owner) {
		DatabaseManager manager = DatabaseManager.getInstance(context());
		SQLiteDatabase db = manager.openDatabase();
		// The owner is passed as a bound argument; count(*) always returns exactly one row.
		Cursor c = db.rawQuery("select count(*) from my_patient where owner = ?", new String[] { String.valueOf(owner) });
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
			manager.closeDatabase();
		}
	}

	@Test
	public void messageSettingsLoadFromServerSaveEachServerSwitchAndKeepLocalOnes() throws Exception {
		// These values are set before the screen opens, so it must load them from the server. The
		// expected result is content off, with activity and do-not-disturb on.
		synchronized (server.state()) {
			doctor().showDetail = "close";
			doctor().antiDisturbing = "open";
		}
		SystemSettingActivity settings = settings();
		settings.onMessageRemindClicked(null);
		MessageSettingActivity messages = next(settings);
		ToggleButton content = (ToggleButton) messages.findViewById(R.id.btn_content);
		ToggleButton activity = (ToggleButton) messages.findViewById(R.id.btn_activity);
		ToggleButton disturb = (ToggleButton) messages.findViewById(R.id.btn_disturb);
		waitFor(() -> disturb.isToggleOn() && activity.isToggleOn());
		assertFalse(content.isToggleOn());
		// No toast means that setting the switches from loaded data did not trigger a save.
		assertNull("setting switches from code sends no save", toast());

		ToggleButton sound = (ToggleButton) messages.findViewById(R.id.btn_sound_mode);
		assertTrue(sound.isToggleOn());
		// Sound and vibration are local only: they change the app settings and SoundPlayer's
		// private flags, not the server.
		click(messages, R.id.btn_sound_mode);
		click(messages, R.id.btn_vibration_mode);
		YueTanApplication app = YueTanApplication.getInstance();
		assertFalse(app.getSettings().isSound());
		assertFalse(app.getSettings().isVibrate());
		assertFalse(playerFlag("soundEnabled"));
		assertFalse(playerFlag("vibrateEnabled"));

		// One content click saves all three server switches together. Content becomes open, and
		// the other two keep their values.
		click(messages, R.id.btn_content);
		waitFor(() -> "设置成功".equals(toast()));
		assertEquals("open", doctor().showDetail);
		assertEquals("open", doctor().activityMessage);
		assertEquals("open", doctor().antiDisturbing);
		// Clearing toasts keeps the next wait from passing on the first success toast.
		ShadowToast.reset();
		click(messages, R.id.btn_disturb);
		waitFor(() -> "设置成功".equals(toast()));
		assertEquals("close", doctor().antiDisturbing);

		messages.onBackPressed();
		assertFalse(shadowOf(messages).getResultIntent().getBooleanExtra("isopen", true));
		// The local flag is set to false, yet the reopened screen shows content on because the
		// value loaded from the server wins.
		app.getSettings().setShowMsgContent(false);
		settings.onMessageRemindClicked(null);
		MessageSettingActivity again = next(settings);
		ToggleButton content2 = (ToggleButton) again.findViewById(R.id.btn_content);
		waitFor(() -> content2.isToggleOn());
		assertFalse(((ToggleButton) again.findViewById(R.id.btn_disturb)).isToggleOn());
		assertFalse(((ToggleButton) again.findViewById(R.id.btn_sound_mode)).isToggleOn());
	}

	private static boolean playerFlag(String name) throws Exception {
		// Reads SoundPlayer's private flag through reflection; this throws if no field has that
		// name.
		Field field = SoundPlayer.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getBoolean(SoundPlayer.getInstance());
	}

	@Test
	public void eachFeedbackCategoryOpensItsFormAndTextIsCheckedThenSent() throws Exception {
		SystemSettingActivity settings = settings();
		settings.onSuggestionClicked(null);
		SuggestionFeedBackActivity categories = next(settings);
		// rows, titles and hints are parallel arrays. Row i sends category id i. Index 1 opens
		// ThrowExitActivity, so its title and hint entries are 0 and never read.
		int[] rows = { R.id.category_row_1, R.id.category_row_2, R.id.category_row_3, R.id.category_row_4,
				R.id.category_row_5, R.id.category_row_6, R.id.category_row_7 };
		int[] titles = { R.string.user_suggestion_feedback, 0, R.string.user_suggestion_apply_support,
				R.string.user_suggestion_doctor_manage, R.string.user_suggestion_other, R.string.user_suggestion_monitor,
				R.string.user_suggestion_maintenance };
		int[] hints = { R.string.user_suggestion_please_put, 0, R.string.user_suggestion_please_put_clearly,
				R.string.user_default_please_put, R.string.user_suggestion_please_put_other,
				R.string.user_suggestion_please_describe, R.string.user_suggestion_please_describe };
		CommonInputActivity input = null;
		for (int i = 0; i < rows.length; i++) {
			click(categories, rows[i]);
			Activity form = next(categories);
			assertEquals(i, form.getIntent().getIntExtra("catgoryid", -1));
			if (i == 1) {
				assertTrue(form instanceof ThrowExitActivity);
				continue;
			}
			assertEquals(categories.getString(titles[i]), text(form, R.id.header_text_title));
			assertEquals(categories.getString(R.string.submit_comment), text(form, R.id.header_text_right));
			assertEquals(categories.getString(hints[i]),
					((EditText) form.findViewById(R.id.input_editview)).getHint().toString());
			if (i == 2) {
				// The index-2 form is kept for the submission checks, which is why the sent
				// feedback has type 2.
				input = (CommonInputActivity) form;
			}
		}

		submit(input);
		assertEquals(input.getString(R.string.empty), toast());
		// Blank text counts as empty, and neither refusal sends anything.
		type(input, R.id.input_editview, "   ");
		submit(input);
		assertEquals(input.getString(R.string.empty), toast());
		assertTrue(feedbacks().isEmpty());

		type(input, R.id.input_editview, " 希望支持导出随访记录 ");
		submit(input);
		// An effectively final copy, because the lambda cannot capture the reassigned variable
		// input.
		CommonInputActivity sent = input;
		waitFor(() -> sent.isFinishing());
		assertEquals("感谢您的反馈", toast());
		ServerState.Feedback f = feedbacks().get(0);
		assertEquals(42, f.doctorId);
		assertEquals(2, f.type);
		// The description is stored trimmed.
		assertEquals("希望支持导出随访记录", f.description);
	}

	@Test
	public void unchangedTextIsNotSent() {
		Intent intent = new Intent(context(), CommonInputActivity.class);
		// Opened directly with initial content, so submitting the untouched text counts as
		// unmodified.
		intent.putExtra("buttonType", ButtonType.BTN_TYPE_SEND);
		intent.putExtra("needSubmit", true);
		intent.putExtra("activity_content", "原有内容");
		CommonInputActivity input = start(intent);
		assertEquals("原有内容", text(input, R.id.input_editview));
		submit(input);
		assertEquals(input.getString(R.string.message_unmodify_not_send), toast());
		assertFalse(input.isFinishing());
	}

	@Test
	public void throwExitNeedsAChoiceThenSendsTheChosenOptionsOnce() throws Exception {
		SystemSettingActivity settings = settings();
		settings.onSuggestionClicked(null);
		SuggestionFeedBackActivity categories = next(settings);
		click(categories, R.id.category_row_2);
		ThrowExitActivity form = next(categories);
		assertEquals(form.getString(R.string.common_submit), text(form, R.id.header_text_right));

		// Submitting with no option chosen shows the tip and sends nothing.
		submit(form);
		assertEquals(form.getString(R.string.throw_exit_tip), toast());
		idle();
		assertTrue(feedbacks().isEmpty());

		CheckBox box1 = (CheckBox) form.findViewById(R.id.checkbox1);
		CheckBox box3 = (CheckBox) form.findViewById(R.id.checkbox3);
		// Clicking an item toggles its checkbox and that box's visibility. Item 3 is clicked
		// twice, so it ends unchecked and invisible.
		click(form, R.id.check_item_1);
		click(form, R.id.check_item_3);
		assertTrue(box1.isChecked() && box1.getVisibility() == View.VISIBLE);
		click(form, R.id.check_item_3);
		assertTrue(!box3.isChecked() && box3.getVisibility() == View.INVISIBLE);
		click(form, R.id.check_item_5);
		type(form, R.id.feedback_additional, "打开太慢");
		submit(form);
		waitFor(() -> form.isFinishing());
		assertEquals("感谢您的反馈", toast());
		assertEquals(1, feedbacks().size());
		ServerState.Feedback f = feedbacks().get(0);
		assertEquals(1, f.type);
		String o1 = form.getString(R.string.throw_option_1);
		String o5 = form.getString(R.string.throw_option_5);
		// The description has six comma-separated slots, and each unchosen option is written as
		// "null".
		assertEquals(o1 + ",null,null,null," + o5 + ",null", f.description);
		assertEquals("打开太慢", f.additional);
	}

	@Test
	public void serverNoticeShowsItsTitleAndMessageUpdateShowsTheLinkAndCloseLeavesTheApp() throws Exception {
		SystemSettingActivity settings = settings();
		// Raising the minimum version makes the next screen that checks it show the update notice.
		server.setMinVersion("99.0");
		settings.onMessageRemindClicked(null);
		MessageSettingActivity messages = next(settings);
		waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dialog_title) != null);
		ServerState st = server.state();
		assertEquals(st.updateTitle, dialogText(R.id.dialog_title));
		assertEquals(st.updateMessage, dialogText(R.id.dialog_error));
		assertEquals(messages.getString(R.string.update), dialogText(R.id.dialog_btn_confirm));

		Dialog notice = dialog();
		// Per the step comment, Update first warns about mobile data. The link is only toasted
		// after Retry is pressed.
		press(R.id.dialog_btn_confirm);
		// 模拟器的网络是移动网络：先提示流量，点"重试"后才给出更新链接
		assertEquals(messages.getString(R.string.retry_later), dialogText(R.id.dialog_error));
		press(R.id.dialog_btn_confirm);
		assertEquals(st.updateUrl, toast());

		// The saved notice is shown again, because the last button press replaced the latest
		// dialog.
		notice.show();
		assertTrue(notice.findViewById(R.id.dialog_btn_cancel).performClick());
		idle();
		// Close kills the process and finishes every open activity, including main.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(messages.isFinishing() && settings.isFinishing() && main.isFinishing());
		// Clears the killed-process record so later tests do not see it.
		ShadowProcess.clearKilledProcesses();
	}
}
