/*
 * Answers the adapter's load-more request. When the fragment reports a network connection, it
 * fetches the given page of 30 collections and hands the result to FeedLoadMoreCallback.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.util.Log;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

class FeedLoadMoreListener implements ImageAdapter.OnLoadMoreListener {
    final CollectionFeedLoadCallback owner;

    FeedLoadMoreListener(CollectionFeedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int itemsLoaded, int page) {
        Log.d(owner.fragment.logTag, "Adding more collections to the list");
        Log.d(owner.fragment.logTag, "Requesting page: " + page);

        // Offline, no request is sent and only the endUpdate call at the end runs.
        if(owner.fragment.isNetworkConnected()) {
            try {
                Collection.getCollections(owner.fragment.getContext().getApplicationContext(),
                        page,
                        30,
                        new FeedLoadMoreCallback(this));
            } catch (IOException | InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
            ImageAdapter.getCollectionsAdapter(owner.fragment.getContext().getApplicationContext()).endUpdate();
        }
        // Runs on both paths, so the adapter's update is ended even when no page was requested.
        ImageAdapter.getCollectionsAdapter(owner.fragment.getContext().getApplicationContext()).endUpdate();
    }
}
