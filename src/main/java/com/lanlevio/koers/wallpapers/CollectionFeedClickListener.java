/*
 * Forwards feed item actions from an ImageAdapter on the collection screen. Saving and the more
 * button go through the activity's context menu listener, favoriting goes to
 * WallpaperFragment.toggleFavorite, and like changes are ignored.
 */
package com.lanlevio.koers.wallpapers;

import android.view.View;

import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.utils.WallpaperFragment;

class CollectionFeedClickListener implements ImageAdapter.OnFeedItemClickListener {

    final CollectionActivity activity;

    CollectionFeedClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSavePhotoClick(View v, int position, String id) {
        // A save from the feed has no holder to hand over, so null fills the second argument of
        // the context menu listener's save call.
        activity.contextMenuListener.onSavePhotoClick(v, null, position, id);
    }

    @Override
    public void onLikeCheckedChange(View v, Boolean liked, PhotoViewHolder holder, int position, String id) {
    }

    @Override
    public void onFavoriteCheckedChange(View v, Boolean favorited, PhotoViewHolder holder, int position, String id) {
        WallpaperFragment.toggleFavorite(activity, v, favorited, holder, position, id);
    }

    @Override
    public void onMoreClick(View v, PhotoViewHolder holder, int position, String id) {
        WallpaperFragment.showContextMenu(activity, activity.contextMenuListener, v, holder, position, id);
    }
}
