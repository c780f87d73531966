/*
 * Sets the like toggle to checked exactly when the adapter has a running animation recorded for
 * this holder, and to unchecked otherwise.
 */
package com.lanlevio.koers.wallpapers.UI;

class LikeStateRunnable implements Runnable {

    final ImageAdapter adapter;
    final PhotoViewHolder holder;

    LikeStateRunnable(ImageAdapter imageAdapter, PhotoViewHolder photoViewHolder) {
        adapter = imageAdapter;
        holder = photoViewHolder;
    }

    @Override
    public void run() {
        if (adapter.runningAnimations.containsKey(holder))
            holder.likeToggle.setChecked(true);
        else
            holder.likeToggle.setChecked(false);
    }
}
