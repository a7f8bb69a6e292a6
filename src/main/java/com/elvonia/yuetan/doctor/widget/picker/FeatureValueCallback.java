/*
 * Receives confirmed picks; OptionPopupWindow passes null right in SINGLE mode.
 */
package com.elvonia.yuetan.doctor.widget.picker;

public interface FeatureValueCallback {
	/**
	 * 点击确定时的回调
	 */
	public void onPicked(String left, String right);
}
