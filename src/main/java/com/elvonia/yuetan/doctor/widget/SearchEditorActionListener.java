/*
 * Handles the keyboard's action key for the search box: on search, done or go it passes the
 * trimmed text to the search view's callback, skipping blank text and a null callback.
 */
package com.elvonia.yuetan.doctor.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchEditView searchView;
	
	SearchEditorActionListener(SearchEditView searchView)
	{
		this.searchView = searchView;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_GO)
		{
			String text = searchView.editText.getText().toString().trim();
			
			if(!TextUtils.isEmpty(text.trim()))
			{
				if(searchView.callback != null)
				{
					searchView.callback.onSubmit(text);
				}
			}
			
			// These three actions are consumed even when nothing was submitted; any other action
			// returns false so the default handling still runs.
			return true;
		}
		
		return false;
	}

}
