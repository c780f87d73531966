package com.lanlevio.koers.wallpapers.UI;

import android.content.Context;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A {@link android.widget.ImageView} that maintains a square aspect ratio.
 */
@UiThread
public final class SquaredImageView extends android.widget.ImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overriden so that the height of the view will be equal to it's width. This makes sure that the height always equals
     * the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored, so a view measured 300px wide ends up 300×300.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());//Snap to width
    }

    /**
     * Overriden so that clicks don't get intercepted by this view, but instead it's parent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false after ACTION_DOWN means the rest of the gesture is not delivered here,
        // so the parent receives the click.
        super.onTouchEvent(event);//Allow event to be catched by parent
        return false;
    }

}
