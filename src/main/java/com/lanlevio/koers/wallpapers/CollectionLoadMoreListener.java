/*
 * Pages the collection screen. The adapter asks for more, the collection fetches that page of
 * photos, and the answer is appended to the favorites adapter.
 */
package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.List;

/**
 * Requests the next page of the collection's photos, 30 per page, and appends it to the list.
 */
class CollectionLoadMoreListener implements ImageAdapter.OnLoadMoreListener, BaseMethod.onCallback {
    final CollectionActivity activity;

    CollectionLoadMoreListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int itemCount, int page) {
        // itemCount is not used here, because page alone picks which 30 photos come back.
        activity.collection.getPhotosFromCollection(activity.getApplicationContext(), page, 30, this);
    }

    @Override
    public void doCallback(Result result, Object data) {
        // A failure, a non-list payload or an empty page adds nothing, but endUpdate is called in
        // every case.
        if (result == BaseMethod.OK && data instanceof List && !((List) data).isEmpty()) {
            ImageAdapter.getFavoritesAdapter(activity.getApplicationContext()).appendItems((List) data);
        }
        ImageAdapter.getFavoritesAdapter(activity.getApplicationContext()).endUpdate();
    }
}
