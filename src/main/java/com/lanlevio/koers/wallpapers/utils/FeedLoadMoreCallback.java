/*
 * Appends a page of collections fetched by FeedLoadMoreListener to the end of the shared
 * collections adapter.
 */
package com.lanlevio.koers.wallpapers.utils;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.List;

class FeedLoadMoreCallback implements BaseMethod.onCallback {
    final FeedLoadMoreListener owner;

    FeedLoadMoreCallback(FeedLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void doCallback(Result result, Object data) {
        // Only an OK, non-empty list with the fragment still attached is used; otherwise nothing
        // is inserted and endUpdate is not called here.
        if(owner.owner.fragment.getContext() != null && result == BaseMethod.OK && data != null && data instanceof List && !((List) data).isEmpty()) {
            final List<Collection> collections = (List<Collection>) data;
            int size = collections.size();
            for(int i = 0; i < size; i++) {
                // Each item goes in at the current item count, so the page keeps its server order
                // at the end: with 30 items shown, a page of 30 fills positions 30 to 59.
                ImageAdapter.getCollectionsAdapter(owner.owner.fragment.getContext().getApplicationContext()).insertItem(ImageAdapter.getCollectionsAdapter(owner.owner.fragment.getContext().getApplicationContext()).getItemCount(), collections.get(i));
            }
            ImageAdapter.getCollectionsAdapter(owner.owner.fragment.getContext().getApplicationContext()).endUpdate();
        }
    }
}
