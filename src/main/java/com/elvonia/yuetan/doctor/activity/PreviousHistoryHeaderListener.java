/*
 * Routes header taps on the previous-history screen: the left button leaves or asks first, and the
 * right button checks the selection, then saves it or returns it.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.HeaderPosition;
import com.elvonia.yuetan.doctor.widget.HeaderListener;

class PreviousHistoryHeaderListener
  implements HeaderListener
{
  final AddPatientPreviousHistoryActivity activity;

  PreviousHistoryHeaderListener(AddPatientPreviousHistoryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onHeaderClick(HeaderPosition position, String... text)
  {
    switch (position)
    {
    default:
      break;
    case LEFT:
      // Unsaved changes open the exit dialog instead of closing at once.
      if (activity.hasChanges) {
        activity.showExitDialog();
      }else {
        activity.finish();
      }
    	
      break;
    case RIGHT:
      // An empty disease list stops here with a dialog; otherwise needSubmit chooses between
      // sending to the server and handing the list straight back.
      if (this.activity.diseaseList.size() == 0)
      {
        this.activity.showDialog(2131361971);
        break;
      }

      if (this.activity.needSubmit)
        this.activity.submitDiseases();
      else
        this.activity.returnResult();
      break;
    }
  }
}
