/*
 * Callback with a single method that a view calls when the user asks to retry.
 */
package com.elvonia.yuetan.doctor.widget;

public interface RetryListener {
	
	/**
	 * 重试点击事件
	 */
	void onRetry();

}
