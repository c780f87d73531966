/*
 * Handles the photo list's load-more requests for one user. Each request calls Photo.fromUsername
 * with the adapter's page number. The result goes to a LoadMoreCallback built around this
 * listener, which reaches the screen through callback.details.
 */
package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Requests the next page of the user's photos, 30 per page.
 */
class UserPhotosLoadMoreListener implements ImageAdapter.OnLoadMoreListener {
    final PhotosLoadCallback callback;

    UserPhotosLoadMoreListener(PhotosLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadMore(int totalItemsCount, int page) {
        System.out.println("loadMore request received");
        // Once finishing is set, nothing more is requested.
        if (!callback.details.finishing)
            try {
                Photo.fromUsername(callback.details.getApplicationContext(), callback.details.username, page, 30, new LoadMoreCallback(this));
            } catch (IOException | InterruptedException | ExecutionException e) {
                // A failed request is only printed to standard error and is not passed to the
                // callback.
                e.printStackTrace();
            }
    }
}
