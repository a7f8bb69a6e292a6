/*
 * Runnable that turns clicks back on for the speech listener's target view; SearchSpeechListener
 * posts it to the UI thread.
 */
package com.elvonia.yuetan.doctor.widget;

class EnableClickTask implements Runnable {
    final SearchSpeechListener owner;

    EnableClickTask(SearchSpeechListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.targetView.setClickable(true);
    }
}
