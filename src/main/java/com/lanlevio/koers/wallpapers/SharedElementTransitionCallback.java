/*
 * Steers the shared-element transition of the details screen. When offsetState is 1, mapping the
 * elements starts a username text-size animation: a grow after the next layout when the first
 * mapped view exists and the screen is not exiting, and a shrink otherwise. For every other
 * offsetState all shared elements are dropped. While exiting, the start and end callbacks set the
 * username text to usernameTextSize and back to the default, and the end callback also fades the
 * preview image. Views are matched by transition names built from a string resource plus the photo
 * id, the same scheme the launch and finish listeners use.
 */
package com.lanlevio.koers.wallpapers;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.animation.AnimatorCompatHelper;
import android.support.v4.animation.ValueAnimatorCompat;
import android.support.v4.app.SharedElementCallback;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

class SharedElementTransitionCallback extends SharedElementCallback {

    final ImageDetails details;

    SharedElementTransitionCallback(ImageDetails details) {
        this.details = details;
    }

    @Override
    public void onMapSharedElements(List<String> names,
            Map<String, View> sharedElements) {

        if (details.offsetState == 1) {
            // Only the view mapped to the first name is checked here.
            View usernameTransitionView = sharedElements.get(names.get(0));
            if (usernameTransitionView != null && !details.isExiting) {

                usernameTransitionView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new TextSizeLayoutListener(this, usernameTransitionView));

            } else {
                Log.d(details.logTag, "downsizing animation");
                TextView usernameEndView = (TextView) sharedElements.get(details.getString(R.string.photo_username) + details.photoId);
                ValueAnimatorCompat animator = AnimatorCompatHelper.emptyValueAnimator();
                animator.setDuration(400);
                animator.setTarget(details.usernameView);

                final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
                animator.addUpdateListener(new TextSizeShrinkUpdateListener(this, interpolator, usernameEndView));

                // The shrink starts only when the username text is at its default size, so it does
                // not start while the size differs from the default.
                if (details.usernameView.getTextSize() == details.usernameTextSizeDefault) {
                    animator.start();
                }
            }
        } else {
            // Clearing both collections before super means no view takes part as a shared element
            // in this transition.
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

        for (View view : sharedElements) {
            // Only the username text view is resized, and only while exiting on Lollipop or later,
            // where getTransitionName exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && details.isExiting && view instanceof TextView) {
                if (view.getTransitionName().equals(details.getString(R.string.photo_username) + details.photoId)) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, details.usernameTextSize);
                }
            }
        }

    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames,
            List<View> sharedElements,
            List<View> sharedElementSnapshots) {
        for (View view : sharedElements) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && details.isExiting && view instanceof TextView) {
                if (view.getTransitionName().equals(details.getString(R.string.photo_username) + details.photoId)) {
                    TextView v = ((TextView) view);
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, details.usernameTextSizeDefault);
                    // Measuring with unspecified specs makes the view recompute its measured size
                    // for the restored text size.
                    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }
            }
        }

        if (details.isExiting) {
            // Relies on the preview's transition name being among the element names; the fade
            // waits 340 ms and then runs for 450 ms.
            ImageView previewView = (ImageView) sharedElements.get(sharedElementNames.indexOf(details.getResources().getString(R.string.photo_preview) + details.photoId));
            previewView.animate().alpha(0f)
                    .setStartDelay(340)
                    .setDuration(450)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .start();
        }
    }

    @Override
    public Parcelable onCaptureSharedElementSnapshot(View sharedElement,
            Matrix viewToGlobalMatrix,
            RectF screenBounds) {
        Log.d(details.logTag, "Enter onCaptureSharedElementSnapshot");
        return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
    }

}
