package com.elvonia.yuetan.doctor.widget;

/**
 * ChartView中的一块饼: type是颜色, text是标签, textSize是所占比例(0.25即90度)
 */
public class PieSlice {

    private int type;

    private String text;

    private float textSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
