/*
 * Receives the code string that SmsObserver extracts from a matching SMS.
 */
package com.elvonia.yuetan.doctor.database;

public interface CodeListener {	

	public void onCodeReceived(String codeNum);

}
