/*
 * Handles the header's back click: it hides the soft keyboard if it is showing, then finishes the
 * activity. That activity is the one set on the header, or otherwise the view's context, which
 * must then be an Activity itself or the cast throws ClassCastException.
 */
package com.elvonia.yuetan.doctor.widget;

import android.app.Activity;
import android.view.View;

import com.elvonia.yuetan.doctor.util.DeviceUtil;

/**
 * 默认的返回: 收起键盘并关闭所在的Activity
 */
class BackClickListener implements View.OnClickListener {

    final ActivityHeaderView header;

    BackClickListener(ActivityHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // setActivity没有调用过时用view所在的Activity
        Activity activity = header.activity != null ? header.activity : (Activity) header.getContext();
        if (DeviceUtil.isKeyboardActive()) {
            DeviceUtil.setKeyboardVisible(activity.getWindow().getDecorView(), false);
        }
        activity.finish();
    }
}
