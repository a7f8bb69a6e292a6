package com.elvonia.yuetan.doctor.widget;

import android.view.View;

/**
 * Opens the search view's voice input dialog for the tapped view.
 */
class SearchClickListener implements View.OnClickListener {

    final SearchEditView searchView;

    SearchClickListener(SearchEditView searchView)
    {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v)
    {
        searchView.showVoiceDialog(v);
    }

}
