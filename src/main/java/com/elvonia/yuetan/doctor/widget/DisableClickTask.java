/*
 * Runnable that turns off clicks on the speech listener's target view; SearchSpeechListener posts
 * it to the UI thread.
 */
package com.elvonia.yuetan.doctor.widget;

class DisableClickTask implements Runnable {
    final SearchSpeechListener owner;

    DisableClickTask(SearchSpeechListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.targetView.setClickable(false);
    }
}
