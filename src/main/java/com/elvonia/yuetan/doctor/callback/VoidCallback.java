/*
 * Signals completion through onFinished, carrying no result or error.
 */
package com.elvonia.yuetan.doctor.callback;

public interface VoidCallback {
    void onFinished();
}
