/*
 * Adapts the generic API callback to SearchProvider's listener, remembering the query so the
 * listener knows which search answered.
 */
package com.lanlevio.koers.wallpapers.UI;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

import java.util.List;

class SearchResultCallback implements BaseMethod.onCallback {
    final SearchProvider provider;
    final SearchProvider.OnSearchListener listener;
    final String query;

    SearchResultCallback(SearchProvider provider, SearchProvider.OnSearchListener listener, String query) {
        this.provider = provider;
        this.listener = listener;
        this.query = query;
    }

    @Override
    public void doCallback(Result result, Object object) {
        // Compares by reference with BaseMethod.OK. A different Result object with an OK code, a
        // failure, or a non-list object calls neither listener method.
        if (result == BaseMethod.OK && object != null && object instanceof List){
            final List<Object> photos = (List<Object>) object;
            // An empty list goes to onEmptySearch, so a search with no matches still gets an
            // answer.
            if (!photos.isEmpty()){
               listener.onSearch(query,photos);
            }else{
                listener.onEmptySearch(query,photos);
            }
        }
    }
}
