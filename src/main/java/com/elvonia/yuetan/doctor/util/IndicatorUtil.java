/*
 * Maps indicator codes 1 to 8 to fixed names and checks readings against fixed thresholds, with
 * two helpers that build and search lists of numeric strings. isNormal(int) turns the code into a
 * name and then follows the same branches as isNormal(String). Each branch passes the first value,
 * or the first two for the two pressure names, to one threshold method, casting to int where that
 * method takes an int. Unknown codes give "", and unknown names give false.
 */
package com.elvonia.yuetan.doctor.util;

import java.util.ArrayList;
import java.util.List;

public class IndicatorUtil {

    /**
     * Linear search that calls value.equals, so a null value throws NullPointerException while
     * null list entries are simply skipped; it returns the first matching index or -1.
     */
    public static int indexOf(List<String> values, String value) {
        for (int i = 0; i < values.size(); i++) {
            if (value.equals(values.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public static String getIndicatorName(int indicator) {
        String value = "";
        // Codes outside 1 to 8 match no case and leave the empty string.
        switch (indicator) {
            case 1:
                value = "高压";
                break;
            case 2:
                value = "低压";
                break;
            case 3:
                value = "空腹血糖值";
                break;
            case 4:
                value = "糖化血红蛋白值";
                break;
            case 5:
                value = "TC";
                break;

            case 6:
                value = "TG";
                break;
            case 7:
                value = "HDL-C";
                break;
            case 8:
                value = "LDL-C";
                break;

        }
        return value;
    }


    public static List<String> createRange(int start, int end, boolean hasZero) {
        List<String> range = new ArrayList<String>();
        // Both bounds are inclusive and start itself is advanced, so start > end gives an empty
        // list; createRange(8, 11, true) gives "08", "09", "10", "11".
        for (; start <= end; start++) {
            if (hasZero && start < 10) {
                range.add("0" + String.valueOf(start));
            } else {
                range.add(String.valueOf(start));
            }
        }
        return range;
    }

    public static boolean isNormal(int indicator, double... values) {
        String name = getIndicatorName(indicator);

        if ("高压".equals(name) || "低压".equals(name)) {
            // Both pressure names need two values, values[0] checked against 140 and values[1]
            // against 90; passing only one throws ArrayIndexOutOfBoundsException.
            return isBloodPressureNormal((int) values[0], (int) values[1]);
        } else if ("空腹血糖值".equals(name)) {
            // The cast truncates toward zero: 6.99 becomes 6 and passes, while 7.9 becomes 7 and
            // fails the < 7 check.
            return isFastingGlucoseNormal((int) values[0]);
        } else if ("糖化血红蛋白值".equals(name)) {
            return isHaemoglobinNormal((int) values[0]);
        } else if ("TC".equals(name)) {
            return isTcNormal(values[0]);
        } else if ("TG".equals(name)) {
            return isTgNormal(values[0]);
        } else if ("HDL-C".equals(name)) {
            return isHdlNormal(values[0]);
        } else if ("LDL-C".equals(name)) {
            return isLdlNormal(values[0]);
        }
        return false;
    }

    /**
     * Same branches as isNormal(int), but keyed directly by name; a null name matches nothing and
     * returns false.
     */
    public static boolean isNormal(String name, double... values) {


        if ("高压".equals(name) || "低压".equals(name)) {
            return isBloodPressureNormal((int) values[0], (int) values[1]);
        } else if ("空腹血糖值".equals(name)) {
            return isFastingGlucoseNormal((int) values[0]);
        } else if ("糖化血红蛋白值".equals(name)) {
            return isHaemoglobinNormal((int) values[0]);
        } else if ("TC".equals(name)) {
            return isTcNormal(values[0]);
        } else if ("TG".equals(name)) {
            return isTgNormal(values[0]);
        } else if ("HDL-C".equals(name)) {
            return isHdlNormal(values[0]);
        } else if ("LDL-C".equals(name)) {
            return isLdlNormal(values[0]);
        }
        return false;
    }

    public static boolean isBloodPressureNormal(int hp, int lp) {
        // Both readings must be strictly below their limits: 139/89 passes, 140/80 fails.
        return hp < 140 && lp < 90;
    }

    public static boolean isFastingGlucoseNormal(int fbg) {
        return fbg < 7;
    }

    public static boolean isHaemoglobinNormal(int haemoglobin) {
        return haemoglobin < 7;
    }

    public static boolean isTcNormal(double tc) {
        return tc < 5.18;
    }

    public static boolean isTgNormal(double tg) {
        return tg < 1.70;
    }

    public static boolean isHdlNormal(double hdl) {
        // The only check where the reading must reach the limit instead of staying below it;
        // exactly 1.04 passes.
        return hdl >= 1.04;
    }

    public static boolean isLdlNormal(double ldl) {
        return ldl < 3.37;
    }
}
