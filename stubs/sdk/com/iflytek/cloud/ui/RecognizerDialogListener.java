package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.ui.RecognizerDialogListener: results come
 * as one or more onResult(..., false) and a last onResult(..., true); failures go to onError.
 */
public interface RecognizerDialogListener {
	public void onResult(RecognizerResult result, boolean isLast);

	public void onError(SpeechError error);
}
