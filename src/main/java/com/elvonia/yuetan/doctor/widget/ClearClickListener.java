/*
 * Clears the search box when tapped and, if the soft keyboard is showing, hides it, using the
 * owning SearchEditView as the keyboard target.
 */
package com.elvonia.yuetan.doctor.widget;

import android.view.View;

import com.elvonia.yuetan.doctor.util.DeviceUtil;

/**
 * 删除
 */
class ClearClickListener implements View.OnClickListener {

    final SearchEditView searchView;
	
	ClearClickListener(SearchEditView searchView)
	{
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v)
	{
		searchView.editText.setText("");
		
		if(DeviceUtil.isKeyboardActive())
		{
			DeviceUtil.setKeyboardVisible(searchView, false);
		}
	}

}
