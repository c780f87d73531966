/*
 * Refits the UploadActivity latitude field's text size after every edit, including the
 * programmatic setText from EXIF and geocoding. It measures with a Paint in 1-unit steps. Fitting
 * text grows up to at most 18; overflowing text shrinks until it fits and is at most 18, with a
 * floor near 12.
 */
package com.lanlevio.koers.wallpapers;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

class LatitudeWatcher implements TextWatcher {
    final UploadActivity uploadActivity;

    LatitudeWatcher(final UploadActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Inner width. Before layout it is 0, so measurement always overflows and the size
        // shrinks.
        int maxWidth = uploadActivity.latitudeField.getWidth() - uploadActivity.latitudeField.getPaddingRight() - uploadActivity.latitudeField.getPaddingLeft();
        Paint p = new Paint();
        float maxTextSize = ScreenUtils.pxToSp(uploadActivity.latitudeField.getTextSize());
        p.setTextSize(ScreenUtils.spToPx(maxTextSize));

        final String text = uploadActivity.latitudeField.getText().toString();
        float textWidth = p.measureText(text);

        // Text exactly as wide as the field goes to the shrink branch.
        if (textWidth < maxWidth) {
            while (textWidth < maxWidth && maxTextSize <= 18.0f) {
                maxTextSize += 1.0f;
                p.setTextSize(ScreenUtils.spToPx(maxTextSize));
                textWidth = p.measureText(text);
            }
            // Undoes the last step: the result is the largest size that fit, at most 18.
            maxTextSize -= 1.0f;
        } else {
            // Runs while the text overflows or the size is above 18.
            while (textWidth > maxWidth || maxTextSize > 18) {
                // Once below 12, the size is pinned at 12. Text that first fits at 11 stays 11.
                if (maxTextSize < 12) {
                    maxTextSize = 12;
                    break;
                }
                maxTextSize -= 1.0f;
                p.setTextSize(ScreenUtils.spToPx(maxTextSize));
                textWidth = p.measureText(text);
            }
        }
        // The value is in sp, matching setTextSize(float).
        uploadActivity.latitudeField.setTextSize(maxTextSize);
    }
}
