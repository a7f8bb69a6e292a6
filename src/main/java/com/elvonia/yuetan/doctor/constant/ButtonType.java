package com.elvonia.yuetan.doctor.constant;

/**
 * Identifies which action button is shown or pressed.
 */
public enum ButtonType {
	BTN_TYPE_FINISH, // 完成
	BTN_TYPE_CONFIRM, // 确认
	BTN_TYPE_CANCLE, // 取消
	BTN_TYPE_SEND, // 发送
	BTN_TYPE_SUBMIT, // 提交
	BTN_TYPE_REPLY, // 回复
}
