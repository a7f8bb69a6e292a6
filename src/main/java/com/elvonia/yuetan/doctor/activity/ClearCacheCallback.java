/*
 * Result handler for the cache deletion started by the clear-cache dialog. On success it resets
 * the shown size to 0B and toasts the result; on failure it toasts the error message.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.callback.ResultCallback;
import com.jalmelin.sword.http.RequestException;

class ClearCacheCallback implements ResultCallback<String> {
    final ClearCacheConfirmListener owner;


    ClearCacheCallback(ClearCacheConfirmListener owner) {
        this.owner = owner;
    }

    public void onFailure(final RequestException exception) {
        owner.activity.showToast(exception.getErrorMessage());
    }

    public void onResult(String result) {
        owner.activity.cacheSizeView.setText("0B");
        owner.activity.showToast(result);
    }
}
