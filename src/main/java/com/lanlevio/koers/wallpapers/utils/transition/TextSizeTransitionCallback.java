/*
 * Animates a TextView's text size during an activity's shared-element enter transition. The
 * constructor folds the window's enter transition into a TransitionSet and registers this object
 * as the enter callback. recordTextSize then adds one size transition per view and stores its
 * start and end sizes in textSizes. When the transition starts, each recorded shared view gets its
 * start size; when it ends, the view gets its end size and its layout bounds are widened or
 * narrowed about their centre to fit the new text.
 */
package com.lanlevio.koers.wallpapers.utils.transition;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.util.Pair;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link android.support.v4.app.SharedElementCallback} which animates changes in text size
 * of a {@link TextView}.
 */
public class TextSizeTransitionCallback extends SharedElementCallback {

    private final TransitionSet transitions;
    private final Activity activity;
    /**
     * Keyed by view instance: recording the same view twice replaces its sizes but adds a second
     * transition.
     */
    public Map<TextView, Pair<Integer, Integer>> textSizes = new HashMap<>();


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextSizeTransitionCallback(Activity activity) {
        this.activity = activity;
        // The enter transition is wrapped in a set that replaces it on the window, unless it
        // already is one, so recordTextSize can append to it.
        Transition incoming = activity.getWindow().getSharedElementEnterTransition();
        if (incoming instanceof TransitionSet) {
            transitions = (TransitionSet) incoming;
        } else {
            transitions = new TransitionSet();
            transitions.addTransition(incoming);
            activity.getWindow().setSharedElementEnterTransition(transitions);
        }

        //register the shared element callback
       ActivityCompat.setEnterSharedElementCallback(activity, this);
    }

    /**
     * Record a change to the text size of the given TextView
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void recordTextSize(TextView view, int fromSize, int toSize) {
        Transition transition = new TextSizeTransition();
        transition.addTarget(view.getId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the view's current text is also added as a target transition
            // name.
            transition.addTarget(view.getText().toString());
        }
        transitions.addTransition(transition);
        // These sizes are applied later as pixel values.
        textSizes.put(view, Pair.create(fromSize, toSize));
    }

    @Override
    public void onSharedElementStart(List<String> sharedElementNames,
                                     List<View> sharedElements,
                                     List<View> sharedElementSnapshots) {
        // apply the recorded starting text size
        for (View v : sharedElements) {
            if (textSizes.containsKey(v)) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.get(v).first);
            }
        }
    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames,
                                   List<View> sharedElements,
                                   List<View> sharedElementSnapshots) {
        for (View v : sharedElements) {
            if (textSizes.containsKey(v)) {
                TextView tv = (TextView) v;
                int tvWidth = tv.getMeasuredWidth();
                int tvHeight = tv.getMeasuredHeight();
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.get(v).second);
                // Measuring with UNSPECIFIED specs gives the text's natural size at the new text
                // size, without limits from the parent.
                tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Half the change goes to each side: a width change from 200 to 260 gives 30, so
                // left moves back by 30 and right moves forward by 30. Shrinking gives a negative
                // value, and odd differences are truncated.
                int diffX = (tv.getMeasuredWidth() - tvWidth) / 2;
                int diffY = (tv.getMeasuredHeight() - tvHeight) / 2;
                tv.layout(tv.getLeft() - diffX,
                    tv.getTop() - diffY,
                    tv.getRight() + diffX,
                    tv.getBottom() + diffY);
            }
        }
    }
}
