/*
 * Message dialog with an optional title, a body that is either caller-supplied content or an error
 * line, and either a confirm/cancel pair or one single button. The constructor inflates the
 * layout, makes this class the click listener of all three buttons, and installs the root view at
 * 80% of the screen width. Callers then adjust the dialog through setters. A button click reports
 * to the ConfirmListener and, unless autoDismiss is off, closes the dialog. setContentView and
 * setErrorText switch the body between the content container and the error line.
 */
package com.elvonia.yuetan.doctor.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;

public class MessageDialog extends BaseDialog implements View.OnClickListener {


    /**
     * Looked up as dialog_subtitle; it is shown and hidden together with the title, never on its
     * own.
     */
    protected TextView titleDivider;

    /**
     * Looked up as dialog_summary; it is made visible in the constructor, and nothing in this
     * class hides it.
     */
    protected TextView buttonDivider;

    protected LinearLayout buttonLayout;

    protected Button negativeButton;    //取消

    protected Button positiveButton;    //确定
    protected Button singleButton;
    protected View rootView;
    protected Context context;
    protected TextView titleView;
    protected TextView errorView;
    protected FrameLayout contentContainer;
    /**
     * May stay null; onClick then skips the callback and still applies autoDismiss.
     */
    protected ConfirmListener listener;
    /**
     * True by default, so any button click closes the dialog after the listener has been called.
     */
    protected boolean autoDismiss = true;

    public MessageDialog(Context context) {
        super(context);
        this.context = context;
        // Inflated with a null parent, so the layout's own root size is not applied;
        // showWithWidthRatio at the end of the constructor supplies the size.
        rootView = LayoutInflater.from(context).inflate(R.layout.message_dialog, null);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        titleDivider = (TextView) rootView.findViewById(R.id.dialog_subtitle);
        errorView = (TextView) rootView.findViewById(R.id.dialog_error);
        buttonDivider = (TextView) rootView.findViewById(R.id.dialog_summary);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.dialog_layout_button);
        positiveButton = (Button) rootView.findViewById(R.id.dialog_btn_confirm);
        negativeButton = (Button) rootView.findViewById(R.id.dialog_btn_cancel);
        singleButton = (Button) rootView.findViewById(R.id.dialog_btn_single);

        contentContainer = (FrameLayout) rootView.findViewById(R.id.dialog_content);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);
        // The starting state has no title, the button pair visible and the single button hidden,
        // which matches ButtonMode.DEFAULT.
        titleView.setVisibility(View.GONE);
        titleDivider.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        singleButton.setVisibility(View.GONE);

        // The window is first set to the full display size in pixels; the content itself is then
        // limited to 80% of the width by showWithWidthRatio.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        this.getWindow().setAttributes(params);
        // The soft keyboard starts hidden, and the window resizes when the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // This reaches Dialog's two-argument setContentView, not the one-argument override below,
        // so rootView becomes the window content. Later setContentView(View) calls add views into
        // contentContainer inside it.
        showWithWidthRatio(rootView, 0.8f);
    }

    public void setSingleButtonBackground(Drawable drawable) {
        singleButton.setBackgroundDrawable(drawable);
    }

    /**
     * 设置要显示的按钮模式，默认为确定和取消
     * 传入string资源的任意个数字，表示文本。然后按顺序为确定和取消
     *
     * @param mode
     * @param ids
     */
    public void setButtonMode(ButtonMode mode, int... ids) {
        // With no ids the current labels stay. ONE uses only ids[0], for the single button.
        // DEFAULT needs at least two ids before it changes any label, so setButtonMode(DEFAULT,
        // R.string.ok) leaves both labels as they were; ids after the second are ignored.
        switch (mode) {
            case ONE:
                if (ids != null && ids.length > 0) {
                    singleButton.setText(context.getString(ids[0]));
                }
                buttonLayout.setVisibility(View.GONE);
                singleButton.setVisibility(View.VISIBLE);
                break;
            case DEFAULT:
                singleButton.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                if (ids != null && ids.length > 1) {
                    positiveButton.setText(context.getString(ids[0]));
                    negativeButton.setText(context.getString(ids[1]));
                }
                break;
        }
    }

    public void setMessageType(MessageType type) {
        // Any message type also shows the title and the divider under it.
        titleView.setVisibility(View.VISIBLE);
        titleDivider.setVisibility(View.VISIBLE);
        // The chosen type's string replaces the title text, so whichever of setMessageType,
        // setTitleText or setTitle runs last decides the title.
        switch (type) {
            case ERROR:
                titleView.setText(R.string.dialog_type_error);
                break;
            case NOTICE:
                titleView.setText(R.string.dialog_type_notice);
                break;
            case REMINDER:
                titleView.setText(R.string.dialog_type_reminder);
                break;
            case WARNNING:
                titleView.setText(R.string.dialog_type_warning);
                break;
            case OTHER:
                titleView.setText(R.string.dialog_type_other);
                break;
        }
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标题栏的文本
     *
     * @param text
     */
    public void setTitleText(String text) {
        // Same visibility rule as setTitle and setMessageType: the divider always appears with the
        // title.
        titleView.setVisibility(View.VISIBLE);
        titleDivider.setVisibility(View.VISIBLE);
        titleView.setText(text);
    }

    /**
     * 设置点击按钮后是否关闭dialog
     *
     * @param boo
     */
    public void setAutoDismiss(boolean boo) {
        this.autoDismiss = boo;
    }

    /**
     * 获取Dialog内容的容器，自行添加需要显示的内容
     *
     * @return
     */
    public FrameLayout getContentContainer() {
        // Views added straight into this container do not hide the error line, and they do not
        // make the container visible again after setErrorText; setContentView does both.
        return contentContainer;
    }

    public void setErrorText(int resId) {
        // The container is only hidden and keeps its children, so a later setContentView shows
        // them again together with the new view.
        contentContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(resId);
    }

    public void setErrorText(String text) {
        contentContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(text);
    }

    public Button getSingleButton() {
        return singleButton;
    }

    public void setSingleButtonTextColor(int color) {
        singleButton.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // Both confirm and single report true, so the listener cannot tell the single button from
        // confirm.
        int id = v.getId();
        switch (id) {
            case R.id.dialog_btn_cancel:
                if (listener != null) {
                    listener.onConfirm(false);
                }
                break;
            case R.id.dialog_btn_confirm:
                if (listener != null) {
                    listener.onConfirm(true);
                }
                break;
            case R.id.dialog_btn_single:
                if (listener != null) {
                    listener.onConfirm(true);
                }
                break;
            default:
                break;
        }
        // Dismiss runs after the listener call, and it also runs when no listener is set.
        if (autoDismiss) {
            dismiss();
        }
    }

    @Override
    public void setContentView(View view) {
        // The view is added, not swapped in, so two calls stack both views in the FrameLayout.
        // Showing the container also hides any error text set earlier.
        contentContainer.addView(view);
        contentContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Setting a title also shows the divider under it.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setVisibility(View.VISIBLE);
        titleDivider.setVisibility(View.VISIBLE);
        titleView.setText(titleId);
    }
}
