// Stand-in for the Xiaomi push SDK's command result message (the SDK is not served).
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

/**
 * Unlike the SDK's class, this stub lacks getCommandArguments and getReason; arguments show only
 * in toString.
 */
public class MiPushCommandMessage {

    static final String KEY_COMMAND = "command";
    static final String KEY_RESULT_CODE = "resultCode";
    static final String KEY_ARGUMENTS = "commandArguments";

    private final String command;
    private final long resultCode;
    private final List<String> commandArguments;

    MiPushCommandMessage(Intent intent) {
        command = intent.getStringExtra(KEY_COMMAND);
        resultCode = intent.getLongExtra(KEY_RESULT_CODE, ErrorCode.ERROR_SERVICE_UNAVAILABLE);
        commandArguments = intent.getStringArrayListExtra(KEY_ARGUMENTS);
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, commandArguments={" + commandArguments + "}";
    }
}
