/*
 * Delivers either a result of type T or a RequestException.
 */
package com.elvonia.yuetan.doctor.callback;

import com.jalmelin.sword.http.RequestException;

public interface ResultCallback<T> {
    void onResult(T data);

    void onFailure(RequestException error);
}
