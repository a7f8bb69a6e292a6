/*
 * Runnable that toasts a string resource, given by its id, through ToastUtil, so the toast can be
 * posted to the UI thread.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.ToastUtil;

class ShowToastResTask implements Runnable {
    final int resId;
    final BaseActivity activity;

    ShowToastResTask(BaseActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        ToastUtil.showToast(resId);
    }

}
