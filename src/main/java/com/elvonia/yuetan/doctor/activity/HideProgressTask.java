/*
 * Hides the progress indicator of the activity held by the VisitSummaryCallback host.
 */
package com.elvonia.yuetan.doctor.activity;

class HideProgressTask implements Runnable {
	private final VisitSummaryCallback host;

	HideProgressTask(VisitSummaryCallback host) {
		this.host = host;
	}

	public void run() {
		host.activity.dismissProgress();
	}
}
