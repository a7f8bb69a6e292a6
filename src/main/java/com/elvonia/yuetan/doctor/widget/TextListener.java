package com.elvonia.yuetan.doctor.widget;

/**
 * Receives a piece of text from a widget.
 */
public interface TextListener {
	
	/**
	 * 回调通知
	 * @param text
	 */
	void onText(String text);

}
