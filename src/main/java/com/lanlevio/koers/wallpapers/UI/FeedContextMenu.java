package com.lanlevio.koers.wallpapers.UI;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.lanlevio.koers.wallpapers.R;

/**
 * Custom implementation of {@link android.widget.PopupMenu}
 */
public class FeedContextMenu extends PopupMenu {
///////////////////////////////////////////////////////////////////////////
// User fields
///////////////////////////////////////////////////////////////////////////

    OnFeedContextMenuItemClickListener itemClickListener;

    ///////////////////////////////////////////////////////////////////////////
// Implementation fields
///////////////////////////////////////////////////////////////////////////

    View anchorView;
    /**
     * Parsed from the anchor's tag by initMenu. It stays 0 when the tag is missing.
     */
    int itemId;
    String itemUrl;

    /**
     * @param context {@link Context}
     * @param anchor  View to which this menu should be shown.
     */
    public FeedContextMenu(Context context, View anchor) {
        super(context, anchor);
        anchorView = anchor;
        // Items are inflated only when the tag exists and isn't the string "null". Otherwise the
        // popup is empty, itemId stays 0 and itemUrl stays null.
        if (anchor.getTag() != null && !anchor.getTag().equals("null"))
            initMenu();
    }


    // The anchor's tag has the form "id:url"
    private void initMenu() {
        inflate(R.menu.menu_feed_item);
        // The id is the text before the first colon. A tag without a colon throws
        // StringIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
        itemId = Integer.valueOf(anchorView.getTag().toString().substring(0, anchorView.getTag().toString().indexOf(":")));
        // Takes everything after the first colon, so "42:https://a.example/b" gives itemUrl
        // "https://a.example/b".
        itemUrl = anchorView.getTag().toString().substring(anchorView.getTag().toString().indexOf(":") + 1, anchorView.getTag().toString().length());
        setOnMenuItemClickListener(new FeedMenuItemClickListener(this));
    }

    public void setFeedMenuItemClickListener(OnFeedContextMenuItemClickListener onFeedContextMenuItemClickListener) {
        this.itemClickListener = onFeedContextMenuItemClickListener;
    }

    public interface OnFeedContextMenuItemClickListener {

        /**
         * Called when user clicks on {@link R.id#action_share_photo share photo}.
         */
        public void onSharePhotoClick(View view, final MenuItem item, int photoId, String photoUrl);

        /**
         * Called when user clicks on {@link R.id#action_copy_photo_share_url share share-url}.
         */
        public void onCopyShareUrlClick(View view, final MenuItem item, int photoId, String photoUrl);

        /**
         * Called when user clicks on {@link R.id#action_download_photo save photo}.
         */
        public void onSavePhotoClick(View view, final MenuItem item, int photoId, String photoUrl);

        /**
         * Called when user clicks on {@link R.id#ActionClose cancel}.
         */
        public void onCancelClick(View view, final MenuItem item, int photoId, String photoUrl);

    }
}
