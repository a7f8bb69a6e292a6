/*
 * Shows a failed request on the UI thread. A code of 0 is shown as no network, any other code with
 * the error's own message; both go to the activity's error view when useErrorView is set and the
 * view exists, and to a toast otherwise.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.jalmelin.sword.http.RequestException;

public class NetworkErrorTask implements Runnable {

	final BaseActivity activity;
	boolean useErrorView;
	RequestException error;

	public NetworkErrorTask(BaseActivity activity, boolean useErrorView, RequestException error) {
		this.activity = activity;
		this.useErrorView = useErrorView;
		this.error = error;
	}

	@Override
	public void run() {
		if (error.getCode() == 0) {
			if (this.useErrorView && activity.errorView != null) {
				activity.errorView.setMode(ViewMode.MODE_NO_NETWORK);
			} else {
				activity.showToast(R.string.network_disconnect);
			}
		} else {

			if (this.useErrorView && activity.errorView != null) {
				activity.errorView.setMode(ViewMode.MODE_ERROR, error.getErrorMessage());
			} else {
				activity.showToast(error.getErrorMessage());
			}
		}
	}
}
