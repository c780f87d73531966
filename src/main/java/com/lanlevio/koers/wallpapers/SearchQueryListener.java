/*
 * Runs a photo search when a query is submitted. It saves the query as a recent suggestion, logs a
 * "search" event, fades the pager out, slides the tabs up and fades the result list in. It then
 * asks SearchProvider for the first results, which arrive at SearchResultListener. Returning false
 * from onQueryTextChange leaves plain typing to the SearchView.
 */
package com.lanlevio.koers.wallpapers;

import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanlevio.koers.wallpapers.UI.SearchProvider;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final MainActivity activity;
    final SearchView searchView;
    final SearchRecentSuggestions suggestions;
    
    SearchQueryListener(MainActivity activity, SearchView searchView, SearchRecentSuggestions suggestions) {
        this.activity = activity;
        this.searchView = searchView;
        this.suggestions = suggestions;
    }
    
    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        suggestions.saveRecentQuery(query, null);
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        MainActivity.analytics.logEvent("search", bundle);
        activity.viewPager.animate().alpha(0).setDuration(350).setListener(new ViewPagerFadeOutListener(this)).start();
        // Moves the tab bar up by its own height, so a 48 px tall bar goes to -48 and slides fully
        // out of view while fading.
        activity.tabLayout.animate().translationY(-activity.tabLayout.getHeight()).alpha(0).setDuration(350).setInterpolator(new DecelerateInterpolator(1.5f)).setListener(new HideToolbarAnimatorListener(this)).start();
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.recyclerView.animate().alpha(1).setDuration(350).start();
        searchView.clearFocus();
        try {
            // Requests page 0 with 30 results, after URL-encoding the query (for example "red car"
            // becomes "red%20car"). Load errors are only printed.
            SearchProvider.getInstance(activity.getApplicationContext()).searchPhotos(activity.getApplicationContext(), Uri.encode(query), 0, 30, new SearchResultListener(this));
        } catch (IOException | InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return true;
    }
    
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
