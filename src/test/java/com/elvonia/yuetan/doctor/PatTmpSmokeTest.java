package com.elvonia.yuetan.doctor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.activity.*;
import com.elvonia.yuetan.doctor.constant.PageTarget;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PatTmpSmokeTest extends AppTestBase {

	private void login() throws Exception {
		Activity screen = launchApp();
		type(screen, R.id.edit_mobile, DOCTOR_PHONE);
		type(screen, R.id.edit_psw, DOCTOR_PASSWORD);
		((LoginActivity) screen).onLoginClick(null);
		final Activity s = screen;
		waitFor(() -> shadowOf(s).getNextStartedActivity() != null);
	}

	@Test
	public void screens() throws Exception {
		login();
		Intent i = new Intent(context(), PatientDetailActivity.class);
		i.putExtra("patientId", 1);
		final PatientDetailActivity d = start(i);
		waitFor(() -> ((TextView) d.findViewById(R.id.patient_detail_name)).getText().length() > 0);
		System.out.println("DETAIL name=" + ((TextView) d.findViewById(R.id.patient_detail_name)).getText()
				+ " age=" + ((TextView) d.findViewById(R.id.patient_detail_age)).getText());

		// edit detail
		d.findViewById(R.id.edit_patient).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PatientDetailEditActivity e = next(d);
		System.out.println("EDIT address=" + ((TextView) e.findViewById(R.id.patientinfo_address_label)).getText()
				+ " id=" + ((TextView) e.findViewById(R.id.patientinfo_idcard_edit)).getText());
		e.onAddressChooseClick(null);

		// previous history
		d.findViewById(R.id.add_previous_histroy).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final AddPatientPreviousHistoryActivity h = next(d);
		waitFor(() -> h.findViewById(R.id.ll_edit_anamnesis).getVisibility() == View.VISIBLE);
		h.onSaveClick(null);
		shadowOf(Looper.getMainLooper()).idle();
		h.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();

		// medication
		d.findViewById(R.id.add_present_medication).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final AddPatientCurrentMedicationActivity m = next(d);
		type(m, R.id.current_medication_drug_name, "a");
		type(m, R.id.current_medication_dose_input, "1234");
		System.out.println("DOSE=" + ((TextView) m.findViewById(R.id.current_medication_dose_input)).getText());

		// follow-up records
		d.findViewById(R.id.add_family_treat_recode).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final NewFollowedVisitRecordActivity r = next(d);
		waitFor(() -> r.findViewById(R.id.follwed_visit_record_activity_error_view).getVisibility() == View.GONE
				|| true);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		r.findViewById(R.id.record_new_followup_btn).performClick();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();

		// sign a new patient
		Intent s = new Intent(context(), PatientDetailEditActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("patient_view_type", PageTarget.Sign_Patient);
		s.putExtras(b);
		PatientDetailEditActivity sign = start(s);
		System.out.println("SIGN address=" + ((TextView) sign.findViewById(R.id.patientinfo_address_label)).getText());

		start(new Intent(context(), FollowedVisitManagerActivity.class));
		start(new Intent(context(), ChoosePatientActivity.class));
		Intent a = new Intent(context(), NewAddFollowedRecordActivity.class);
		start(a);
		Intent o = new Intent(context(), FollowedVisitRecordActivity.class);
		o.putExtra("patientuid", 1);
		start(o);
		start(new Intent(context(), AddFollowedVisitRecordActivity.class));
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("SMOKE DONE");
	}
}
