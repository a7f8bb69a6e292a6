package com.iflytek.cloud;

import com.iflytek.cloud.i18n.Localizer;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechError: an error code and its text
 * from the tree's own i18n tables.
 */
public class SpeechError {
	private final int errorCode;
	/**
	 * Index into Localizer's error messages; 0 gives the "unexpected error" text.
	 */
	private int messageIndex = 0;

	public SpeechError(int errorCode) {
		this.errorCode = errorCode;
		if (ErrorCode.MSP_ERROR_NO_DATA == errorCode) {
			// "您好像没有说话哦"
			messageIndex = 11;
		}
	}

	/**
	 * The error text, with ".(错误码:code)" after it when withCode is true.
	 */
	public String getPlainDescription(boolean withCode) {
		String text = Localizer.getErrorMessage(messageIndex);
		if (withCode) {
			text += ".(" + Localizer.getErrorTitle(0) + ":" + errorCode + ")";
		}
		return text;
	}
}
