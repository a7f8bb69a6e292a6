package com.elvonia.yuetan.doctor.widget;

/**
 * 提交
 *
 */
public interface SubmitListener {
	
	/**
	 * 提交
	 * @param text
	 */
	void onSubmit(String text);

}
