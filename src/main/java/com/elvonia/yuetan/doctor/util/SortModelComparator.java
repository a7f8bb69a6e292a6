package com.elvonia.yuetan.doctor.util;

import java.util.Comparator;

/**
 * 右侧条目的比较器，数字排在前面，“#”排在后面
 */
public class SortModelComparator implements Comparator<SortModel> {

    /**
     * Ordinary letters sort by letter, and "#" entries go last. Between two "#" entries, a name
     * starting with a digit sorts before one that does not; two digit names compare by their first
     * character only, and two other names are equal. An empty name throws
     * StringIndexOutOfBoundsException.
     */
    public int compareModels(SortModel v1, SortModel v2) {
        if (v1.getLetter().equals("#") && v2.getLetter().equals("#")) {
            if (!Character.isDigit(v1.getName().charAt(0))) return Character.isDigit(v2.getName().charAt(0)) ? 1 : 0;
            else if (!Character.isDigit(v2.getName().charAt(0))) return -1;
            else if (Character.isDigit(v1.getName().charAt(0)) && Character.isDigit(v2.getName().charAt(0)))
                return Integer.valueOf(v1.getName().charAt(0)) - Integer.valueOf(v2.getName().charAt(0));
        }
        if (v2.getLetter().equals("#")) {
            return -1;
        } else if (v1.getLetter().equals("#")) {
            return 1;
        } else {
            return v1.getLetter().compareTo(v2.getLetter());
        }
    }

    @Override
    public int compare(SortModel v1, SortModel v2) {
        return compareModels(v1, v2);
    }
}
