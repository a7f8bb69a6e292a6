package com.iflytek.cloud.ui.dialog;

/**
 * dialog关闭监听接口
 * */
public interface DismissListener {
	/**
	 * 关闭回调
	 * */
	public void onDismiss();
}
