/*
 * Callback for MessageDialog: the confirm and single buttons both report true, and cancel reports
 * false.
 */
package com.elvonia.yuetan.doctor.widget.dialog;

public interface ConfirmListener {

    // 当用户点击了确定或者取消时触发
    void onConfirm(boolean answer);

}
