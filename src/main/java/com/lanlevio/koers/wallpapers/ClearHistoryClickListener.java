/*
 * Dialog button handler that erases every recent query saved through the given
 * SearchRecentSuggestions, so the search box no longer offers them as suggestions.
 */
package com.lanlevio.koers.wallpapers;

import android.content.DialogInterface;
import android.provider.SearchRecentSuggestions;

class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final SearchRecentSuggestions suggestions;
    
    ClearHistoryClickListener(MainActivity activity, SearchRecentSuggestions suggestions) {
        this.activity = activity;
        this.suggestions = suggestions;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        suggestions.clearHistory();
    }
}
