/*
 * Declares an activity that adds nothing to the platform Activity.
 */
package com.elvonia.yuetan.doctor.activity;

import android.app.Activity;

public class WebActivity extends Activity {
}
