/*
 * Handles the result of a load-more request. It returns early for a detached fragment, a non-OK
 * result, or null, non-list or empty data. Otherwise it inserts each photo after the adapter's
 * current last item and then ends the adapter's update.
 */
package com.lanlevio.koers.wallpapers.utils;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.List;

/**
 * Appends a further page of photos to the end of the feed.
 */
class LoadMoreCallback implements BaseMethod.onCallback {
    final LoadMoreListener parent;

    LoadMoreCallback(LoadMoreListener parent) {
        this.parent = parent;
    }

    @Override
    public void doCallback(Result result, Object data) {
        if(parent.parent.fragment.getContext() == null) return;

        if (result != BaseMethod.OK)
            return;
        if (data == null)
            return;
        if (data instanceof List && !((List) data).isEmpty()) {
            final List<Photo> newPhotos = (List<Photo>) data;
            int announceInsert = newPhotos.size();
            // The start position is read once before inserting. With 30 items already present and
            // 30 new ones, the photos land at positions 30 to 59.
            int positionStart = ImageAdapter.getPhotosAdapter(parent.parent.fragment.getContext().getApplicationContext()).getItemCount();
            for (int i = 0; i < announceInsert; i++) {
                ImageAdapter.getPhotosAdapter(parent.parent.fragment.getContext().getApplicationContext()).insertItem(positionStart + i, newPhotos.get(i));
            }
            ImageAdapter.getPhotosAdapter(parent.parent.fragment.getContext().getApplicationContext()).endUpdate();
        }
    }
}
