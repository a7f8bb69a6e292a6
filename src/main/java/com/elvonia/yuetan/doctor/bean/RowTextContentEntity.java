/*
 * Pairs a display text with a flag. The constructor stores its isSelected argument as attained,
 * and the class has no setters.
 */
package com.elvonia.yuetan.doctor.bean;

/**
 * 显示内容类
 */
public class RowTextContentEntity {

    String displayText;

    boolean attained;
    public RowTextContentEntity(String displayText, boolean isSelected) {
        this.displayText = displayText;
        this.attained = isSelected;
    }

    public String getDisplayText() {
        return displayText;
    }

    public boolean isAttained() {
        return attained;
    }
}
