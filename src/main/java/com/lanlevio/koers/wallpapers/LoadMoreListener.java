package com.lanlevio.koers.wallpapers;

import android.net.Uri;

import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.SearchProvider;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Fetches the next page of the same query when the list asks for more items.
 */
class LoadMoreListener implements ImageAdapter.OnLoadMoreListener {
    final SearchResultListener parent;
    final String query;
    
    LoadMoreListener(SearchResultListener parent, String query) {
        this.parent = parent;
        this.query = query;
    }
    
    @Override
    public void onLoadMore(int itemCount, int page) {
        // While searchExhausted is set, results are treated as exhausted and nothing is requested.
        if (!parent.parent.activity.searchExhausted) {
            try {
                // The second value is the page to load (the item count comes first), e.g. after
                // 30 items the next request asks for page 2.
                SearchProvider.getInstance(parent.parent.activity.getApplicationContext()).searchPhotos(parent.parent.activity.getApplicationContext(), Uri.encode(query), page, 30, new LoadMoreResultListener(this));
            } catch (IOException | InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }
}
