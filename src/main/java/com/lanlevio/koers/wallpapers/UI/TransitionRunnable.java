/*
 * Runs on the main thread: installs the cross-fade built by ThumbnailLoadTask and makes the row
 * clickable again after that task disabled it.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.graphics.drawable.TransitionDrawable;

class TransitionRunnable implements Runnable {

    final ThumbnailLoadTask task;
    final TransitionDrawable drawable;

    TransitionRunnable(ThumbnailLoadTask thumbnailLoadTask, TransitionDrawable transitionDrawable) {
        task = thumbnailLoadTask;
        drawable = transitionDrawable;
    }

    @Override
    public void run() {
        task.holder.photoImage.setImageDrawable(drawable);
        task.holder.itemView.setClickable(true);
    }
}
