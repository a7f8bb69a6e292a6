package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.elvonia.yuetan.doctor.activity.LoginActivity;
import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.util.SortModel;
import com.elvonia.yuetan.doctor.widget.dialog.VoiceInputDialog;
import com.iflytek.cloud.ui.RecognizerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 患者页搜索框的语音搜索：替身识别器"听到"交给它的话，或什么也没听到。
 */
public class VoiceSearchTest extends AppTestBase {

	/** 登录，进患者页，等列表载入全部预置患者 */
	private MainActivity patientTab() throws Exception {
		LoginActivity login = (LoginActivity) launchApp();
		type(login, R.id.edit_mobile, DOCTOR_PHONE);
		type(login, R.id.edit_psw, DOCTOR_PASSWORD);
		login.onLoginClick(null);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		MainActivity main = next(login);
		click(main, R.id.radio_tab_patient);
		// 列表的条数含页脚的人数一行
		waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getCount() == 5 + 1);
		return main;
	}

	private static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.patient_list);
	}

	/** 点语音按钮，等识别对话框关上 */
	private void speak(MainActivity main, String heard) throws Exception {
		RecognizerDialog.setHeardText(heard);
		click(main, R.id.iv_voice);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(VoiceInputDialog.class, dialog.getClass());
		waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void spokenNameShowsThatPatient() throws Exception {
		MainActivity main = patientTab();
		speak(main, "王芳");
		assertEquals("王芳", ((EditText) main.findViewById(R.id.et_search)).getText().toString());
		ListView list = list(main);
		assertEquals(1 + 1, list.getAdapter().getCount());
		assertEquals("王芳", ((SortModel) list.getAdapter().getItem(0)).getName());
	}

	@Test
	public void silenceShowsNoSpeechMessage() throws Exception {
		MainActivity main = patientTab();
		speak(main, null);
		assertEquals("您好像没有说话哦.(错误码:10118)", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) main.findViewById(R.id.et_search)).getText().toString());
		assertEquals(5 + 1, list(main).getAdapter().getCount());
	}
}
