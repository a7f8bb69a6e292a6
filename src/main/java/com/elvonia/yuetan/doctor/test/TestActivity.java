/*
 * Shows the activity_test layout and nothing else.
 */
package com.elvonia.yuetan.doctor.test;

import android.app.Activity;
import android.os.Bundle;

import com.elvonia.yuetan.doctor.R;

public class TestActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}

}
