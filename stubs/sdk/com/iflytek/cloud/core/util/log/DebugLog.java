package com.iflytek.cloud.core.util.log;

import android.util.Log;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.core.util.log.DebugLog.
 */
public class DebugLog {

	static final String TAG = "MscSpeechLog";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
}
