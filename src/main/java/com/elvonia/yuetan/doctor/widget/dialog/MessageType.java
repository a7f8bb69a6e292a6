/*
 * Title kinds for MessageDialog.setMessageType; each one maps to its own title string resource.
 */
package com.elvonia.yuetan.doctor.widget.dialog;

public enum MessageType {

	WARNNING, REMINDER, NOTICE, ERROR, OTHER
}
