/*
 * Handles the results of Mi Push SDK commands. After a successful registration it binds the push
 * client to the current account id and sets the stored push token as the alias. The setUserAccount
 * and setAlias commands issued there have their own branches below, which only log success. Failed
 * results are logged by the first log call and otherwise ignored.
 */
package com.elvonia.yuetan.doctor.receiver;

import android.content.Context;

import com.elvonia.yuetan.doctor.general.AppPreferences;
import com.elvonia.yuetan.doctor.general.YueTanApplication;
import com.elvonia.yuetan.doctor.util.LogCategory;
import com.elvonia.yuetan.doctor.util.Logger;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushBroadcastReceiver extends PushMessageReceiver {
	
	
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		super.onCommandResult(context, message);
		Logger.logError(LogCategory.LOG_PUSH, "onCommandResult" + message.toString());
		String command = message.getCommand();
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				// The account id becomes a string by concatenation, so an id of -1 gives "-1" and
				// no user account is set; the alias step below still runs.
				String tag = YueTanApplication.getInstance().getAccountId() + "";
				if (!"-1".equals(tag)) {
					MiPushClient.setUserAccount(context, tag, null);
				}
				YueTanApplication application = YueTanApplication.getInstance();
				if (application != null) {
					AppPreferences	preferences = application.getSettings();
					if (preferences != null) {
						// The alias is the push token read from the app settings, not the account
						// id; the alias branch below logs its outcome.
						MiPushClient.setAlias(context, preferences.getPushToken(), null);
					}
				}
			} 
        }else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)) {
        	if (message.getResultCode() == ErrorCode.SUCCESS) {
        		Logger.logError(LogCategory.LOG_PUSH, "mipush onCommandResult setAlias success:"+message.toString());
			}
        	
        }else if(MiPushClient.COMMAND_SET_ACCOUNT.equals(command)){
        	if (message.getResultCode() == ErrorCode.SUCCESS) {
        		Logger.logError(LogCategory.LOG_PUSH, "mipush onCommandResult setUserAccount success:"+message.toString());
			}
        }
	}
	
	
	

}
