/*
 * Fills the SearchView from a recent-search suggestion row. Highlighting a suggestion only puts
 * its text in the box, while clicking it also submits the query and drops focus. Both read the
 * SUGGEST_COLUMN_QUERY column at the given cursor position. They do nothing when the cursor is
 * null or the position is out of range, and return true to suppress the default handling.
 */
package com.lanlevio.koers.wallpapers;

import android.app.SearchManager;
import android.database.Cursor;
import android.support.v7.widget.SearchView;

class SearchSuggestionListener implements SearchView.OnSuggestionListener {
    final MainActivity activity;
    final SearchView searchView;
    
    SearchSuggestionListener(MainActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }
    
    @Override
    public boolean onSuggestionSelect(int position) {
        final Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
        if (cursor != null) {
            if (cursor.moveToPosition(position)) {
                searchView.setQuery(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)), false);
            }
        }
        return true;
    }
    
    @Override
    public boolean onSuggestionClick(int position) {
        final Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
        if (cursor != null) {
            if (cursor.moveToPosition(position)) {
                searchView.setQuery(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)), true);
                searchView.clearFocus();
            }
        }
        return true;
    }
}
