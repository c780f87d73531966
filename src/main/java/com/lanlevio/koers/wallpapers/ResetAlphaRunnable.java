/*
 * Delayed task that makes a list item's image fully transparent; ItemClickHandler posts it 100 ms
 * after it starts the detail screen.
 */
package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;

class ResetAlphaRunnable implements Runnable {
    final PhotoViewHolder holder;
    final ItemClickHandler handler;

    ResetAlphaRunnable(ItemClickHandler handler, PhotoViewHolder holder) {
        this.handler = handler;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.photoImage.setAlpha(0);
    }
}
