package com.elvonia.yuetan.doctor.widget.dialog;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

class VoiceResultListener implements RecognizerDialogListener {

    final VoiceInputDialog owner;

    VoiceResultListener(VoiceInputDialog owner) {
        this.owner = owner;
    }

    /**
     * Partial results build up here until isLast or an error. The buffer is then reset, so the
     * next session starts empty.
     */
    private StringBuffer buffer = null;
    private String text;

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        if (null == buffer) {
            buffer = new StringBuffer();
        }
        text = VoiceInputDialog.parseResult(result.getResultString());
        buffer.append(text);
        if (isLast) {
            text = buffer.toString();
            // Only one trailing full stop, added by punctuation, is removed. Example: "你好。"
            // becomes "你好".
            if (text.endsWith("。")) {
                text = text.substring(0, text.length() - 1);
            }
            owner.callback.onResult(text);
            buffer = null;
        }
    }

    @Override
    public void onError(SpeechError error) {
        // Partial text from the failed session is dropped with the buffer.
        buffer = null;
        owner.callback.onError(error.getPlainDescription(true));
    }
}
