package com.lanlevio.koers.wallpapers.utils;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextSizeCalculator {

    /**
     * Measures the text at size 48 and scales linearly to fit. For example, 200 px wide at 48 with
     * maxWidth 400 gives 96. Empty text measures zero wide, so the float division gives infinity,
     * which the cap turns into maximumSize.
     */
    public static float fitTextSize(Paint paint, float maxWidth, float maximumSize, String text) {
        float textSize = 48;

        paint.setTextSize(textSize); //Set a constant size for us to work with
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        //Calculate the ratio of 48 (the size we are in now) and the width of the textbounds

        textSize = (textSize * maxWidth) / textBounds.width();
        if (textSize >= maximumSize) textSize = maximumSize;
        return textSize;
    }
}
