/*
 * Animates a TextView's text size from its start-scene size to its end-scene size. Both capture
 * methods store getTextSize() under one key. createAnimator then builds an ObjectAnimator on the
 * TEXT_SIZE property between the two values. It returns null, meaning no animation, when either
 * scene lacks the value or the sizes are equal.
 */
package com.lanlevio.koers.wallpapers.utils.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Animates the text size of a {@link TextView} between the sizes captured at the start and the
 * end of a transition.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class TextSizeTransition extends Transition {

    private static final String PROPNAME_TEXT_SIZE = "wallpapers:textsize:size";
    private static final TextSizeProperty TEXT_SIZE = new TextSizeProperty(Float.class, "textSize");

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    private void captureValues(TransitionValues transitionValues) {
        // Only TextViews get an entry, so any other view reaches createAnimator with a null value
        // and is skipped.
        if (transitionValues.view instanceof TextView) {
            transitionValues.values.put(PROPNAME_TEXT_SIZE, ((TextView) transitionValues.view).getTextSize());
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view found in only one scene has a null TransitionValues on the other side.
        if (startValues == null || endValues == null
                || startValues.values.get(PROPNAME_TEXT_SIZE) == null || endValues.values.get(PROPNAME_TEXT_SIZE) == null) {
            return null;
        }
        float startSize = (Float) startValues.values.get(PROPNAME_TEXT_SIZE);
        float endSize = (Float) endValues.values.get(PROPNAME_TEXT_SIZE);
        if (startSize == endSize) {
            return null;
        }
        // The key is only present for TextViews, so this cast holds once the null checks above
        // have passed.
        TextView view = (TextView) endValues.view;
        // The end scene is already applied when this runs, so the view is reset to the start size
        // first; otherwise the first frame would jump to the end size.
        TEXT_SIZE.setTextSize(view, startSize);
        return ObjectAnimator.ofFloat(view, TEXT_SIZE, startSize, endSize);
    }
}
