// Stand-in for sliding-intro-screen's SelectionIndicator (com.matthew-tamlin:sliding-intro-screen, not
// served by any registry): a row of dots, one per item, with the selected one drawn opaque.
package com.matthewtamlin.sliding_intro_screen_library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SelectionIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numberOfItems;
    private int selectedItemIndex;

    public SelectionIndicator(Context context) {
        this(context, null);
    }

    public SelectionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
        invalidate();
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    /** animate is ignored: the dots switch at once. */
    public void setSelectedItem(int index, boolean animate) {
        selectedItemIndex = index;
        invalidate();
    }

    public int getSelectedItemIndex() {
        return selectedItemIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        float step = 4 * radius;
        float x = (getWidth() - step * (numberOfItems - 1)) / 2;
        for (int i = 0; i < numberOfItems; i++, x += step) {
            paint.setAlpha(i == selectedItemIndex ? 255 : 100);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
