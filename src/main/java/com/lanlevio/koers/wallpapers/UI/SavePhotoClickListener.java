/*
 * Forwards a tap to the feed listener's onSavePhotoClick with the holder's layout position and the
 * photo id taken from the view tag.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.view.View;

class SavePhotoClickListener implements View.OnClickListener {

    final ImageAdapter adapter;
    final PhotoViewHolder holder;

    SavePhotoClickListener(ImageAdapter imageAdapter, PhotoViewHolder photoViewHolder) {
        adapter = imageAdapter;
        holder = photoViewHolder;
    }

    @Override
    public void onClick(View v) {
        // Parses the same way as MoreClickListener: from the first colon with all colons removed,
        // so "p:ab:c" gives "abc".
        String id = v.getTag().toString().substring(v.getTag().toString().indexOf(":"),
                v.getTag().toString().length()).replace(":", "");
        if (adapter.feedItemClickListener != null)
            adapter.feedItemClickListener.onSavePhotoClick(v, holder.getLayoutPosition(), id);
    }
}
