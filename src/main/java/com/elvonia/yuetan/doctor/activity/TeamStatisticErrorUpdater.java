/*
 * On a failed statistics load, shows the error view if isFirstLoad is still set; otherwise it only
 * hides the progress indicator and leaves the views as they are.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.widget.ViewMode;

class TeamStatisticErrorUpdater implements Runnable {
    final TeamStatisticCallback owner;


    TeamStatisticErrorUpdater(TeamStatisticCallback owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.activity.isFirstLoad) {
            owner.activity.errorView.setMode(ViewMode.MODE_ERROR);
        } else {
            owner.activity.dismissProgress();
        }
    }
}
