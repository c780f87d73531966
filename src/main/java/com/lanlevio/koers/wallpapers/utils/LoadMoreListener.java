/*
 * When the adapter asks for more items, fetches the requested page of
 * MainActivity.currentCategory, 30 photos per page, and passes the result to LoadMoreCallback. The
 * request is made only when the fragment reports a network connection.
 */
package com.lanlevio.koers.wallpapers.utils;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

class LoadMoreListener implements ImageAdapter.OnLoadMoreListener {
    final FeedLoadCallback parent;

    LoadMoreListener(FeedLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadMore(int startPosition, int page) {
        System.out.println("loadMore request received");
        if (parent.fragment.isNetworkConnected()) {
            try {
                Photo.getFromCategory(parent.fragment.getContext().getApplicationContext(), MainActivity.currentCategory, page, 30, new LoadMoreCallback(this));
            } catch (IOException | InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        // Called right after the request is issued, or skipped when there is no connection.
        // LoadMoreCallback calls endUpdate again when photos arrive.
        ImageAdapter.getPhotosAdapter(parent.fragment.getContext().getApplicationContext()).endUpdate();
    }
}
