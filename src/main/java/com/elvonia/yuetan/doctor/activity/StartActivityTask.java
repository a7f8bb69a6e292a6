/*
 * Opens another screen by class, with optional extras. The intent is started from the parent
 * activity when this one is embedded in a parent, and from the activity itself otherwise; a null
 * bundle just adds no extras.
 */
package com.elvonia.yuetan.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

class StartActivityTask implements Runnable {

	final BaseActivity activity;
	final Bundle extras;
	final Class targetClass;

	StartActivityTask(BaseActivity activity, Class targetClass, Bundle extras) {
		this.activity = activity;
		this.targetClass = targetClass;
		this.extras = extras;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this.activity.getBaseContext(),
				this.targetClass);

		if (extras != null) {
			intent.putExtras(extras);
		}

		Activity parent = activity.getParent();

		if (null == parent) {
			this.activity.startActivity(intent);
		} else {
			parent.startActivity(intent);
		}
	}
}
