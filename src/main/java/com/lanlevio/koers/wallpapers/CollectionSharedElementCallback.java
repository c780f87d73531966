package com.lanlevio.koers.wallpapers;

import android.support.v4.app.SharedElementCallback;
import android.util.TypedValue;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Shared elements of the collection screen. They are kept only while the header is expanded, and
 * the username goes from the size it had on the calling screen to the title size.
 */
class CollectionSharedElementCallback extends SharedElementCallback {
    final CollectionActivity activity;

    CollectionSharedElementCallback(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        if (activity.currentState != 1) {
            names.clear();
            sharedElements.clear();
        }
        super.onMapSharedElements(names, sharedElements);
    }

    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
        if (sharedElements.contains(activity.usernameView)) {
            activity.usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.usernameTextSize);
        }
    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
        if (sharedElements.contains(activity.usernameView)) {
            activity.usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.titleSize);
        }
    }
}
