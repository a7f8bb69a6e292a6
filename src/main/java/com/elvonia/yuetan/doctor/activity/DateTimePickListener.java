package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.DateUtil;
import com.elvonia.yuetan.doctor.widget.picker.DateSelectListener;

class DateTimePickListener implements DateSelectListener {

	final AppointmentRecordDetailActivity activity;

	DateTimePickListener(
			AppointmentRecordDetailActivity appointmentrecorddetailactivity) {
		super();
		activity = appointmentrecorddetailactivity;
	}

	@Override
	public void onDateSelected(int k, int l, int i1, int j1, int k1) {
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder
				.append(k)
				.append("-")
				.append(l < 10 ? (new StringBuilder("0")).append(l).toString()
						: Integer.valueOf(l))
				.append("-")
				.append(
						i1 < 10 ? (new StringBuilder("0")).append(i1)
								.toString() : Integer.valueOf(i1));
		stringbuilder.append(" ");
		stringbuilder
				.append(
						j1 < 10 ? (new StringBuilder("0")).append(j1)
								.toString() : Integer.valueOf(j1))
				.append(":")
				.append(
						k1 < 10 ? (new StringBuilder("0")).append(k1)
								.toString() : Integer.valueOf(k1));
		activity.visitTime = DateUtil.parseDate(stringbuilder
				.toString(), "yyyy-MM-dd HH:mm");
		activity.visitTimeText.setText(stringbuilder.toString());
	}
}
