/*
 * Builds rows of three equal-width tag TextViews from a list of ThreeViewItemBean. An extra
 * "custom" tag can follow, with an EditText placed under the rows. selectedIndex is the one piece
 * of selection state. setData derives it from the beans' isSelected flags, and select changes it
 * from a tag click. refreshTags writes it back into each bean's selected flag, each tag's
 * background and text colour, and the EditText's visibility. getSelectDiseaseItem reads it to
 * return a bean, a new bean built from the typed text, or null.
 */
package com.elvonia.yuetan.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.ThreeViewItemBean;
import com.elvonia.yuetan.doctor.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选的标签组, 每行三个。可以在最后加一个"其他"项, 选中后显示输入框。
 */
public class ThreeViewGroup extends LinearLayout {

    /**
     * This is the caller's list itself, not a copy, so refreshTags changes the selected flags on
     * the caller's beans.
     */
    private List<ThreeViewItemBean> items = new ArrayList<ThreeViewItemBean>();

    /**
     * Kept parallel to positions: entry i is tag i, and the extra tag, if present, sits at
     * items.size().
     */
    private List<TextView> tagViews = new ArrayList<TextView>();

    /**
     * "其他"项的输入框, 没有"其他"项时为null
     */
    private EditText otherEdit;

    /**
     * 选中的位置, "其他"为items.size(), -1为没有选中
     */
    private int selectedIndex = -1;

    private IndexListener listener;

    public ThreeViewGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ThreeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnGroupItemClickListener(IndexListener listener) {
        this.listener = listener;
    }

    /**
     * @param list 各项, isSelected为true的项开始时选中
     * @param withOther 是否在最后加"其他"项
     */
    public void setData(List<ThreeViewItemBean> list, boolean withOther) {
        // Everything from a previous call is discarded, including the old EditText and the old
        // selection.
        removeAllViews();
        tagViews.clear();
        items = list;
        otherEdit = null;
        selectedIndex = -1;

        // For example, 5 items with the extra tag give count 6.
        int count = withOther ? list.size() + 1 : list.size();
        LinearLayout row = null;
        int margin = DeviceUtil.dipToPx(getContext(), 5);
        for (int i = 0; i < count; i++) {
            // A new row starts at every third tag, so a count of 6 builds two rows.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView tag = new TextView(getContext());
            tag.setGravity(Gravity.CENTER);
            tag.setMaxLines(1);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = DeviceUtil.dipToPx(getContext(), 8);
            tag.setPadding(padding, padding, padding, padding);
            tag.setText(i < list.size() ? list.get(i).getName() : getContext().getString(R.string.label_custom));
            tag.setOnClickListener(new GroupItemClickListener(this, i));
            // Zero width with weight 1 gives every slot in a row an equal share.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(tag, params);
            tagViews.add(tag);
            // If several beans are marked selected, the last one wins. refreshTags then clears the
            // flag on the others.
            if (i < list.size() && list.get(i).isSelected()) {
                selectedIndex = i;
            }
        }
        // 最后一行不满三个时补空位, 保持每个标签同宽
        for (int i = count; i % 3 != 0; i++) {
            // For example, with count 4 this adds fillers at 4 and 5, so the last row still has
            // three slots. With count 0 the loop does not run, so the null row is never used.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(new View(getContext()), params);
        }

        if (withOther) {
            otherEdit = new EditText(getContext());
            otherEdit.setHint(R.string.widget_other_hint);
            otherEdit.setSingleLine(true);
            // Hidden until the extra tag is selected.
            otherEdit.setVisibility(View.GONE);
            addView(otherEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshTags();
    }

    /**
     * There is no change check, so tapping the already selected tag notifies again. The extra tag
     * reports items.size().
     */
    void select(int index) {
        selectedIndex = index;
        refreshTags();
        if (listener != null) {
            listener.onIndexChanged(index);
        }
    }

    private void refreshTags() {
        for (int i = 0; i < tagViews.size(); i++) {
            boolean selected = i == selectedIndex;
            // The extra tag has no bean, so it is skipped here.
            if (i < items.size()) {
                items.get(i).setSelected(selected);
            }
            TextView tag = tagViews.get(i);
            tag.setBackgroundResource(selected ? R.drawable.widget_tag_selected : R.drawable.widget_tag_normal);
            tag.setTextColor(getResources().getColor(selected ? R.color.text_on_main : R.color.text_main));
        }
        if (otherEdit != null) {
            otherEdit.setVisibility(selectedIndex == items.size() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 选中的项; 选中"其他"时返回id为"-1"、名称为输入内容的项; 没有选中返回null
     */
    public ThreeViewItemBean getSelectDiseaseItem() {
        if (selectedIndex < 0) {
            return null;
        }
        // Builds a new bean on each call, with id "-1" and the trimmed typed text. That text may
        // be empty.
        if (selectedIndex == items.size()) {
            return new ThreeViewItemBean("-1", otherEdit.getText().toString().trim(), true, true);
        }
        return items.get(selectedIndex);
    }

    public void clearOtherEdit() {
        if (otherEdit != null) {
            otherEdit.setText("");
        }
    }
}
