package com.elvonia.yuetan.doctor.widget;

/**
 * Receives the new checked state each time a toggle changes.
 */
public interface ToggleListener {
	
	/**
	 * 回调通知
	 * @param checked
	 */
	void onToggle(boolean checked);

}
