// Stand-in for the Xiaomi push SDK's Logger (the SDK is not served): forwards the stand-in's log
// lines to the app's LoggerInterface; no log file is written.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
        logger.setTag("mipush");
    }

    public static void enablePushFileLog(Context context) {
    }

    public static void disablePushFileLog(Context context) {
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
