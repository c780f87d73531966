package com.lanlevio.koers.wallpapers;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {

    /* Reference to the gestureDetector and the imageViewer. */

    final FullScreenImageViewer viewer;
    final GestureDetectorCompat gestureDetector;

    ImageTouchListener(FullScreenImageViewer viewer, GestureDetectorCompat gestureDetector) {
        this.viewer = viewer;
        this.gestureDetector = gestureDetector;

    } // End of ImageTouchListener

    /**
     * The detector's result becomes the touch result. True consumes the event, so the view's own
     * onTouchEvent is skipped for it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        /* Pass the touch-event to the gestureDetector. */

        return this.gestureDetector.onTouchEvent(event);

    } // End of onTouch

} // End of ImageTouchListener class
