/*
 * Receives each further page of search results that LoadMoreListener requested. A non-empty page
 * is appended to the shared curated adapter, which is then told the update has ended and is
 * refreshed. An empty page sets the activity's searchExhausted flag, which stops LoadMoreListener
 * from requesting more pages.
 */
package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.SearchProvider;

import java.util.List;

class LoadMoreResultListener implements SearchProvider.OnSearchListener {
    final LoadMoreListener parent;
    
    LoadMoreResultListener(LoadMoreListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onSearch(String query, List<Object> results) {
        // Clears searchExhausted so scrolling may request another page.
        parent.parent.parent.activity.searchExhausted = false;
        ImageAdapter.getCuratedAdapter(parent.parent.parent.activity.getApplicationContext()).appendItems(results);
        ImageAdapter.getCuratedAdapter(parent.parent.parent.activity.getApplicationContext()).endUpdate();
        ImageAdapter.getCuratedAdapter(parent.parent.parent.activity.getApplicationContext()).refresh(true);
    }
    
    @Override
    public void onEmptySearch(String query, List<Object> results) {
        parent.parent.parent.activity.searchExhausted = true;
    }
}
