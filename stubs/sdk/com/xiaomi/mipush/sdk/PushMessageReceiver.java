// Stand-in for the Xiaomi push SDK's PushMessageReceiver (the SDK is not served): unpacks the
// stand-in MiPushClient's result broadcasts into MiPushCommandMessage.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Command results only, unlike the SDK.
        if (MiPushClient.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            onCommandResult(context, new MiPushCommandMessage(intent));
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
