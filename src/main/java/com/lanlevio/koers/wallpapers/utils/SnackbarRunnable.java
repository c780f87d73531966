/*
 * A Runnable that shows a long snackbar with the checking-login message on the anchor view, and
 * does nothing when the anchor is null.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.lanlevio.koers.wallpapers.R;

final class SnackbarRunnable implements Runnable {
    final View anchorView;

    SnackbarRunnable(View snackbarAnchor) {
        this.anchorView = snackbarAnchor;
    }

    @Override
    public void run() {
        if(anchorView != null) {
            final Snackbar snackbar = Snackbar.make(anchorView, R.string.checking_login, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }
}
