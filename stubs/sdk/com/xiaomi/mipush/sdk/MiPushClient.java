// Stand-in for the Xiaomi push SDK's MiPushClient (the SDK is not served). No push server is reached:
// each command answers at once with a successful result, delivered as a broadcast to the app's
// PushMessageReceiver, as the SDK does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_SET_ACCOUNT = "set-account";
    public static final String COMMAND_UNSET_ACCOUNT = "unset-account";

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush appId=" + appId);
        // The register result's only argument is the package name, where the SDK gives the
        // registration id.
        deliver(context, COMMAND_REGISTER, context.getPackageName());
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        deliver(context, COMMAND_SET_ACCOUNT, userAccount);
    }

    public static void setAlias(Context context, String alias, String category) {
        deliver(context, COMMAND_SET_ALIAS, alias);
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        deliver(context, COMMAND_UNSET_ACCOUNT, userAccount);
    }

    public static void unregisterPush(Context context) {
        Logger.log("unregisterPush");
    }

    private static void deliver(Context context, String command, String argument) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MiPushCommandMessage.KEY_COMMAND, command);
        intent.putExtra(MiPushCommandMessage.KEY_RESULT_CODE, ErrorCode.SUCCESS);
        intent.putStringArrayListExtra(MiPushCommandMessage.KEY_ARGUMENTS,
                new ArrayList<String>(Arrays.asList(argument)));
        context.sendBroadcast(intent);
    }
}
