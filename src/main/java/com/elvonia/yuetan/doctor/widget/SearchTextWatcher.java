/*
 * Reacts after each edit of the search box. A blank or whitespace-only box hides the clear button
 * and submits an empty string in either search mode. Non-blank text shows the clear button and,
 * only in local search mode, submits the trimmed text on every change.
 */
package com.elvonia.yuetan.doctor.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.elvonia.yuetan.doctor.constant.SearchMode;

/**
 * 输入框监听器
 */
class SearchTextWatcher implements TextWatcher {

    final SearchEditView searchView;
	
	SearchTextWatcher(SearchEditView searchView)
	{
		this.searchView = searchView;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		String value = searchView.editText.getText().toString().trim();
		
		if(TextUtils.isEmpty(value))
		{
			// The empty submit ignores searchType, so a cleared box also reports "" in network
			// mode.
			if(searchView.callback != null)
			{
				searchView.callback.onSubmit(value);
			}
			
			searchView.clearButton.setVisibility(View.GONE);
		}
		else
		{
			if(!TextUtils.isEmpty(value.trim()))
			{
				// Network mode does not submit while the user types; it submits on the keyboard
				// action or on a voice result instead.
				if(searchView.callback != null && searchView.searchType == SearchMode.LOCAL_SEARCH)
				{
					searchView.callback.onSubmit(value);
				}
			}
			
			searchView.clearButton.setVisibility(View.VISIBLE);
		}
	}

}
