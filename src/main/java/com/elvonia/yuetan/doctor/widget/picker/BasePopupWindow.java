/*
 * A full-screen popup base with a half-transparent black backdrop. The constructor sizes the
 * window to match its parent and makes it focusable. setContentView hooks an OutsideTouchListener
 * onto the content root, and each show method plays the slide-in animation on the content once the
 * window is up. dismiss runs dismissListener before closing, so every path that ends the popup
 * through dismiss reports it, including the outside-touch listener and subclass buttons.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.callback.VoidCallback;

public class BasePopupWindow extends PopupWindow {

	/**
	 * Run by dismiss before the window closes; when it is null, no callback runs.
	 */
	public VoidCallback dismissListener;
	private boolean animateOnShow = true;

	protected Animation inAnimation;
	protected Animation outAnimation;

	public BasePopupWindow(Context context) {
		super(context);

		inAnimation = AnimationUtils.loadAnimation(context,
				R.anim.activity_translate_in);
		outAnimation = AnimationUtils.loadAnimation(context,
				R.anim.activity_translate_out);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Alpha 0x80 is 128 of 255, about half opacity, so the screen behind shows through dimmed.
		setBackgroundDrawable(new ColorDrawable(Color.argb(0x80, 0x0, 0x0, 0x0)));
		setFocusable(true);
	}

	public void setPopupHeight(int height) {
		setHeight(height);
	}

	public void setPopupBackground(Drawable background) {
		setBackgroundDrawable(background);
	}

	public void setPopupWidth(int width) {
		setWidth(width);
	}

	@Override
	public void dismiss() {
		// dismiss listener for callback ...
		if (dismissListener != null) {
			dismissListener.onFinished();
		}
		super.dismiss();
	}

	@Override
	public void setContentView(View v) {
		super.setContentView(v);
		// The content root must be a ViewGroup, because OutsideTouchListener reads its first child
		// to find the panel's top edge; any other view type fails this cast.
		ViewGroup contentRoot = (ViewGroup) v;
		v.setOnTouchListener(new OutsideTouchListener(this, contentRoot));
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		// The animation starts after super has shown the window, so the content view is already in
		// the window.
		playShowAnimation();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		playShowAnimation();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		playShowAnimation();
	}

    private void playShowAnimation() {
        // animateOnShow is private and never changed in this class, so each show plays
        // inAnimation.
        if (animateOnShow) {
            getContentView().startAnimation(inAnimation);
        }
    }

}
