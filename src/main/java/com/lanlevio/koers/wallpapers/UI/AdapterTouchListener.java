/*
 * Hands every touch on the row to the gesture detector and returns its result, so the view
 * consumes an event only when the detector reports that it handled it.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

class AdapterTouchListener implements View.OnTouchListener {

    final ImageAdapter adapter;
    final GestureDetectorCompat detector;

    AdapterTouchListener(ImageAdapter imageAdapter, GestureDetectorCompat gestureDetectorCompat) {
        adapter = imageAdapter;
        detector = gestureDetectorCompat;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
