/*
 * Turns refresh events from a list widget into page changes on the appointment record screen, then
 * asks that screen to reload.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.RefreshListener;

class AppointmentPageListener
  implements RefreshListener
{
  final AppointmentRecordActivity activity;

  AppointmentPageListener(AppointmentRecordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh(boolean bNext)
  {
    // A true flag restarts at page 1, and false advances one page (3 becomes 4); loadAppointments
    // runs only after the field is set.
    if (bNext) {
      this.activity.pageNumber = 1;
    }else {
      this.activity.pageNumber += 1;
    }
    this.activity.loadAppointments();
  }
}
