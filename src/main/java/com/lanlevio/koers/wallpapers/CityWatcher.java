/*
 * After each edit, refits the UploadActivity city field's text size to the field's width inside
 * its padding. It measures the text with a Paint at candidate sizes in 1-unit steps. If the text
 * fits, it grows the size up to at most 18. If it overflows, it shrinks until the text fits and
 * the size is 18 or less, with a floor near 12.
 */
package com.lanlevio.koers.wallpapers;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

class CityWatcher implements TextWatcher {
    final UploadActivity uploadActivity;

    CityWatcher(final UploadActivity uploadActivity) {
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
        // Before layout getWidth() is 0, so any text counts as overflowing and the shrink branch
        // runs.
        int maxWidth = uploadActivity.cityField.getWidth() - uploadActivity.cityField.getPaddingRight() - uploadActivity.cityField.getPaddingLeft();
        Paint p = new Paint();
        // The Paint is sized through spToPx, while setTextSize(float) below takes sp, so
        // maxTextSize stays in sp throughout.
        float maxTextSize = ScreenUtils.pxToSp(uploadActivity.cityField.getTextSize());
        p.setTextSize(ScreenUtils.spToPx(maxTextSize));

        final String text = uploadActivity.cityField.getText().toString();
        float textWidth = p.measureText(text);

        if (textWidth < maxWidth) {
            while (textWidth < maxWidth && maxTextSize <= 18.0f) {
                maxTextSize += 1.0f;
                p.setTextSize(ScreenUtils.spToPx(maxTextSize));
                textWidth = p.measureText(text);
            }
            // Steps back to the last size that fit. If the cap stopped growth at 19, this gives
            // 18.
            maxTextSize -= 1.0f;
        } else {
            // A size already above 18 also enters this loop even when the text fits.
            while (textWidth > maxWidth || maxTextSize > 18) {
                // Below 12 the size is reset to 12 and the loop stops. A size that first fits at
                // 11 stays 11.
                if (maxTextSize < 12) {
                    maxTextSize = 12;
                    break;
                }
                maxTextSize -= 1.0f;
                p.setTextSize(ScreenUtils.spToPx(maxTextSize));
                textWidth = p.measureText(text);
            }
        }
        uploadActivity.cityField.setTextSize(maxTextSize);
    }
}
