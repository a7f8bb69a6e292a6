/*
 * Drives the patient tab's voice button: the words given to setHeardText are taken once by the
 * next recognition, which either returns them as result parts or, given null, fails with the
 * no-speech error. Each test then checks the search box, the patient list and any toast.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;

import com.elvonia.yuetan.doctor.activity.MainActivity;
import com.elvonia.yuetan.doctor.util.SortModel;
import com.elvonia.yuetan.doctor.widget.dialog.VoiceInputDialog;
import com.iflytek.cloud.ui.RecognizerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * 患者页搜索框的语音搜索：替身识别器"听到"交给它的话，或什么也没听到。
 */
public class VoiceSearchTest extends AppTestBase {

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
		// The two characters come back as the parts 王 and 芳, then a 。 part unless asr_ptt is set
		// off; the search box keeps only the name.
		speak(main, "王芳");
		assertEquals("王芳", text(main, R.id.et_search));
		ListView list = patientList(main);
		assertEquals(1 + 1, list.getAdapter().getCount());
		assertEquals("王芳", ((SortModel) list.getAdapter().getItem(0)).getName());
	}

	@Test
	public void silenceShowsNoSpeechMessage() throws Exception {
		MainActivity main = patientTab();
		speak(main, null);
		assertEquals("您好像没有说话哦.(错误码:10118)", toast());
		assertEquals("", text(main, R.id.et_search));
		assertEquals(5 + 1, patientList(main).getAdapter().getCount());
	}
}
