package com.elvonia.yuetan.doctor.widget;

/**
 * Receives the newly selected index.
 */
public interface IndexListener {

	/**
	 * 回调通知
	 * @param index
	 */
	void onIndexChanged(int index);

}
