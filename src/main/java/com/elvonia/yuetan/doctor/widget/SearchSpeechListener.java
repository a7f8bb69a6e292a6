/*
 * Connects voice-input events to the search view: state changes switch clicks on the view that
 * opened the dialog on or off, recognised text is appended to the search box, and errors become
 * toasts. The click and toast work is posted to the activity's UI thread, while onResult writes to
 * the edit text directly on the calling thread.
 */
package com.elvonia.yuetan.doctor.widget;

import android.text.TextUtils;
import android.view.View;

import com.elvonia.yuetan.doctor.constant.SearchMode;
import com.elvonia.yuetan.doctor.widget.dialog.VoiceCallback;

class SearchSpeechListener implements VoiceCallback {

    final SearchEditView searchView;
	
	final View targetView;
	
	SearchSpeechListener(SearchEditView searchView, View targetView)
	{
		this.searchView = searchView;
		this.targetView = targetView;
	}

	@Override
	public void onStateChanged(int state) {
		// VoiceCodeAdapter passes the recognizer's init code here: 0 re-enables the target view,
		// and any other value disables it.
		if (state == 0)
		{
			searchView.activity.runOnUiThread(new EnableClickTask(this));
		}
		else
		{
			searchView.activity.runOnUiThread(new DisableClickTask(this));
		}
	}
	
	@Override
	public void onResult(String result) {
		// Appending keeps what the user had already typed, so a voice result extends the query
		// instead of replacing it.
		searchView.editText.append(result);
		
		if(!TextUtils.isEmpty(searchView.editText.getText().toString()))
		{
			// Only network mode submits here, and it sends the whole box text, not just the
			// appended part.
			if(searchView.callback != null && searchView.searchType == SearchMode.NETWORK_SEARCH)
			{
				searchView.callback.onSubmit(searchView.editText.getText().toString());
			}
		}
	}

	@Override
	public void onError(String error) {
		searchView.activity.runOnUiThread(new ShowErrorTask(this, error));
	}

}
