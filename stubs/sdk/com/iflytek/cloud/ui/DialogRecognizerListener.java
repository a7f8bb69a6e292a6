package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.i18n.Localizer;

/**
 * Part of the RecognizerDialog stand-in: takes the session's callbacks (on the main thread, from
 * the tree's iat.UiHandler), shows the state and passes results and errors to the dialog's
 * listener; the last result or an error closes the dialog.
 */
class DialogRecognizerListener implements RecognizerListener {

	final RecognizerDialog dialog;

	DialogRecognizerListener(RecognizerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onBeginOfSpeech() {
		// "倾听中"
		dialog.stateView.setText(Localizer.getHint(2));
	}

	@Override
	public void onVolume(int volume) {
	}

	@Override
	public void onEvent(int type, int arg1, int arg2, String obj) {
	}

	@Override
	public void onResult(RecognizerResult result, boolean islast) {
		if (null != dialog.listener) {
			dialog.listener.onResult(result, islast);
		}
		if (islast) {
			dialog.getDismissListener().onDismiss();
		}
	}

	@Override
	public void onFailure(SpeechError error) {
		if (null != dialog.listener) {
			dialog.listener.onError(error);
		}
		dialog.getDismissListener().onDismiss();
	}

	@Override
	public void onEndOfSpeech() {
		// "识别中"
		dialog.stateView.setText(Localizer.getHint(3));
	}
}
