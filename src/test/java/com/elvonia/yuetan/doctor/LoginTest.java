/*
 * Drives the login screen against the test server: input checks, failures reported by the server,
 * a successful login with its stored account and push binding, the forgotten-password path through
 * an SMS code and a new password, session expiry, and use while offline. Each test starts from
 * launchApp and moves from screen to screen by taking the activity the current one started. The
 * steps in a test therefore depend on the screens before them and must run in the order written.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.activity.ForgetPasswordActivity;
import com.elvonia.yuetan.doctor.activity.LoginActivity;
import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.activity.ModifyPasswordActivity;
import com.elvonia.yuetan.doctor.general.YueTanApplication;
import com.jalmelin.sword.logging.NetworkUtils;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

	/**
	 * The cast holds only while no user is stored. Once one is, launchApp opens the main screen
	 * instead, as the successful-login test shows when it launches a second time.
	 */
	private LoginActivity loginScreen() {
		return (LoginActivity) launchApp();
	}

	/**
	 * Fills both fields and calls the click handler directly, passing null for the view. It then
	 * idles so the caller can read any toast the submission raised.
	 */
	private void submit(LoginActivity login, String mobile, String password) {
		type(login, R.id.edit_mobile, mobile);
		type(login, R.id.edit_psw, password);
		login.onLoginClick(null);
		idle();
	}

	@Test
	public void loginChecksShowTheirMessagesInOrder() {
		LoginActivity login = loginScreen();
		// Only the first failing check is reported, and the checks run in this order: empty
		// mobile, a 10-digit mobile, a password of spaces only (treated as empty), then passwords
		// of 5 and of 16 characters. Both of those lengths are refused by the same rule.
		submit(login, "", "123456");
		assertEquals(login.getString(R.string.msg_mobile_empty), toast());
		submit(login, "1380013800", "123456");
		assertEquals(login.getString(R.string.msg_mobile_legal), toast());
		submit(login, DOCTOR_PHONE, "  ");
		assertEquals(login.getString(R.string.msg_password_empty), toast());
		submit(login, DOCTOR_PHONE, "12345");
		assertEquals(login.getString(R.string.msg_password_rule), toast());
		submit(login, DOCTOR_PHONE, "1234567890123456");
		assertEquals(login.getString(R.string.msg_password_rule), toast());
		// None of the refused submissions may start another screen.
		assertTrue(shadowOf(login).getNextStartedActivity() == null);
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		LoginActivity login = loginScreen();
		submit(login, DOCTOR_PHONE, "654321");
		// This message comes back from the server asynchronously, so the test polls for it instead
		// of reading it right after submitting.
		waitFor(() -> "手机号或密码错误".equals(toast()));
		// After a failed login the last-user setting stays at -1.
		assertEquals(-1, YueTanApplication.getInstance().getSettings().getLastUser());
	}

	@Test
	public void loginStoresAccountBindsPushAndOpensMainThenStartsThereNextTime() throws Exception {
		Activity main = next(submitLogin(DOCTOR_PHONE));
		assertTrue(main instanceof MainActivity);
		YueTanApplication app = YueTanApplication.getInstance();
		// 42 is the seeded doctor's id. The same number is expected in the push account tag below.
		assertEquals(42, app.getSettings().getLastUser());
		assertEquals("王明", app.getAccount().getName());
		assertTrue(app.getSettings().getCookie().contains("yuetan_user_auth"));
		// Idles so that pending work, including the push calls, has run before the recorded calls
		// are read.
		idle();
		List<String> pushed = pushed();
		assertTrue(pushed.toString(), pushed.contains("set-account:42"));
		assertTrue(pushed.toString(), pushed.contains("set-alias:" + app.getSettings().getPushToken()));

		// With an account stored, a fresh launch skips the login screen and opens the main screen.
		assertTrue(launchApp() instanceof MainActivity);
	}

	@Test
	public void forgotPasswordSendsCodeCountsDownFillsTheTextedCodeAndResetsThePassword() throws Exception {
		// Registers the SMS inbox test provider under the authority "sms", so the screen can read
		// the text inserted below.
		Robolectric.setupContentProvider(SmsInboxProvider.class, "sms");
		LoginActivity login = loginScreen();
		type(login, R.id.edit_mobile, DOCTOR_PHONE);
		login.onForgetPassword(null);
		ForgetPasswordActivity forget = next(login);
		// The mobile typed on the login screen is carried over into this screen.
		assertEquals(DOCTOR_PHONE, text(forget, R.id.edit_mobile));

		TextView send = (TextView) forget.findViewById(R.id.text_Send_again);
		click(forget, R.id.text_Send_again);
		waitFor(() -> "验证码已发送".equals(toast()));
		// One second into the countdown the button reads 59 and is disabled. The further 60
		// seconds below bring back the resend label and enable it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(forget.getString(R.string.countdown_timer, 59), send.getText().toString());
		assertFalse(send.isEnabled());

		String code = server.lastSmsCode(DOCTOR_PHONE);
		ContentValues sms = new ContentValues();
		sms.put("address", "106900000");
		// The body is built from the prefix resource, then the code the server issued, then
		// trailing words. The screen must pick the code out of the body and put it in the code
		// field.
		sms.put("body", forget.getString(R.string.find_password_pin_code_prefix) + code + "，5分钟内有效。");
		forget.getContentResolver().insert(SmsInboxProvider.INBOX, sms);
		idle();
		assertEquals(code, text(forget, R.id.edit_code));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(forget.getString(R.string.resend_sms), send.getText().toString());
		assertTrue(send.isEnabled());

		// Next sends the code to the server for checking, so the test polls until a screen has
		// been started.
		forget.onNextClick(null);
		waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
		ModifyPasswordActivity modify = next(forget);
		assertTrue(forget.isFinishing());
		assertTrue(login.isFinishing()); // 旧的登录界面不留在新密码界面之下

		EditText password = (EditText) modify.findViewById(R.id.edit_psw);
		type(modify, R.id.edit_psw, "abc7890");
		CheckBox visible = (CheckBox) modify.findViewById(R.id.ckb_psw_visible);
		// Ticking the box removes the password masking and unticking it restores it.
		visible.setChecked(true);
		assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		visible.setChecked(false);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		modify.onModifyClick(null);
		waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);
		// The login screen that follows is filled with the mobile and the new password, and
		// logging in with them reaches the main screen.
		LoginActivity again = next(modify);
		assertEquals(DOCTOR_PHONE, text(again, R.id.edit_mobile));
		assertEquals("abc7890", text(again, R.id.edit_psw));

		again.onLoginClick(null);
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertTrue(next(again) instanceof MainActivity);
	}

	@Test
	public void wrongCodeShowsServerMessage() throws Exception {
		LoginActivity login = loginScreen();
		type(login, R.id.edit_mobile, DOCTOR_PHONE);
		login.onForgetPassword(null);
		ForgetPasswordActivity forget = next(login);
		click(forget, R.id.text_Send_again);
		waitFor(() -> "验证码已发送".equals(toast()));
		// Picks a code that cannot match the issued one: if the server happened to issue 000000,
		// the test types 111111 instead.
		type(forget, R.id.edit_code, "000000".equals(server.lastSmsCode(DOCTOR_PHONE)) ? "111111" : "000000");
		forget.onNextClick(null);
		waitFor(() -> "验证码错误".equals(toast()));
		assertTrue(shadowOf(forget).getNextStartedActivity() == null);
	}

	@Test
	public void sessionGoneShowsDialogAndReloadOpensLogin() throws Exception {
		MainActivity main = login();
		waitFor(() -> true);
		// After the server drops the session, switching tabs sends a request that fails. That
		// failure raises the re-login dialog.
		server.expireSession();
		click(main, R.id.radio_tab_patient);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("登录已失效，请重新登录", text(dialog.getWindow().getDecorView(), R.id.dialog_error));
		// Confirming the dialog starts the login screen, finishes the main screen and clears the
		// stored cookie.
		assertTrue(dialog.findViewById(R.id.dialog_btn_confirm).performClick());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals(null, YueTanApplication.getInstance().getSettings().getCookie());
	}

	@Test
	public void offlineShowsNetworkMessage() throws Exception {
		LoginActivity login = loginScreen();
		// Taking the app offline must make NetworkUtils report no connection. This is checked
		// first, so the toast below is known to come from the offline path.
		online(login, false);
		assertFalse(NetworkUtils.isConnected(login));
		submit(login, DOCTOR_PHONE, DOCTOR_PASSWORD);
		waitFor(() -> login.getString(R.string.reminder_network_failure).equals(toast()));
	}
}
