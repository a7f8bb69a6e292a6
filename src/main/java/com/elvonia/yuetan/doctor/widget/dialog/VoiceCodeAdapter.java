/*
 * Forwards the speech engine's init result code to the callback's onStateChanged, which reports
 * the init outcome as a state value.
 */
package com.elvonia.yuetan.doctor.widget.dialog;

import com.iflytek.cloud.InitListener;

class VoiceCodeAdapter implements InitListener {

    final VoiceCallback callback;

    VoiceCodeAdapter(VoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInit(int errorCode) {

        callback.onStateChanged(errorCode);
    }
}
