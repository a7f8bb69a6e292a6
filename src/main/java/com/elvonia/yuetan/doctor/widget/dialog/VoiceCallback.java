package com.elvonia.yuetan.doctor.widget.dialog;

/**
 * 语音搜索
 */
public interface VoiceCallback {

	/**
	 * 回调通知
	 * @param state
	 */
	void onStateChanged(int state);

	/**
	 * 回调结果
	 * @param text
	 */
	void onResult(String text);
	
	/**
	 * 回调结果
	 * @param error
	 */
	void onError(String error);
}
