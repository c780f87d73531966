/*
 * Bridges the context menu of collection rows to the shared WallpaperFragment helpers. Each
 * callback's view, item, position and photo id are passed through unchanged.
 */
package com.lanlevio.koers.wallpapers;

import android.view.MenuItem;
import android.view.View;

import com.lanlevio.koers.wallpapers.UI.FeedContextMenu;
import com.lanlevio.koers.wallpapers.utils.WallpaperFragment;

/**
 * Forwards each context-menu action of the collection screen to WallpaperFragment's static
 * helpers, with CollectionActivity as the activity.
 */
class FeedMenuClickListener implements FeedContextMenu.OnFeedContextMenuItemClickListener {
    /**
     * The activity is passed as the first argument of every helper call.
     */
    final CollectionActivity activity;

    FeedMenuClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    /**
     * Share and copy get the same arguments; only the helper differs.
     */
    @Override
    public void onSharePhotoClick(View view, MenuItem item, int position, String id) {
        WallpaperFragment.sharePhoto(activity, view, item, position, id);
    }

    @Override
    public void onCopyShareUrlClick(View view, MenuItem item, int position, String id) {
        WallpaperFragment.copyShareUrl(activity, view, item, position, id);
    }

    @Override
    public void onSavePhotoClick(View view, MenuItem item, int position, String id) {
        // Unlike the other three helpers, the save helper takes no MenuItem, so the clicked item
        // is dropped here.
        WallpaperFragment.savePhoto(activity, view, position, id);
    }

    @Override
    public void onCancelClick(View view, MenuItem item, int position, String id) {
        WallpaperFragment.cancelMenu(activity, view, item, position, id);
    }
}
