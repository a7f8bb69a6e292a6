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
		// The signed deltas are compared, not their absolute values, so the sign of each delta
		// affects the result. Returning true claims the scroll.
		if(distanceX < distanceY)
		{
			// 纵向滑动
			return true;
		}
		
		return false;
	}

}
