/*
 * Delivers a row tap to every item listener after it records the holder's current layout position
 * as pendingAnimatePosition. Setting animatingOut makes ImageClickListener and
 * CollectionClickListener ignore further taps. Setting animatingIn lets LayoutReadyListener
 * animate that row back in on a later layout.
 */
package com.lanlevio.koers.wallpapers.UI;

class ItemClickRunnable implements Runnable {

    final ImageAdapter adapter;
    final PhotoViewHolder holder;
    final int position;
    final Object imageObject;

    ItemClickRunnable(ImageAdapter imageAdapter, PhotoViewHolder photoViewHolder, int position, Object imageObject) {
        adapter = imageAdapter;
        holder = photoViewHolder;
        this.position = position;
        this.imageObject = imageObject;
    }

    @Override
    public void run() {
        adapter.pendingAnimatePosition = holder.getLayoutPosition();
        adapter.animatingIn = true;
        adapter.animatingOut = true;
        for (int i = 0; i < adapter.itemClickListeners.size(); i++)
            adapter.itemClickListeners.get(i).onItemClick(position, holder, imageObject);
    }
}
