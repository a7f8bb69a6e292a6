/*
 * Popup with a left and optional right wheel column plus cancel and confirm buttons. Each wheel
 * reports its pick through an item listener that writes selectedLeft or selectedRight; the value
 * setters seed both from the middle item, and setDefaultValue or setDefaultValues moves them to a
 * matching item, so fill the lists before choosing defaults. Confirm passes the picks to the
 * FeatureValueCallback, then dismisses; cancel only dismisses.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class OptionPopupWindow extends BasePopupWindow implements
		View.OnClickListener {
	private static final String TAG = OptionPopupWindow.class.getName();

	private FeatureValueCallback listener;

	private InputMode mode;

	/**
	 * Current picks, package-visible so the item listeners can write them.
	 */
	String selectedLeft;
	String selectedRight;

	/**
	 * Start empty; the setters replace them with the caller's lists, which the listeners index
	 * into.
	 */
	List<String> leftItems = new ArrayList<>();
	List<String> rightItems = new ArrayList<>();

	private TextView cancelView, confirmView;

	private LoopView leftLoopView, rightLoopView;
	private LinearLayout leftContainer, rightContainer;

	public OptionPopupWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_all, null);

		cancelView = (TextView) view.findViewById(R.id.btn_cancel);
		confirmView = (TextView) view.findViewById(R.id.btn_confirm);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);

		leftContainer = (LinearLayout) view.findViewById(R.id.leftContainer);
		rightContainer = (LinearLayout) view.findViewById(R.id.rightContainer);
		leftLoopView = (LoopView) view.findViewById(R.id.leftLoopView);
		rightLoopView = (LoopView) view.findViewById(R.id.rightLoopView);

		leftLoopView.setListener(new LeftItemListener(this));
		rightLoopView.setListener(new RightItemListener(this));

		setTransparentBackground();

		setPopupWidth(DeviceUtil.getScreenSize(context)[0]);
		setPopupHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setContentView(view);

	}

	public void setTransparentBackground() {
		setPopupBackground(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Mode also picks the form of confirm's callback; while it is still null, confirm sends both
	 * values.
	 */
	public void setInputMode(InputMode mode) {
		this.mode = mode;
		switch (mode) {
		case SINGLE:
			rightContainer.setVisibility(View.GONE);
			break;
		case ALL:
			rightContainer.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setOnValueSelectedListener(FeatureValueCallback listener) {
		this.listener = listener;
	}

	public void setSingleValues(List<String> list) {

		// Middle index is size/2, so 5 items start at index 2 and 4 items also at index 2; an
		// empty list fails on get.
		leftItems = list;
		leftLoopView.setItems(leftItems);
		leftLoopView.setInitPosition(leftItems.size() / 2);
		selectedLeft = leftItems.get(leftItems.size() / 2);
		// Only the right wheel is hidden here; its container's visibility is left to setInputMode.
		rightLoopView.setVisibility(View.GONE);
	}

	public void setDoubleValues(List<String> list1, List<String> list2) {
		leftItems = list1;
		rightItems = list2;

		leftLoopView.setItems(leftItems);
		rightLoopView.setItems(rightItems);

		leftLoopView.setInitPosition(leftItems.size() / 2);
		rightLoopView.setInitPosition(rightItems.size() / 2);

		selectedLeft = leftItems.get(leftItems.size() / 2);
		selectedRight = rightItems.get(rightItems.size() / 2);
	}

	/**
	 * Uses the first item equal to left; with no match it falls back to the middle item and
	 * returns false. Throws if no items are set.
	 */
	public boolean setDefaultValue(String left) {
		int total = leftItems.size();

		if (total == 0) {
			throw new RuntimeException(" the data source is null .");
		}

		for (int i = 0; i < total; i++) {
			if (leftItems.get(i).equals(left)) {
				leftLoopView.setInitPosition(i);
				selectedLeft = leftItems.get(i);
				return true;
			}
		}

		leftLoopView.setInitPosition(total / 2);
		selectedLeft = leftItems.get(total / 2);
		return false;
	}

	public boolean setDefaultValues(String left, String right) {
		int totalLeft = leftItems.size();
		int totalRight = rightItems.size();

		if (totalLeft == 0) {
			throw new RuntimeException(" the left data source is null .");
		}

		if (totalRight == 0) {
			throw new RuntimeException(" the righ data source is null .");
		}

		// True only if both values match: a right match returns this flag, a right miss returns
		// false.
		boolean result = false;

		for (int i = 0; i < totalLeft; i++) {
			if (leftItems.get(i).equals(left)) {
				leftLoopView.setInitPosition(i);
				selectedLeft = leftItems.get(i);
				result = true;
				break;
			}
		}

		if (!result) {
			leftLoopView.setInitPosition(totalLeft / 2);
			selectedLeft = leftItems.get(totalLeft / 2);
		}

		for (int i = 0; i < totalRight; i++) {
			if (rightItems.get(i).equals(right)) {
				rightLoopView.setInitPosition(i);
				selectedRight = rightItems.get(i);
				return result;
			}
		}

		rightLoopView.setInitPosition(totalRight / 2);
		selectedRight = rightItems.get(totalRight / 2);
		return false;
	}

	public InputMode getInputMode() {
		return mode;
	}

	/**
	 * Returns the left list itself, not a copy.
	 */
	public List<String> getValues() {
		return leftItems;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_confirm:

			// Needs setOnValueSelectedListener called first; SINGLE mode sends null for the right
			// value.
			if (mode == InputMode.SINGLE) {
				listener.onPicked(selectedLeft, null);
			} else {
				listener.onPicked(selectedLeft, selectedRight);
			}
			dismiss();
			break;
		}
	}
}
