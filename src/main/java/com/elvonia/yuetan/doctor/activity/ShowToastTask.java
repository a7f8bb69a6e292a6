/*
 * Runnable that toasts a fixed text through ToastUtil, so callers on other threads can post it to
 * the UI thread.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.util.ToastUtil;

class ShowToastTask implements Runnable {

    final String text;
    final BaseActivity activity;

    ShowToastTask(BaseActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtil.showToast(this.text);
    }

}
