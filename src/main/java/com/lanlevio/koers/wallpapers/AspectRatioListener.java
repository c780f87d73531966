/*
 * Turns a checkbox toggle into a crop ratio for the SetWallpaper activity's crop view. It takes
 * the screen's height-to-width ratio as seen in portrait and searches for a small integer fraction
 * close to it. It then passes that fraction to cropView.setCustomRatio. Both branches run the same
 * search. When checked, the first argument is doubled, matching WallpaperSetter, which scales to
 * twice the screen width when the activity's ratioCheckBox is checked.
 */
package com.lanlevio.koers.wallpapers;

import android.content.res.Configuration;
import android.widget.CompoundButton;

class AspectRatioListener implements CompoundButton.OnCheckedChangeListener {
    final SetWallpaper wallpaperActivity;

    AspectRatioListener(final SetWallpaper wallpaperActivity) {
        this.wallpaperActivity = wallpaperActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, final boolean isChecked) {
        // Starting at Double.MAX_VALUE lets the first finite difference become the best. If
        // decimal is NaN, no difference ever compares smaller, so both best values stay 0.
        double minDifference = Double.MAX_VALUE;
        int bestDenominator = 0, bestNumerator = 0;

        if (isChecked) {

            float heightPixels = 0;
            float widthPixels = 0;

            // In landscape the display metrics are swapped so heightPixels holds the longer side,
            // as in portrait. Any other orientation value leaves both at 0, and 0/0 makes decimal
            // NaN.
            switch (wallpaperActivity.getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    heightPixels = wallpaperActivity.getResources().getDisplayMetrics().widthPixels;
                    widthPixels = wallpaperActivity.getResources().getDisplayMetrics().heightPixels;
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    heightPixels = wallpaperActivity.getResources().getDisplayMetrics().heightPixels;
                    widthPixels = wallpaperActivity.getResources().getDisplayMetrics().widthPixels;
                    break;
            }
            float decimal = Math.abs(heightPixels / widthPixels);

            //Ratio algorithm
            for (int i = 0, firstNum = 1, secondNum = 1; i < 100; i++) {
                // Steps the fraction toward the target: below it, the numerator grows; otherwise
                // the denominator grows, for 100 steps. Only a strictly smaller difference
                // replaces the best. For example, 1920 by 1080 gives about 1.7778; after about 25
                // steps the search reaches 16/9, and later equal values such as 32/18 can't
                // displace it.
                if (((double) firstNum / secondNum) - decimal < 0) firstNum++;
                else secondNum++;

                double diff = Math.abs(((double) firstNum / secondNum) - decimal);
                if (diff < minDifference) {
                    minDifference = diff;
                    bestNumerator = firstNum;
                    bestDenominator = secondNum;
                }
            }
            // With the 16/9 example this calls setCustomRatio(18, 16): the denominator is doubled
            // for the wider area.
            wallpaperActivity.cropView.setCustomRatio(2 * bestDenominator, bestNumerator);
        } else {

            float heightPixels = 0;
            float widthPixels = 0;

            // Same landscape swap as the checked branch, written with the assignments in the other
            // order.
            switch (wallpaperActivity.getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    widthPixels = wallpaperActivity.getResources().getDisplayMetrics().heightPixels;
                    heightPixels = wallpaperActivity.getResources().getDisplayMetrics().widthPixels;
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    heightPixels = wallpaperActivity.getResources().getDisplayMetrics().heightPixels;
                    widthPixels = wallpaperActivity.getResources().getDisplayMetrics().widthPixels;
                    break;
            }

            float decimal = Math.abs(heightPixels / widthPixels);

            //Ratio algorithm
            for (int i = 0, firstNum = 1, secondNum = 1; i < 100; i++) {
                if (((double) firstNum / secondNum) - decimal < 0) firstNum++;
                else secondNum++;

                double diff = Math.abs(((double) firstNum / secondNum) - decimal);
                if (diff < minDifference) {
                    minDifference = diff;
                    bestNumerator = firstNum;
                    bestDenominator = secondNum;
                }
            }
            // Unchecked, the same 16/9 screen gives setCustomRatio(9, 16).
            wallpaperActivity.cropView.setCustomRatio(bestDenominator, bestNumerator);
        }
    }
}
