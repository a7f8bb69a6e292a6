/*
 * Click listener tied to one child of a ThreeViewGroup; on click it passes that child's fixed
 * index to the group's select method.
 */
package com.elvonia.yuetan.doctor.widget;

import android.view.View;

/**
 * ThreeViewGroup中某一项被点击
 */
class GroupItemClickListener implements View.OnClickListener {

    final ThreeViewGroup group;

    final int index;

    GroupItemClickListener(ThreeViewGroup group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        group.select(index);
    }
}
