/*
 * Resizes the text of the owner's longitude field after every edit so that it fits the field's
 * inner width. Sizes are handled in sp and kept between 12 and about 18. A size that fits grows
 * one step at a time until it overflows or passes the cap, and is then stepped back. A size that
 * overflows shrinks one step at a time until it fits.
 */
package com.lanlevio.koers.wallpapers;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

class AutoFitTextWatcher implements TextWatcher {
    /**
     * Activity whose longitude field is both measured and resized.
     */
    final UploadActivity owner;

    AutoFitTextWatcher(UploadActivity activity) {
        this.owner = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The space the text must fit in: the view width without its left and right padding.
        int parentWidth = owner.longitudeField.getWidth() - owner.longitudeField.getPaddingRight() - owner.longitudeField.getPaddingLeft();


        Paint p = new Paint();
        // Converts the current pixel size to sp, the unit the loops step by one.
        float textSize = ScreenUtils.pxToSp(owner.longitudeField.getTextSize());
        p.setTextSize(ScreenUtils.spToPx(textSize));
        String text = owner.longitudeField.getText().toString();
        // Width of the whole text at the current size, measured with a fresh Paint.
        float childWidth = p.measureText(text);

        // Text exactly as wide as the field goes to the shrink branch, which leaves it alone if it
        // is at most 18 sp. Example: text at 14 sp that fits at 16 but not at 17 stops the loop at
        // 17 and ends at 16.
        if (childWidth < parentWidth) {

            // grow while the text still fits, then step back to the last fitting size
            while (childWidth < parentWidth && textSize <= 18) {
                textSize++;
                p.setTextSize(ScreenUtils.spToPx(textSize));
                childWidth = p.measureText(text);
            }
            // After the cap ends the loop at 19, this yields 18.
            textSize = textSize - 1;

        } else {

            // shrink until the text fits and the size is at most 18, but never below 12
            while (childWidth > parentWidth || textSize > 18) {
                // The floor is set without measuring again, so at 12 sp the text can still be
                // wider than the field.
                if (textSize - 1 < 12) {
                    textSize = 12;
                    break;
                }
                textSize--;
                p.setTextSize(ScreenUtils.spToPx(textSize));
                childWidth = p.measureText(text);
            }


        }
        // Applied even when the size is unchanged.
        owner.longitudeField.setTextSize(textSize);
    }
}
