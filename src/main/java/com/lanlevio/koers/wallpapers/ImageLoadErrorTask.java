package com.lanlevio.koers.wallpapers;

import android.widget.Toast;

/**
 * Main-thread step that shows a long toast when the full-screen image failed to load.
 */
class ImageLoadErrorTask implements Runnable {

    final ImageLoadTask loadTask;

    ImageLoadErrorTask(ImageLoadTask loadTask) {
        this.loadTask = loadTask;

    } // End of Constructor

    @Override
    public void run() {
        Toast.makeText(this.loadTask.viewer.context, R.string.failed_fullscreen, Toast.LENGTH_LONG).show();

    } // End of run

} // End of ImageLoadErrorTask class
