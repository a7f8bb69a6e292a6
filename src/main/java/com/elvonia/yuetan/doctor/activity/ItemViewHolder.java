/*
 * Holds one list row's container layout and its label view together.
 */
package com.elvonia.yuetan.doctor.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	LinearLayout container;
	TextView label;
}
