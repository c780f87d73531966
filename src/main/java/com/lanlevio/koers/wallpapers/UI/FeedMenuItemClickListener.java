/*
 * Routes clicks from a FeedContextMenu to that menu's OnFeedContextMenuItemClickListener. Each
 * click passes the anchor view along with the photo id and url parsed from the anchor's tag.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lanlevio.koers.wallpapers.R;

class FeedMenuItemClickListener implements  PopupMenu.OnMenuItemClickListener {

    /**
     * The listener, anchor, id and url are read from this menu's fields when a click happens, so a
     * listener set after the menu was built is still used.
     */
    final FeedContextMenu menu;

    FeedMenuItemClickListener(FeedContextMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each known item id maps to one listener method and returns true once it is handled. If
        // no listener is set, or the id is not one of the four, the method returns false and the
        // click is not consumed.
        switch (item.getItemId()) {
            case R.id.action_share_photo:
                if (menu.itemClickListener != null) {
                    menu.itemClickListener.onSharePhotoClick(menu.anchorView, item, menu.itemId, menu.itemUrl);
                    return true;
                } else {
                    return false;
                }
            case R.id.action_copy_photo_share_url:
                if (menu.itemClickListener != null) {
                    menu.itemClickListener.onCopyShareUrlClick(menu.anchorView, item, menu.itemId, menu.itemUrl);
                    return true;
                } else {
                    return false;
                }
            case R.id.action_download_photo:
                if (menu.itemClickListener != null) {
                    menu.itemClickListener.onSavePhotoClick(menu.anchorView, item, menu.itemId, menu.itemUrl);
                    return true;
                } else {
                    return false;
                }
            case R.id.ActionClose:
                if (menu.itemClickListener != null) {
                    menu.itemClickListener.onCancelClick(menu.anchorView, item, menu.itemId, menu.itemUrl);
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }
}
