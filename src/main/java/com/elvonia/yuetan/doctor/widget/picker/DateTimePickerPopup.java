/*
 * A date picker popup with optional time, built from five LoopView wheels whose lists are
 * SparseArrays keyed by the real value (year, month 1–12, day, hour, minute), so a wheel index
 * maps to a value through keyAt. initItems builds years, then months for selectedYear, then days
 * for selectedYear and selectedMonth, since each list depends on the one before.
 * YearChangeListener and MonthChangeListener rebuild the dependent lists as the user scrolls,
 * sharing the selected fields and item arrays with this class. Confirm reads the wheel positions
 * and passes the values to the DateSelectListener.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;

public class DateTimePickerPopup extends BasePopupWindow implements
		OnClickListener {

	private TextView cancelView, confirmView;
	private LoopView yearView, monthView;
	LoopView dayView;
	private LoopView hourView, minuteView;

	/**
	 * Bounds used to build the year, month and day lists. Without a range the years stay 1970 to
	 * 2050; the month and day bounds are recomputed on every rebuild.
	 */
	private int minYear = 1970, maxYear = 2050;
	private int minMonth = 1, maxMonth = 12;
	private int minDay = 1, maxDay = 31;

	// whether show units [年/月/日]
	private boolean withUnits = true;
	private boolean showTime = false;
	private Context context;
	/**
	 * setRange sets this and nothing in this class clears it. While it is true, the lists are cut
	 * to the range and rebuilding them also moves the selection.
	 */
	boolean hasRange = false;
	// the range start year
	private int rangeStartYear = 1970;
	// the range start month
	private int rangeStartMonth = 1;
	// the range start day
	private int rangeStartDay = 1;

	// the range end year
	private int rangeEndYear = 2050;
	// the range end month
	private int rangeEndMonth = 12;
	// the range end day
	private int rangeEndDay = 31;

	/**
	 * Selected values in calendar units (month 1–12). The constructor starts them at today, and
	 * the change listeners update them as the wheels move.
	 */
	int selectedYear, selectedMonth, selectedDay;
	private int selectedHour, selectedMinute;

	/**
	 * Keys are the values and values are the wheel labels; SparseArray keeps keys sorted, so index
	 * i is the i-th wheel row.
	 */
	SparseArray<String> yearItems = new SparseArray<String>();
	SparseArray<String> monthItems = new SparseArray<String>();
	SparseArray<String> dayItems = new SparseArray<String>();
	private SparseArray<String> hourItems = new SparseArray<String>();
	private SparseArray<String> minuteItems = new SparseArray<String>();

	private DateSelectListener dateListener;
	private int screenWidth;

	public DateTimePickerPopup(Context context) {
		super(context);
		this.context = context;
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.widget_date_picker_popup, null);
		cancelView = (TextView) contentView.findViewById(R.id.textCancel);
		confirmView = (TextView) contentView.findViewById(R.id.textConfirm);
		yearView = (LoopView) contentView.findViewById(R.id.yearView);
		monthView = (LoopView) contentView.findViewById(R.id.monthView);
		dayView = (LoopView) contentView.findViewById(R.id.dayView);
		hourView = (LoopView) contentView.findViewById(R.id.hourView);
		minuteView = (LoopView) contentView.findViewById(R.id.minuteView);
		setContentView(contentView);

		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);

		setupListeners();

		Calendar calendar = Calendar.getInstance();
		selectedYear = calendar.get(Calendar.YEAR);
		// Calendar months count from 0, so adding 1 gives the 1–12 months used as list keys.
		selectedMonth = calendar.get(Calendar.MONTH) + 1;
		selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
		yearView.setTextSize(17);
		monthView.setTextSize(17);
		dayView.setTextSize(17);
		hourView.setTextSize(17);
		minuteView.setTextSize(17);

		// Index 0 of the returned size is taken as the screen width, which initItems uses for
		// wheel padding.
		screenWidth = DeviceUtil.getScreenSize(context)[0];
	}

	/**
	 * Gregorian month length: 31 for the seven long months, the leap-year rule for February (2024
	 * and 2000 give 29, 1900 gives 28), and 30 otherwise, including any month outside 1–12.
	 */
	private int daysInMonth(int year, int month) {
		int daysInMonth = 30;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
		case 2:
			daysInMonth = ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0))) ? 29
					: 28;
			break;
		default:
			break;
		}
		return daysInMonth;
	}

	/**
	 * Clamps the wheel position into the current list, since the wheel may still sit past the end
	 * after its list shrank; for example, position 30 on a 28-day list becomes 27. An empty list
	 * gives 0.
	 */
	private int selectedIndex(LoopView loopView, SparseArray<String> items) {
		int selectedItem = loopView.getSelectedItem();
		if (selectedItem >= items.size()) {
			selectedItem = items.size() - 1;
		}
		if (selectedItem < 0) {
			selectedItem = 0;
		}
		return selectedItem;
	}

	private ArrayList<String> toStringList(SparseArray<String> array) {
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < array.size(); i++) {
			items.add(array.valueAt(i));
		}
		return items;
	}

	private void setupListeners() {
		yearView.setListener(new YearChangeListener(this));
		monthView.setListener(new MonthChangeListener(this));
	}

	/**
	 * Rebuilds the months for selectedYear. With a range from 2020-03 to 2022-06, year 2020 gives
	 * March to December, 2022 gives January to June, and 2021 gives all twelve; when start and end
	 * share a year, the stored months are used without clamping. With a range, centerSelected true
	 * keeps selectedMonth while it is still listed, and false picks the first listed month.
	 * Without a range, the selection and wheel position are left alone.
	 */
	final void updateMonths(boolean centerSelected) {
		if (hasRange) {
			if (selectedYear == rangeStartYear && selectedYear == rangeEndYear) {
				minMonth = rangeStartMonth;
				maxMonth = rangeEndMonth;
			} else if (selectedYear == rangeStartYear) {
				// Clamping writes back to the range field, so later updateDays checks compare
				// against the clamped month.
				rangeStartMonth = rangeStartMonth < 1 ? 1 : rangeStartMonth;
				rangeStartMonth = rangeStartMonth > 12 ? 12 : rangeStartMonth;
				minMonth = rangeStartMonth;
				maxMonth = 12;
			} else if (selectedYear == rangeEndYear) {
				rangeEndMonth = rangeEndMonth < 1 ? 1 : rangeEndMonth;
				rangeEndMonth = rangeEndMonth > 12 ? 12 : rangeEndMonth;
				minMonth = 1;
				maxMonth = rangeEndMonth;
			} else {
				minMonth = 1;
				maxMonth = 12;
			}
		} else {
			minMonth = 1;
			maxMonth = 12;
		}

		monthItems.clear();
		if (withUnits) {
			for (int m = minMonth; m < maxMonth + 1; m++) {
				// Two-digit labels: month 3 becomes "03月" with units and "03" without.
				String item = m < 10 ? "0" + m + "月" : m + "月";
				monthItems.put(m, item);
			}
		} else {
			for (int m = minMonth; m < maxMonth + 1; m++) {
				String item = String.valueOf(m < 10 ? "0" + m : m);
				monthItems.put(m, item);
			}
		}

		if (hasRange) {
			if (centerSelected) {
				// If selectedMonth is no longer in the list, the selection moves to the first valid
				// month here too.
				int index = monthItems.indexOfKey(selectedMonth);
				if (index < 0) {
					selectedMonth = monthItems.keyAt(0);
					index = 0;
				}
				monthView.setPreCurrentIndex(0);
				monthView.setInitPosition(index);
				monthView.setSelectedItem(index);
			} else {
				selectedMonth = monthItems.keyAt(0);
				monthView.setPreCurrentIndex(0);
				monthView.setInitPosition(0);
				monthView.setSelectedItem(0);
			}
		}
		monthView.setItems(toStringList(monthItems));
	}

	/**
	 * With a range, the year bounds become the range years; otherwise the earlier bounds stay,
	 * starting at 1970 to 2050, which is 81 entries.
	 */
	private void updateYears() {
		if (hasRange) {
			minYear = rangeStartYear;
			maxYear = rangeEndYear;
		}
		yearItems.clear();
		if (withUnits) {
			for (int y = minYear; y < maxYear + 1; y++) {
				String item = y + "年";
				yearItems.put(y, item);
			}
		} else {
			for (int y = minYear; y < maxYear + 1; y++) {
				String item = String.valueOf(y);
				yearItems.put(y, item);
			}
		}
		yearView.setItems(toStringList(yearItems));
	}

	/**
	 * Rebuilds the days for selectedYear and selectedMonth, which must already be final, so
	 * callers run updateMonths first. With a range ending 2022-06-10, June 2022 lists days 1 to
	 * 10. A start day past the end of its month is clamped, so a start of 31 in February 2021
	 * becomes 28. The selection is handled as in updateMonths.
	 */
	final void updateDays(boolean centerSelected) {
		final int maxInMonth = daysInMonth(selectedYear, selectedMonth);
		if (hasRange) {
			if (selectedYear == rangeStartYear && selectedYear == rangeEndYear
					&& selectedMonth == rangeStartMonth
					&& selectedMonth == rangeEndMonth) {
				// Both range days are clamped into 1..maxInMonth and written back to the range
				// fields.
				rangeStartDay = rangeStartDay < 1 ? 1 : rangeStartDay;
				rangeStartDay = rangeStartDay > maxInMonth ? maxInMonth
						: rangeStartDay;

				rangeEndDay = rangeEndDay < 1 ? 1 : rangeEndDay;
				rangeEndDay = rangeEndDay > maxInMonth ? maxInMonth
						: rangeEndDay;

				minDay = rangeStartDay;
				maxDay = rangeEndDay;
			} else if (selectedYear == rangeStartYear
					&& selectedMonth == rangeStartMonth) {
				rangeStartDay = rangeStartDay < 1 ? 1 : rangeStartDay;
				rangeStartDay = rangeStartDay > maxInMonth ? maxInMonth
						: rangeStartDay;
				minDay = rangeStartDay;
				maxDay = maxInMonth;
			} else if (selectedYear == rangeEndYear
					&& selectedMonth == rangeEndMonth) {
				rangeEndDay = rangeEndDay < 1 ? 1 : rangeEndDay;
				rangeEndDay = rangeEndDay > maxInMonth ? maxInMonth
						: rangeEndDay;
				minDay = 1;
				maxDay = rangeEndDay;
			} else {
				minDay = 1;
				maxDay = maxInMonth;
			}
		} else {
			minDay = 1;
			maxDay = maxInMonth;
		}

		dayItems.clear();
		if (withUnits) {
			for (int i = minDay; i < maxDay + 1; i++) {
				String item = i < 10 ? "0" + i + "日" : i + "日";
				dayItems.put(i, item);
			}
		} else {
			for (int i = minDay; i < maxDay + 1; i++) {
				String item = String.valueOf(i < 10 ? "0" + i : i);
				dayItems.put(i, item);
			}
		}

		if (hasRange) {
			if (centerSelected) {
				int index = dayItems.indexOfKey(selectedDay);
				if (index < 0) {
					selectedDay = dayItems.keyAt(0);
					index = 0;
				}
				dayView.setPreCurrentIndex(0);
				dayView.setInitPosition(index);
				dayView.setSelectedItem(index);
			} else {
				selectedDay = dayItems.keyAt(0);
				dayView.setPreCurrentIndex(0);
				dayView.setInitPosition(0);
				dayView.setSelectedItem(0);
			}
		}
		dayView.setItems(toStringList(dayItems));
	}

	/**
	 * Fills fixed lists of 24 hours and 60 minutes. put replaces existing keys, so repeated calls
	 * keep the same sizes. Also makes both time wheels visible.
	 */
	private void updateTimeItems() {
		if (withUnits) {
			for (int h = 0; h < 24; h++) {
				String item = h < 10 ? "0" + h + "时" : h + "时";
				hourItems.put(h, item);
			}
			for (int m = 0; m < 60; m++) {
				String item = m < 10 ? "0" + m + "分" : m + "分";
				minuteItems.put(m, item);
			}
		} else {
			for (int h = 0; h < 24; h++) {
				String item = String.valueOf(h < 10 ? "0" + h : h);
				hourItems.put(h, item);
			}
			for (int m = 0; m < 60; m++) {
				String item = String.valueOf(m < 10 ? "0" + m : m);
				minuteItems.put(m, item);
			}
		}
		hourView.setVisibility(View.VISIBLE);
		minuteView.setVisibility(View.VISIBLE);

		hourView.setItems(toStringList(hourItems));
		minuteView.setItems(toStringList(minuteItems));
	}

	/**
	 * Reads the range, the showTime flag and the selected fields, so these must be set first.
	 * Builds the lists in dependency order, then places each wheel on its selected value when that
	 * value is listed.
	 */
	public void initItems() {
		updateYears();
		updateMonths(true);
		updateDays(true);

		int index = yearItems.indexOfKey(selectedYear);
		if (index > -1) {
			yearView.setPreCurrentIndex(0);
			yearView.setInitPosition(index);
		}

		index = monthItems.indexOfKey(selectedMonth);
		if (index > -1) {
			monthView.setPreCurrentIndex(0);
			monthView.setInitPosition(index);
		}

		index = dayItems.indexOfKey(selectedDay);
		if (index > -1) {
			dayView.setPreCurrentIndex(0);
			dayView.setInitPosition(index);
		}

		if (showTime) {
			updateTimeItems();
			index = hourItems.indexOfKey(selectedHour);
			if (index > -1) {
				hourView.setPreCurrentIndex(0);
				hourView.setInitPosition(index);
			}
			index = minuteItems.indexOfKey(selectedMinute);
			if (index > -1) {
				minuteView.setPreCurrentIndex(0);
				minuteView.setInitPosition(index);
			}

			// Padding with the time wheels shown: text takes 16 glyphs of 17 units scaled by
			// density, and the remaining width is split into ten margins, two per wheel. At
			// density 3 on a 1080 px screen, textWidth is 816 and margin is 26.
			int textWidth = (int) (17.0f
					* context.getResources().getDisplayMetrics().density * 16.0f);
			int margin = (screenWidth - textWidth) / 10;

			yearView.setViewPadding(margin, 0, margin, 0);
			monthView.setViewPadding(margin, 0, margin, 0);
			dayView.setViewPadding(margin, 0, margin, 0);
			hourView.setViewPadding(margin, 0, margin, 0);
			minuteView.setViewPadding(margin, 0, margin, 0);
		} else {
			// Without time, three wheels show, so the text takes 10 glyphs and the rest is split
			// into six margins: at density 3 and 1080 px this gives 510 and 95.
			int textWidth = (int) (17.0f
					* context.getResources().getDisplayMetrics().density * 10.0f);

			int margin = (screenWidth - textWidth) / 6;
			yearView.setViewPadding(margin, 0, margin, 0);
			monthView.setViewPadding(margin, 0, margin, 0);
			dayView.setViewPadding(margin, 0, margin, 0);
			hourView.setViewPadding(margin, 0, margin, 0);
			minuteView.setViewPadding(margin, 0, margin, 0);
		}
	}

	/**
	 * Only stores the date and moves wheels whose lists already contain the value; the lists are
	 * not rebuilt. If it is called before initItems, the lists are empty, so only the fields
	 * change and initItems later positions the wheels from them.
	 */
	public void setSelectedDate(int year, int month, int day) {
		this.selectedYear = year;
		this.selectedMonth = month;
		this.selectedDay = day;

		int index = yearItems.indexOfKey(selectedYear);
		if (index > -1) {
			yearView.setInitPosition(index);
			yearView.setSelectedItem(index);
		}

		index = monthItems.indexOfKey(selectedMonth);
		if (index > -1) {
			monthView.setInitPosition(index);
			monthView.setSelectedItem(index);
		}

		index = dayItems.indexOfKey(selectedDay);
		if (index > -1) {
			dayView.setInitPosition(index);
			dayView.setSelectedItem(index);
		}
	}

	/**
	 * Like setSelectedDate, but it only sets init positions; with showTime it builds the time
	 * lists before placing the hour and minute wheels.
	 */
	public void setSelectedDateTime(int year, int month, int day, int hour,
			int minute) {
		this.selectedYear = year;
		this.selectedMonth = month;
		this.selectedDay = day;
		this.selectedHour = hour;
		this.selectedMinute = minute;

		int index = yearItems.indexOfKey(selectedYear);
		if (index > -1) {
			yearView.setInitPosition(index);
		}

		index = monthItems.indexOfKey(selectedMonth);
		if (index > -1) {
			monthView.setInitPosition(index);
		}

		index = dayItems.indexOfKey(selectedDay);
		if (index > -1) {
			dayView.setInitPosition(index);
		}

		if (showTime) {
			updateTimeItems();
			index = hourItems.indexOfKey(hour);
			if (index > -1) {
				hourView.setInitPosition(index);
			}
			index = minuteItems.indexOfKey(minute);
			if (index > -1) {
				minuteView.setInitPosition(index);
			}
		}
	}

	/**
	 * Stores the bounds as given. They are clamped only when updateMonths and updateDays use them,
	 * and they take effect at the next initItems.
	 */
	public void setRange(int startYear, int startMonth, int startDay,
			int endYear, int endMonth, int endDay) {
		this.hasRange = true;
		this.rangeStartYear = startYear;
		this.rangeStartMonth = startMonth;
		this.rangeStartDay = startDay;
		this.rangeEndYear = endYear;
		this.rangeEndMonth = endMonth;
		this.rangeEndDay = endDay;
	}

	/**
	 * Called by every caller right before showAtLocation, after setRange, setShowTime and
	 * setSelectedDate: builds the wheels with initItems. Without time wheels the hour and minute
	 * lists still get 00:00, so confirm can read them; those wheels stay hidden.
	 */
	public void prepareWheels() {
		initItems();
		if (!showTime) {
			hourItems.put(0, "");
			minuteItems.put(0, "");
		}
	}

	public void setDateListener(DateSelectListener listener) {
		this.dateListener = listener;
	}

	public void setShowTime(boolean b) {
		this.showTime = b;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Cancel closes without calling dateListener; dismissListener still runs through dismiss.
		case R.id.textCancel:
			dismiss();
			break;
		// The result is read from the wheel positions, not from the selected fields. When the time
		// wheels are hidden, hour and minute come from the 00:00 entries prepareWheels puts in.
		case R.id.textConfirm:
			if (dateListener != null) {
				// Example: with years 1970 to 2050 and the year wheel at index 50, keyAt(50) gives
				// 2020.
				dateListener.onDateSelected(
						yearItems.keyAt(selectedIndex(yearView, yearItems)),
						monthItems
								.keyAt(selectedIndex(monthView, monthItems)),
						dayItems.keyAt(selectedIndex(dayView, dayItems)),
						hourItems.keyAt(selectedIndex(hourView, hourItems)),
						minuteItems.keyAt(selectedIndex(minuteView,
								minuteItems)));
			}
			dismiss();
			break;
		}
	}

}
