/*
 * Base dialog built with the app's dialog style. It stores an integer type tag for callers and can
 * size its content to a fraction of the screen width. Subclasses set their content through
 * showWithWidthRatio.
 */
package com.elvonia.yuetan.doctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.DeviceUtil;

public class BaseDialog extends Dialog {

    /**
     * A free integer tag; this class only stores it and returns it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    protected BaseDialog(Context context) {
        super(context, R.style.dialog);

    }


    /**
     * 按照比例设置内容，宽度为屏幕宽度的ratio，高度为WRAP_CONTENT
     * 使用这个前无需单独设置dialog的大小
     *
     * @param ratio
     */
    public void showWithWidthRatio(View view, float ratio) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // Index 0 of getScreenSize is the width. For example, a ratio of 0.8 on a 1080-pixel
        // screen gives 864, and the int cast drops any fraction.
        p.width = (int) (DeviceUtil.getScreenSize(getContext())[0] * ratio);
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.setContentView(view, p);
    }
}
