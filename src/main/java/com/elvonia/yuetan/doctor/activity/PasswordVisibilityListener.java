/*
 * Toggles whether the password field on the password change screen shows its text: checked shows
 * plain text, unchecked masks it.
 */
package com.elvonia.yuetan.doctor.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements
		CompoundButton.OnCheckedChangeListener {

	private final ModifyPasswordActivity activity;

	PasswordVisibilityListener(ModifyPasswordActivity activity) {

		this.activity = activity;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.passwordInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.passwordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		// Moves the cursor to the end of the text after the swap, so typing continues after the
		// last character.
		activity.passwordInput.setSelection(activity.passwordInput.getText()
				.length());
	}
}
