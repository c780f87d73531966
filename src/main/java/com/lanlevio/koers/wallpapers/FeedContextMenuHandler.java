/*
 * Routes each context-menu action of the user photo list to a static WallpaperFragment helper.
 * Each call passes the profile activity, reached through the PhotosLoadCallback that created this
 * handler, along with the view, position and photo id.
 */
package com.lanlevio.koers.wallpapers;

import android.view.MenuItem;
import android.view.View;

import com.lanlevio.koers.wallpapers.UI.FeedContextMenu;
import com.lanlevio.koers.wallpapers.utils.WallpaperFragment;

class FeedContextMenuHandler implements FeedContextMenu.OnFeedContextMenuItemClickListener {
    /**
     * Its details field is the UserDetails activity passed to every helper.
     */
    final PhotosLoadCallback callback;

    FeedContextMenuHandler(PhotosLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSharePhotoClick(View view, MenuItem item, int position, String id) {
        WallpaperFragment.sharePhoto(callback.details, view, item, position, id);
    }

    @Override
    public void onCopyShareUrlClick(View v, MenuItem item, int position, String id) {
        WallpaperFragment.copyShareUrl(callback.details, v, item, position, id);
    }

    @Override
    public void onSavePhotoClick(View v, MenuItem item, int position, String id) {
        // The menu item is not passed on, so FeedItemClickHandler can trigger a save with a null
        // item.
        WallpaperFragment.savePhoto(callback.details, v, position, id);
    }

    @Override
    public void onCancelClick(View view, MenuItem item, int position, String id) {
        WallpaperFragment.cancelMenu(callback.details, view, item, position, id);
    }
}
