package com.lanlevio.koers.wallpapers;

import android.os.Build;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Controls the shared elements used when UserDetails enters or returns, and the title's text size.
 */
class UserDetailsSharedElementCallback extends SharedElementCallback {
    final UserDetails details;

    UserDetailsSharedElementCallback(UserDetails details) {
        this.details = details;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // scrollState is the app bar's state; SCROLL_STATE_DRAGGING's value 1 is UserDetails'
        // stateExpanded, the state the screen opens in. Only an expanded header keeps its shared
        // elements. Otherwise both collections are emptied, so no element is shared.
        if (details.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            for (int i = 0; i < names.size(); i++) {
                // After back is pressed, no layout listener is attached.
                if (details.backPressed)
                    break;
                View sharedElement = sharedElements.get(names.get(i));
                if (sharedElement == null)
                    continue;
                ViewTreeObserver observer = sharedElement.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new FadeInAfterLayoutListener(this, sharedElement));
                // Only the first mapped, non-null element gets the listener.
                break;
            }
        } else {
            names.clear();
            sharedElements.clear();
        }
        super.onMapSharedElements(names, sharedElements);
    }

    @Override
    public void onSharedElementStart(List<String> sharedElementNames,
                                     List<View> sharedElements,
                                     List<View> sharedElementSnapshots) {
        super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
        for (View v : sharedElements) {
            // The SDK check comes first because getTransitionName exists only from Lollipop on.
            if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && details.backPressed) {
                if (v instanceof TextView) {
                    // Only the title view, named TITLE_NAME plus the user id, is resized. Its size
                    // starts at usernameBeginSize px.
                    if (v.getTransitionName().equals(details.getString(R.string.TITLE_NAME) + details.user.getId())) {
                        ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, details.usernameBeginSize);
                    }
                }
            }
        }
    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames,
                                   List<View> sharedElements,
                                   List<View> sharedElementSnapshots) {
        for (View v : sharedElements) {
            if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && details.backPressed) {
                if (v instanceof TextView) {
                    // At the end the title gets usernameEndSize px. It is re-measured unconstrained
                    // so its measured size matches the new text size.
                    if (v.getTransitionName().equals(details.getString(R.string.TITLE_NAME) + details.user.getId())) {
                        ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, details.usernameEndSize);
                        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    }
                }
            }
        }
    }
}
