/*
 * Binds appointment records to list rows. createHolder looks up the name and time views once per
 * row view, and bindView fills them from one AppointmentDetail. The two Object-typed overrides are
 * what ViewHolderAdapter calls; they cast and forward to the typed methods, so the list passed in
 * must hold AppointmentDetail items.
 */
package com.elvonia.yuetan.doctor.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.adapter.ViewHolderAdapter;
import com.elvonia.yuetan.doctor.bean.AppointmentDetail;
import com.elvonia.yuetan.doctor.util.DateUtil;

import java.util.List;

class AppointmentAdapter extends ViewHolderAdapter {

	/**
	 * Owning screen; supplies the logged-in account and the resources used to format each row.
	 */
	final AppointmentRecordActivity activity;

	AppointmentAdapter(AppointmentRecordActivity appointmentrecordactivity,
			Context context, int k, List list) {
		super(context, k, list);
		activity = appointmentrecordactivity;
	}

	public AppointmentViewHolder createViewHolder(View view) {
		AppointmentViewHolder appointmentviewholder = new AppointmentViewHolder();
		appointmentviewholder.nameText = (TextView)view.findViewById(R.id.name);
		appointmentviewholder.timeText = (TextView)view.findViewById(R.id.time);
		return appointmentviewholder;
	}

	public void bindView(int k, AppointmentViewHolder appointmentviewholder,
			AppointmentDetail appointmentdetail) {
		// The account id is converted to text because create_id is a string; on a match a fixed
		// literal takes the creator's place in the line, otherwise the creator's name is used.
		if (String.valueOf(activity.app.getAccount().getId()).equals(
				appointmentdetail.getCreate_id()))
			appointmentviewholder.nameText.setText(activity.getResources()
					.getString(R.string.create_t2_appointment,
							"\u60A8",
							appointmentdetail.getPatient_name(),
							appointmentdetail.getDoctor_name()));
		else
			appointmentviewholder.nameText.setText(activity.getResources()
					.getString(R.string.create_t2_appointment,
							appointmentdetail.getCreate_name(),
							appointmentdetail.getPatient_name(),
							appointmentdetail.getDoctor_name()));
		// create_time must parse as a long; a null or non-numeric value makes parseLong throw
		// while the row is bound.
		appointmentviewholder.timeText
				.setText(DateUtil.formatIsoDateTime24(Long
						.parseLong(appointmentdetail.getCreate_time())));
	}

	@Override
	public void bindView(int i, Object obj, Object obj1) {
		bindView(i, (AppointmentViewHolder) obj, (AppointmentDetail) obj1);
	}

	@Override
	public Object createHolder(View view) {
		return createViewHolder(view);
	}
}
