package com.elvonia.yuetan.doctor.widget;

import android.view.View;

/**
 * Hands the tapped view to the search view's confirm dialog.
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
        searchView.showConfirmDialog(v);
    }

}
