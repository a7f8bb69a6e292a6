package com.elvonia.yuetan.doctor.widget;

/**
 * 回调通知
 */
public interface ToggleChangeListener {
	
	/**
	 * 回调
	 * @param button
	 * @param checked
	 */
	void onToggleChanged(ToggleButton button, boolean checked);

}
