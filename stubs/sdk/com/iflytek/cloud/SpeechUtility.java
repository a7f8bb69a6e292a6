package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechUtility (the SDK is not served).
 * createUtility only keeps the context and the "appid=..." parameters; the stand-in recognizer
 * needs no login.
 */
public class SpeechUtility {

	private static SpeechUtility utility = null;

	final Context context;
	final String params;

	private SpeechUtility(Context context, String params) {
		this.context = context;
		this.params = params;
	}

	public static SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility(context, params);
		return utility;
	}
}
