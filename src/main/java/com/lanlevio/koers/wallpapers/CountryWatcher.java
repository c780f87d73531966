/*
 * Refits the UploadActivity country field's text size after each edit so the text fits the field's
 * inner width. It measures with a Paint in 1-unit size steps. When the text fits, it grows up to
 * at most 18. When it overflows, it shrinks until it fits and is at most 18, stopping near 12.
 */
package com.lanlevio.koers.wallpapers;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

class CountryWatcher implements TextWatcher {
    final UploadActivity uploadActivity;

    CountryWatcher(final UploadActivity uploadActivity) {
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

        // Width inside padding. It is 0 before layout, which sends any text to the shrink branch.
        int maxWidth = uploadActivity.countryField.getWidth() - uploadActivity.countryField.getPaddingRight() - uploadActivity.countryField.getPaddingLeft();
        Paint p = new Paint();
        float maxTextSize = ScreenUtils.pxToSp(uploadActivity.countryField.getTextSize());
        p.setTextSize(ScreenUtils.spToPx(maxTextSize));

        final String text = uploadActivity.countryField.getText().toString();
        float textWidth = p.measureText(text);

        // Equal width counts as overflow and takes the shrink branch.
        if (textWidth < maxWidth) {
            while (textWidth < maxWidth && maxTextSize <= 18.0f) {
                maxTextSize += 1.0f;
                p.setTextSize(ScreenUtils.spToPx(maxTextSize));
                textWidth = p.measureText(text);
            }
            // Returns to the last size that fit, or to 18 when the loop stopped at 19.
            maxTextSize -= 1.0f;
        } else {
            // Also runs when the text fits but the size is above 18.
            while (textWidth > maxWidth || maxTextSize > 18) {
                // Floors the size at 12 once it has dropped below. A size that first fits at 11 is
                // kept.
                if (maxTextSize < 12) {
                    maxTextSize = 12;
                    break;
                }
                maxTextSize -= 1.0f;
                p.setTextSize(ScreenUtils.spToPx(maxTextSize));
                textWidth = p.measureText(text);
            }
        }
        // setTextSize(float) takes sp, the unit maxTextSize holds.
        uploadActivity.countryField.setTextSize(maxTextSize);
    }
}
