/*
 * Starts the exit animation when a row is tapped and passes on the user of the tapped Collection
 * or Photo. Taps are dropped while no item listeners exist or while an exit animation is already
 * running.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.view.View;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;

class CollectionClickListener implements View.OnClickListener {

    final ImageAdapter adapter;
    final PhotoViewHolder holder;

    CollectionClickListener(ImageAdapter imageAdapter, PhotoViewHolder photoViewHolder) {
        adapter = imageAdapter;
        holder = photoViewHolder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListeners != null) {
            if (!adapter.animatingOut) {
                // The item is looked up by the holder's current layout position; items of any
                // other type do nothing.
                if (adapter.items.get(holder.getLayoutPosition()) instanceof Collection) {
                    // The position passed is the stored pendingAnimatePosition, which
                    // ItemClickRunnable sets, not the tapped position.
                    adapter.animateItemOut(holder, adapter.pendingAnimatePosition,
                            ((Collection) adapter.items.get(holder.getLayoutPosition())).getUser());
                } else if (adapter.items.get(holder.getLayoutPosition()) instanceof Photo) {
                    adapter.animateItemOut(holder, adapter.pendingAnimatePosition,
                            ((Photo) adapter.items.get(holder.getLayoutPosition())).getUser());
                }
            }
        }
    }
}
