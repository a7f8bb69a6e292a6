/*
 * Builds display strings by joining caller text with fixed Chinese labels, one for a diagnosis
 * date and one for medication doses.
 */
package com.elvonia.yuetan.doctor.util;

import android.text.TextUtils;

public class TextFormatter {

    /**
     * 格式化诊断期日期文本
     */
    public static String formatDiagnosisDate(String text, String milliseconds) {
        long millis;
        // Only all-digit text is parsed; null, empty, or text with a sign or decimal point becomes
        // 0 before formatting, and digit strings too long for a long still reach parseLong and
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(milliseconds) && TextUtils.isDigitsOnly(milliseconds)) {
            millis = Long.parseLong(milliseconds);
        } else {
            millis = 0;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(text);
        buffer.append("，");
        buffer.append("确诊日期 ");
        buffer.append(DateUtil.formatIsoDate(millis));

        return buffer.toString();
    }

    /**
     * 格式化我的用药文本
     */
    public static String formatDrugText(String text, String rapidMorning, String rapidEvening,
                                        String stackdMorning, String stackdEvening) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(text);
        buffer.append("药物");
        buffer.append("  ");
        // StringBuffer appends null arguments as "null"; rapidEvening and stackdMorning are
        // appended with no separator between them, while the other parts are two spaces apart.
        buffer.append(rapidMorning);
        buffer.append("  ");
        buffer.append(rapidEvening);
        buffer.append(stackdMorning);
        buffer.append("  ");
        buffer.append(stackdEvening);
        return buffer.toString();
    }
}
