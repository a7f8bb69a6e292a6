/*
 * Holds one pie slice's colour, label and share. It does no checking, so the drawing code must
 * make sure the slices' fractions add up as intended.
 */
package com.elvonia.yuetan.doctor.widget;

/**
 * ChartView中的一块饼: color是颜色, text是标签, fraction是所占比例(0.25即90度)
 */
public class PieSlice {

    private int color;

    private String text;

    private float fraction;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
