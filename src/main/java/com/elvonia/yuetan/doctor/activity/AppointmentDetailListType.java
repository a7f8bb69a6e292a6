/*
 * Subclasses TypeToken so that getType() yields the full List<AppointmentDetail> type, letting
 * Gson build typed elements rather than maps.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.bean.AppointmentDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AppointmentDetailListType extends TypeToken<List<AppointmentDetail>> {

	final AppointmentListCallback callback;

	AppointmentDetailListType(AppointmentListCallback appointmentlistcallback) {
		super();
		callback = appointmentlistcallback;
	}
}
