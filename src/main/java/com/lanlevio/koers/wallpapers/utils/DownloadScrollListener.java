/*
 * Reacts to favorite changes on a RecyclerView: adding a favorite scrolls the list smoothly back
 * to the top, and removing one does nothing.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.v7.widget.RecyclerView;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;

import java.io.File;

class DownloadScrollListener implements FavoriteListener {
    final WallpaperFragment fragment;
    final RecyclerView recyclerView;

    DownloadScrollListener(WallpaperFragment f, RecyclerView r) {
        fragment = f;
        recyclerView = r;
    }

    @Override
    public void onFavoriteRemoved(int position, String id) {

    }

    @Override
    public void onFavoriteAdded(Photo photo, File photoFile, int position, String id) {
        // Position 0 is the first item, whatever the position or id of the added favorite.
        recyclerView.smoothScrollToPosition(0);
    }
}
