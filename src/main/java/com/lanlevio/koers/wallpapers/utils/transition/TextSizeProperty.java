/*
 * Lets animators read and write a TextView's text size as a Float in pixels.
 */
package com.lanlevio.koers.wallpapers.utils.transition;

import android.util.Property;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A simple {@link android.util.Property} exposing the text size of a {@link TextView} in pixels
 */
final class TextSizeProperty extends Property {

    TextSizeProperty(Class type, String name) {
        super(type, name);
    }

    /**
     * Throws ClassCastException when the target is not a TextView.
     */
    @Override
    public Object get(Object textView) {
        return getTextSize((TextView) textView);
    }

    @Override
    public void set(Object textView, Object size) {
        setTextSize((TextView) textView, (Float) size);
    }

    public Float getTextSize(TextView tv) {
        return tv.getTextSize();
    }

    /**
     * Pixel units keep set consistent with get, since getTextSize also reports pixels.
     */
    public void setTextSize(TextView tv, Float size) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
