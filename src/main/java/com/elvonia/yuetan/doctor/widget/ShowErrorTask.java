/*
 * Runnable that shows an error string as a toast; SearchSpeechListener.onError creates it and
 * posts it to the UI thread.
 */
package com.elvonia.yuetan.doctor.widget;

import com.elvonia.yuetan.doctor.util.ToastUtil;

class ShowErrorTask implements Runnable {
    final SearchSpeechListener owner;
    final String text;

    ShowErrorTask(SearchSpeechListener owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtil.showToast(text);
    }
}
