/*
 * Handles the buttons on each item of the user photo list. Save is forwarded to the activity's
 * context-menu listener. "More" opens a context menu wired to that same listener. Favorite changes
 * go to WallpaperFragment, and like changes are ignored.
 */
package com.lanlevio.koers.wallpapers;

import android.view.View;

import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.utils.WallpaperFragment;

class FeedItemClickHandler implements ImageAdapter.OnFeedItemClickListener {
    final PhotosLoadCallback callback;

    FeedItemClickHandler(PhotosLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSavePhotoClick(View view, int position, String id) {
        // Needs feedContextMenuListener to be set. PhotosLoadCallback assigns it before it creates
        // this handler, and the save path there does not read the null menu item.
        callback.details.feedContextMenuListener.onSavePhotoClick(view, null, position, id);
    }

    @Override
    public void onLikeCheckedChange(View v, Boolean value, PhotoViewHolder holder, int position, String id) {

    }

    @Override
    public void onMoreClick(View view, PhotoViewHolder holder, int position, String id) {
        // The context menu reports its choices back to the same FeedContextMenuHandler.
        WallpaperFragment.showContextMenu(callback.details, callback.details.feedContextMenuListener, view, holder, position, id);
    }

    @Override
    public void onFavoriteCheckedChange(View v, Boolean value, PhotoViewHolder holder, int position, String id) {
        WallpaperFragment.toggleFavorite(callback.details, v, value, holder, position, id);
    }
}
