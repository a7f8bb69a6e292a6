package com.elvonia.yuetan.doctor.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener
 */
class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ReboundScrollView scrollView;
	
	/**
	 * Keeps the scroll view it was created for; onScroll does not read it.
	 */
	ScrollGestureListener(ReboundScrollView scrollView)
	{
		this.scrollView = scrollView;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Compares the sizes of the deltas, so a drag in either vertical direction is claimed.
		// Returning true claims the scroll.
		if(Math.abs(distanceX) < Math.abs(distanceY))
		{
			// 纵向滑动
			return true;
		}
		
		return false;
	}

}
