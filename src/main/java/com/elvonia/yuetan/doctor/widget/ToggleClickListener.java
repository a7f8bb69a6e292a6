package com.elvonia.yuetan.doctor.widget;

import android.view.View;

/**
 * Forwards a tap to the toggle, switching it to its nextChecked state.
 */
class ToggleClickListener implements View.OnClickListener {

    final ToggleButton toggle;
	
	ToggleClickListener(ToggleButton toggle)
	{
		this.toggle = toggle;
	}

	@Override
	public void onClick(View v) 
	{
		// 设置状态
		toggle.setChecked(toggle.nextChecked);
	}

}
