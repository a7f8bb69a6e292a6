/*
 * Receives the confirmed picker value; month runs from 1 to 12.
 */
package com.elvonia.yuetan.doctor.widget.picker;

public interface DateSelectListener {
	void onDateSelected(int year, int month, int day, int hour, int minute);
}
