/*
 * Writes logcat messages only in debug mode, either as errors under a tag derived from a
 * LogCategory or as info under a tag the caller passes in. Both paths check the application
 * config's debug flag and, when a Throwable is given, append its stack trace after a newline.
 */
package com.elvonia.yuetan.doctor.util;

import android.util.Log;

import com.elvonia.yuetan.doctor.general.YueTanApplication;

/**
 * Log toolkit
 */
public class Logger {

    /**
     * Maps every LogCategory constant to its own tag; null and any unmatched value fall back to
     * common_log, which LOG_COMMON also uses.
     */
    private static String tagOf(LogCategory category) {
        String tag;
        if (category == null) {
            tag = "common_log";
        } else {
            switch (category) {
                case LOG_NETWORK:
                    tag = "network_log";
                    break;
                case LOG_BITMAP:
                    tag = "bitmap_log";
                    break;
                case LOG_CACHE:
                    tag = "cache_log";
                    break;
                case LOG_WIDGET:
                    tag = "widget_log";
                    break;
                case LOG_SOCKET:
                    tag = "socket_log";
                    break;
                case LOG_VIDEO:
                    tag = "video_log";
                    break;
                case LOG_PUSH:
                    tag = "push_log";
                    break;
                case LOG_NOTIFICATION:
                    tag = "notification_log";
                    break;
                case LOG_COMMON:
                    tag = "common_log";
                    break;
                case LOG_LOCATION:
                    tag = "location_log";
                    break;
                case LOG_HEALTH_DATA_CONSTANTS:
                    tag = "health_data_constants_log";
                    break;
                case LOG_SOUND:
                    tag = "sound_log";
                    break;
                case LOG_MULTIDEX:
                    tag = "multidex_log";
                    break;
                default:
                    tag = "common_log";
            }

        }
        return tag;
    }

    public static void logError(LogCategory category, String msg) {
        // A null message is dropped here, before the debug check, so nothing is logged.
        if (msg != null) {
            logError(category, msg, null);
        }
    }

    public static void logError(LogCategory category, String msg, Throwable e) {

        // All output depends on the config's debug switch, checked on every call.
        if (YueTanApplication.getInstance().getConfig().isDebug()) {
            if (e != null) {
                // The trace is added to the message text instead of being passed to Log.e, so
                // message and trace form one entry.
                msg = msg + "\n" + Log.getStackTraceString(e);
            }
            Log.e(tagOf(category), msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        logInfo(tag, msg, null);
    }

    public static void logInfo(String tag, String msg, Throwable e) {

        if (YueTanApplication.getInstance().getConfig().isDebug()) {
            // Tag and message must both be non-null; otherwise nothing is logged, even in debug
            // mode.
            if (msg != null && tag != null) {
                if (e != null) {
                    msg = msg + "\n" + Log.getStackTraceString(e);
                }
                // Info messages use the raw tag string, not a LogCategory, so they do not get the
                // tags from tagOf.
                Log.i(tag, msg);
            }
        }
    }
}
