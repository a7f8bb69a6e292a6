/*
 * Shows a failed request's error on the UI thread. A code of 0 is treated as a lost connection and
 * anything else shows the server's error message; each goes to the fragment's error view when
 * showErrorView is set and that view exists, and to a toast otherwise.
 */
package com.elvonia.yuetan.doctor.activity.home;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.ToastUtil;
import com.elvonia.yuetan.doctor.widget.ViewMode;
import com.jalmelin.sword.http.RequestException;

public class ErrorDisplayTask implements Runnable {
	final BaseFragment fragment;
	boolean showErrorView;
	RequestException response;

	public ErrorDisplayTask(BaseFragment fragment, boolean show,
			RequestException response) {
		this.fragment = fragment;
		this.showErrorView = show;
		this.response = response;
	}

	@Override
	public void run() {
		if (response.getCode() == 0) {
			if (showErrorView && fragment.errorView != null) {
				fragment.errorView.setMode(ViewMode.MODE_NO_NETWORK);
			} else {
				ToastUtil.showToast(R.string.network_not_connected);
			}
		} else {
			if (showErrorView && fragment.errorView != null) {
				fragment.errorView.setMode(ViewMode.MODE_ERROR,
						response.getErrorMessage());
			} else {
				ToastUtil.showToast(response.getErrorMessage());
			}
		}
	}
}
