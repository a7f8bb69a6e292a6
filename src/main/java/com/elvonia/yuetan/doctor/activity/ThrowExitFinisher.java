/*
 * Closes the throw-exit screen on the UI thread after its save request succeeds.
 */
package com.elvonia.yuetan.doctor.activity;

class ThrowExitFinisher implements Runnable {
    final ThrowExitSaveCallback owner;


    ThrowExitFinisher(ThrowExitSaveCallback owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.finish();
    }
}
