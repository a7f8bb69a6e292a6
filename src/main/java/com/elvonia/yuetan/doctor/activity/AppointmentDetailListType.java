package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.bean.AppointMentDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AppointmentDetailListType extends TypeToken<List<AppointMentDetail>> {

	final AppointmentListCallback callback;

	AppointmentDetailListType(AppointmentListCallback appointmentlistcallback) {
		super();
		callback = appointmentlistcallback;
	}
}
