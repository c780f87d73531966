/*
 * Refits the UploadActivity area field's text size after each edit, including setText from reverse
 * geocoding. It measures with a Paint in 1-unit steps. Text that fits grows the size up to at most
 * 18; text that overflows shrinks it until it fits and is at most 18, never much below 12.
 */
package com.lanlevio.koers.wallpapers;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

class LocationNameWatcher implements TextWatcher {
    final UploadActivity uploadActivity;

    LocationNameWatcher(final UploadActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The field's inner width is 0 before layout, which forces the shrink branch.
        int maxWidth = uploadActivity.areaField.getWidth() - uploadActivity.areaField.getPaddingRight() - uploadActivity.areaField.getPaddingLeft();
        Paint p = new Paint();
        float maxTextSize = ScreenUtils.pxToSp(uploadActivity.areaField.getTextSize());
        p.setTextSize(ScreenUtils.spToPx(maxTextSize));

        final String text = uploadActivity.areaField.getText().toString();
        float textWidth = p.measureText(text);

        // A width equal to maxWidth is treated as overflow.
        if (textWidth < maxWidth) {
            while (textWidth < maxWidth && maxTextSize <= 18.0f) {
                maxTextSize += 1.0f;
                p.setTextSize(ScreenUtils.spToPx(maxTextSize));
                textWidth = p.measureText(text);
            }
            // Backs off one step to the last fitting size, or to 18 when growth stopped at 19.
            maxTextSize -= 1.0f;
        } else {
            // A fitting size above 18 also enters here.
            while (textWidth > maxWidth || maxTextSize > 18) {
                // Resets to 12 once the size drops below it. A size that fits at 11 is kept.
                if (maxTextSize < 12) {
                    maxTextSize = 12;
                    break;
                }
                maxTextSize -= 1.0f;
                p.setTextSize(ScreenUtils.spToPx(maxTextSize));
                textWidth = p.measureText(text);
            }
        }
        uploadActivity.areaField.setTextSize(maxTextSize);
    }
}
