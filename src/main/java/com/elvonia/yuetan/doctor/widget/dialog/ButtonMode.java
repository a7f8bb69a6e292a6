/*
 * Button layouts for MessageDialog: ONE shows a single button, DEFAULT shows the confirm and
 * cancel pair.
 */
package com.elvonia.yuetan.doctor.widget.dialog;

public enum ButtonMode {

	ONE, DEFAULT
}
