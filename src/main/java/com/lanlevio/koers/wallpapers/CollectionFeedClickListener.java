package com.lanlevio.koers.wallpapers;

import android.view.View;

import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.utils.WallpaperFragment;

/**
 * Sends feed item events on the collection screen to the activity's context menu listener and to
 * the WallpaperFragment helpers.
 */
class CollectionFeedClickListener implements ImageAdapter.OnFeedItemClickListener {

    final CollectionActivity activity;

    CollectionFeedClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSavePhotoClick(View v, int position, String collectionName) {
        activity.contextMenuListener.onSavePhotoClick(v, null, position, collectionName);
    }

    /**
     * Likes are ignored on this screen. Only saving, favoriting and the overflow menu do anything.
     */
    @Override
    public void onLikeCheckedChange(View v, Boolean liked, PhotoViewHolder holder, int position, String collectionName) {
    }

    @Override
    public void onFavoriteCheckedChange(View v, Boolean favorited, PhotoViewHolder holder, int position, String collectionName) {
        WallpaperFragment.toggleFavorite(activity, v, favorited, holder, position, collectionName);
    }

    @Override
    public void onMoreClick(View v, PhotoViewHolder holder, int position, String collectionName) {
        WallpaperFragment.showContextMenu(activity, activity.contextMenuListener, v, holder, position, collectionName);
    }
}
