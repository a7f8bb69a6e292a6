/*
 * Handles header clicks on the common input screen, and only the right-side button acts. It stores
 * the trimmed text in the activity's content, rejects empty text with a toast, and hides the
 * keyboard if it is open.
 */
package com.elvonia.yuetan.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.HeaderListener;

class InputDialogListener implements HeaderListener {
	final CommonInputActivity activity;

	InputDialogListener(CommonInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onHeaderClick(HeaderPosition position, String... items) {

		switch (position) {
			case RIGHT:
				this.activity.content = this.activity.inputEdit.getText().toString().trim();

				if (TextUtils.isEmpty(this.activity.content)) {
					ToastUtil.showToast(R.string.empty);
				} else {
					if (DeviceUtil.isKeyboardActive()) {
						DeviceUtil.setKeyboardVisible(
								this.activity.headerView, false);
					}
					// When needSubmit is set, text equal to initialContent is refused with a toast
					// and not sent, so initialContent must not be null; otherwise the text goes
					// back to the caller as the resultString extra.
					if (this.activity.needSubmit) {
						if (this.activity.initialContent
								.equals(this.activity.content)) {
							ToastUtil
									.showToast(R.string.message_unmodify_not_send);
							return;
						}
						this.activity.submit();
					} else {
						Intent data = new Intent();
						// 把返回数据存入Intent
						data.putExtra("resultString", this.activity.content);
						// 设置返回数据
						this.activity.setResult(Activity.RESULT_OK, data);
						// 关闭Activity
						this.activity.closeSoftKeyboard(
								this.activity.inputEdit);
						this.activity.finish();
					}
				}
				break;
		}
	}
}
