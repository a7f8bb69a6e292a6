/*
 * Vertical LinearLayout that rebuilds its children on each data call. It removes every row, then
 * adds one full-width TextView per entry, coloured by whether that row is attained.
 */
package com.elvonia.yuetan.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.RowTextContentEntity;
import com.elvonia.yuetan.doctor.util.DeviceUtil;

import java.util.List;

/**
 * 多行文本: 每个字符串一行, 每次设置数据都替换原来的行
 */
public class MultiRowTextView extends LinearLayout {

    public MultiRowTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiRowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSourceData(String[] rows) {
        removeAllViews();
        // Plain strings all count as attained, so they use the main text colour; a null array
        // throws.
        for (String row : rows) {
            addRow(row, true);
        }
    }

    /**
     * 未达标(isAttained为false)的行用醒目的颜色显示
     */
    public void setSourceData(List<RowTextContentEntity> rows) {
        removeAllViews();
        for (RowTextContentEntity row : rows) {
            // Each entity supplies its own text and flag, and the list order sets the row order.
            addRow(row.getDisplayText(), row.isAttained());
        }
    }

    /**
     * Each row is 15sp text with 4dp of padding above and below, converted to pixels for the
     * current screen density.
     */
    private void addRow(String text, boolean attained) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(getResources().getColor(attained ? R.color.text_main : R.color.badge_red));
        int padding = DeviceUtil.dipToPx(getContext(), 4);
        row.setPadding(0, padding, 0, padding);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
