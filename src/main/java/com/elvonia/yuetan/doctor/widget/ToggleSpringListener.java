/*
 * Feeds each frame of a rebound spring animation to the toggle: every update passes the spring's
 * current value to ToggleButton.updateProgress.
 */
package com.elvonia.yuetan.doctor.widget;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class ToggleSpringListener extends SimpleSpringListener {

    final ToggleButton toggle;
	
	ToggleSpringListener(ToggleButton toggle)
	{
		this.toggle = toggle;
	}
	
	@Override
	public void onSpringUpdate(Spring spring)
	{
		double value = spring.getCurrentValue();
		
		toggle.updateProgress(value);
	}
	
}
