package com.lanlevio.koers.wallpapers.UI;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling sets scrollSpeed to 2, which blocks full-size loads until the list is idle again.
 */
class AdapterGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ImageAdapter adapter;

    AdapterGestureListener(ImageAdapter imageAdapter) {
        adapter = imageAdapter;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture, so the detector keeps receiving the later events that
        // make up a fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float vX, float vY) {
        adapter.scrollSpeed = 2;
        return false;
    }
}
