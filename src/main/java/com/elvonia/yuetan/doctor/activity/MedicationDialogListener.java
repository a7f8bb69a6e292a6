/*
 * Answers the exit confirmation dialog on the current medication screen.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.dialog.ConfirmListener;

class MedicationDialogListener
  implements ConfirmListener
{
  final AddPatientCurrentMedicationActivity activity;

  MedicationDialogListener(AddPatientCurrentMedicationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm(boolean confirm)
  {
    // Only a false answer acts: it clears hasChanges and finishes the activity, while true leaves
    // the user on the screen.
    if (!confirm)
    {
      this.activity.hasChanges = false;
      this.activity.finish();
    }
  }
}
