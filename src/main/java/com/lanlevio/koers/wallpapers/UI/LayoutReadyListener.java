/*
 * On each global layout, animates the row back in once the adapter's pending animation position
 * matches this row and animatingIn is set.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ImageAdapter adapter;
    final int position;
    final PhotoViewHolder holder;

    LayoutReadyListener(ImageAdapter imageAdapter, int position, PhotoViewHolder photoViewHolder) {
        adapter = imageAdapter;
        this.position = position;
        holder = photoViewHolder;
    }

    @Override
    public void onGlobalLayout() {
        if (position == adapter.pendingAnimatePosition && adapter.animatingIn) {
            adapter.animateItemIn(holder);
        }
        // Arms the flag for this row even when it was off. With animatingIn false, the first
        // layout only arms the flag and the next one runs animateItemIn.
        if (position == adapter.pendingAnimatePosition) {
            adapter.animatingIn = true;
        }
    }
}
