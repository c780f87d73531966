/*
 * Shared-element callback for the details activity that keeps the base behavior at the start and
 * end of the transition. It only adds a debug log entry, tagged with the class name, when the
 * elements reach their end state.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.app.SharedElementCallback;
import android.util.Log;
import android.view.View;

import java.util.List;

class ExitSharedElementCallback extends SharedElementCallback {

    final ImageDetails details;

    ExitSharedElementCallback(ImageDetails details) {
        this.details = details;
    }

    @Override
    public void onSharedElementStart(List<String> names, List<View> sharedElements, List<View> snapshots) {
        super.onSharedElementStart(names, sharedElements, snapshots);
    }

    @Override
    public void onSharedElementEnd(List<String> names, List<View> sharedElements, List<View> snapshots) {
        super.onSharedElementEnd(names, sharedElements, snapshots);
        Log.d(this.getClass().getSimpleName(), "OnExitSharedElementEnd");

    }
}
