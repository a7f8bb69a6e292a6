package com.iflytek.cloud.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.core.engine.Microphone;
import com.iflytek.cloud.i18n.Localizer;
import com.iflytek.cloud.iat.IatSession;
import com.iflytek.cloud.ui.dialog.CloudDialog;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.ui.RecognizerDialog: a dictation dialog.
 * show() runs one recognition through the tree's own iat.IatSession; the results (or the error)
 * reach the RecognizerDialogListener on the main thread, then the dialog closes. There is no
 * microphone: setHeardText hands it the words "heard"; with none it reports the no-speech error.
 */
public class RecognizerDialog extends CloudDialog {

	final IatSession session;
	RecognizerDialogListener listener = null;
	/**
	 * Shows the state: listening, then recognizing.
	 */
	final TextView stateView;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		session = new IatSession(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		stateView = new TextView(context);
		stateView.setGravity(Gravity.CENTER);
		stateView.setTextColor(Color.WHITE); // 对话框底色是黑的
		stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
		stateView.setPadding(padding, padding, padding, padding);
		stateView.setText(Localizer.getHint(2));
		setContentView(stateView);
		initListener.onInit(ErrorCode.SUCCESS);
	}

	/**
	 * Hands the stand-in microphone the words the next recognition "hears" (null: silence).
	 */
	public static void setHeardText(String text) {
		Microphone.hear(text);
	}

	public void setParameter(String key, String value) {
		session.params.setParam(key, value);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		stateView.setText(Localizer.getHint(2));
		session.start(new DialogRecognizerListener(this));
	}

	@Override
	public void dismiss() {
		// Closed while still listening: the recognition is dropped.
		if (session.isListening()) {
			session.cancel();
		}
		super.dismiss();
	}
}
