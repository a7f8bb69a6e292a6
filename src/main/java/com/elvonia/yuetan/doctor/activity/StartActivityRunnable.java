/*
 * Starts the target screen for a result on the UI thread and copies the optional extras into the
 * intent.
 */
package com.elvonia.yuetan.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

class StartActivityRunnable implements Runnable {

	final BaseActivity activity;
	final Class clazz;
	final Bundle extras;
	final int requestCode;

	StartActivityRunnable(BaseActivity basetactivity, Class class1,
			Bundle bundle, int i) {
		super();
		activity = basetactivity;
		clazz = class1;
		extras = bundle;
		requestCode = i;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity.getBaseContext(), clazz);
		if (extras != null)
			intent.putExtras(extras);
		// In an embedded activity the launch goes through the parent, so the parent receives the
		// result.
		Activity parent = activity.getParent();
		if (parent == null)
			activity.startActivityForResult(intent, requestCode);
		else
			parent.startActivityForResult(intent, requestCode);
	}
}
