/*
 * Posted to the main looper by the image loader once the high-quality bitmap is ready; it hands
 * that bitmap to the viewer's image view as an image source.
 */
package com.lanlevio.koers.wallpapers;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;

class ImageSetTask implements Runnable {

    final ImageLoadTask loadTask;
    final Bitmap bitmap;

    ImageSetTask(ImageLoadTask task, Bitmap bitmap) {
        this.loadTask = task;
        this.bitmap = bitmap;

    } // End of Constructor

    @Override
    @SuppressWarnings("deprecation")
    public void run() {
        this.loadTask.viewer.imageView.setImage(ImageSource.bitmap(this.bitmap));

    } // End of run

} // End of ImageSetTask class
