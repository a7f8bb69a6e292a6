/*
 * Converts between date strings and Unix timestamps, creating a new SimpleDateFormat on each call.
 * Most formatters take seconds and multiply by 1000 to build the Date. formatTime and
 * formatDateTimeChinese take milliseconds instead.
 */
package com.elvonia.yuetan.doctor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Parses strTime with the given pattern in the default locale and time zone and returns epoch
     * seconds, dropping the leftover milliseconds, so a Date 1,500 ms after the epoch gives 1; a
     * parse failure gives -1.
     */
    public static long parseDate(String strTime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date d = sdf.parse(strTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar.getTimeInMillis() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String formatDate(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        // For example, 86400 seconds becomes a Date at 86,400,000 ms, one day after the epoch,
        // printed in the device's time zone.
        return sdf.format(new Date(second * 1000));
    }

    public static String formatDateChinese(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        return sdf.format(new Date(second * 1000));
    }

    public static String formatIsoDate(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(second * 1000));
    }

    /**
     * Unlike the formatters above, this one takes milliseconds.
     */
    public static String formatTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    /**
     * Takes milliseconds like formatTime, and uses the Chinese locale instead of the default one.
     */
    public static String formatDateTimeChinese(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINESE);
        return sdf.format(new Date(millis));
    }

    public static String formatDateTime24(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        return sdf.format(new Date(second * 1000));
    }

    public static String formatDateTime(long second) {
        // Gives the same output as formatIsoDateTime24, with the pattern yyyy-MM-dd HH:mm.
        return formatIsoDateTime24(second);
    }

    public static String formatIsoDateTime24(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(second * 1000));
    }
}
