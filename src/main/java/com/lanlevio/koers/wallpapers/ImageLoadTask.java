package com.lanlevio.koers.wallpapers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Must run off the main thread, because Picasso's get() blocks and refuses to run on it. Results
 * go back through a main-looper Handler.
 */
class ImageLoadTask implements Runnable {

    final FullScreenImageViewer viewer;

    ImageLoadTask(FullScreenImageViewer viewer) {
        this.viewer = viewer;

    } // End of Constructor

    @Override
    public void run() {
        // RGB_565 uses 2 bytes per pixel instead of 4. A 4000x3000 image takes 24 MB instead of 48
        // MB.
        try {

            /* Load the high-quality version synchronously. */

            final Bitmap highQualityBitmap = Picasso.with(this.viewer.context)
                    .load(this.viewer.imageUrl)
                    .config(Bitmap.Config.RGB_565)
                    .get();

            /* Load the high-quality version into the imageView */

            if (highQualityBitmap != null) {

                // The view may only be changed on the main thread. A null bitmap posts nothing,
                // neither an image nor the error toast.
                new Handler(Looper.getMainLooper()).post(new ImageSetTask(this, highQualityBitmap));

            } // End of null checks of the bitmap's

        } // End of try statement
        catch (IOException ex) {
            ex.printStackTrace();

            /* Send the message to the mainLooper's handler. */

            new Handler(Looper.getMainLooper()).post(new ImageLoadErrorTask(this));

        } // End of catch statement

    } // End of run

} // End of ImageLoadTask class
