/*
 * Passes a tap on the share button to the feed listener's onMoreClick with the photo id taken from
 * the view tag; other view ids are ignored.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.view.View;

import com.lanlevio.koers.wallpapers.R;

class MoreClickListener implements View.OnClickListener {

    final ImageAdapter adapter;
    final PhotoViewHolder holder;

    MoreClickListener(ImageAdapter imageAdapter, PhotoViewHolder photoViewHolder) {
        adapter = imageAdapter;
        holder = photoViewHolder;
    }

    @Override
    public void onClick(View v) {
        // Cuts from the first colon and then removes every colon, so the tag "p:ab:c" gives "abc".
        String id = v.getTag().toString().substring(v.getTag().toString().indexOf(":"),
                v.getTag().toString().length()).replace(":", "");
        switch (v.getId()) {
            case R.id.ButtonShare:
                if (adapter.feedItemClickListener != null)
                    adapter.feedItemClickListener.onMoreClick(v, holder, holder.getLayoutPosition(), id);
                break;
        }
    }
}
