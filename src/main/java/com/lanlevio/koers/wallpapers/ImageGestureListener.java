package com.lanlevio.koers.wallpapers;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture handling for the full-screen viewer. Only a single tap acts, by toggling the toolbar.
 */
class ImageGestureListener implements GestureDetector.OnGestureListener {

    final FullScreenImageViewer viewer;

    ImageGestureListener(FullScreenImageViewer viewer) {
        this.viewer = viewer;

    } // End of ImageGestureListener

    /**
     * If onDown returned false, GestureDetector would drop the rest of the gesture and
     * onSingleTapUp would never be called.
     */
    @Override
    public boolean onDown(MotionEvent motion) {

        /* To react correctly on this motion. */

        return true;

    } // End of onDown

    @Override
    public void onShowPress(MotionEvent motion) {

        /* Nothing to do here. */

    } // End of onShowPress

    @Override
    public boolean onSingleTapUp(MotionEvent motion) {

        /*
         * A single tap toggles the presence of the toolbar.
         */

        this.viewer.toggleToolbar();
        return true;

    } // End of onSingleTapUp

    /**
     * Reports scrolls as consumed without acting on them. onFling does the same.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        /*
         * Scrolling isn't used for this class.
         */

        return true;

    } // End of onScroll

    @Override
    public void onLongPress(MotionEvent e) {

        /*
         * We don't handle longPresses for this class.
         */

    } // End of onLongPress

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        /* Do not handle these events */

        return true;

    } // End of onFling

} // End of ImageGestureListener class
