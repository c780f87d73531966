/*
 * Content provider that saves and serves recent search queries; its authority string must match
 * the one declared for the provider.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.content.SearchRecentSuggestionsProvider;

public class RecentSearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    public RecentSearchSuggestionProvider() {
        setupSuggestions("com.lanlevio.koers.wallpapers.MainActivity.RecentSearchSuggestionProvider", DATABASE_MODE_QUERIES);
    }
}
