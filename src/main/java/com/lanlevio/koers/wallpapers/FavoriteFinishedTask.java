/*
 * Runs on the UI thread when adding a favorite finishes: the progress Snackbar gets a completion
 * text and the fab gets a check icon.
 */
package com.lanlevio.koers.wallpapers;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;

class FavoriteFinishedTask implements Runnable {

    final FavoriteProgressListener listener;

    FavoriteFinishedTask(FavoriteProgressListener listener) {
        this.listener = listener;

    } // End of Constructor

    @Override
    public void run() {
        // Switching to LENGTH_LONG lets the Snackbar, which was built as indefinite, dismiss
        // itself.
        this.listener.snackbar.setText(R.string.favorite_added_notify).setDuration(Snackbar.LENGTH_LONG).show();
        this.listener.clickListener.details.fab.setImageDrawable(ContextCompat.getDrawable(this.listener.clickListener.details.getApplicationContext(), R.drawable.ic_check_black_24dp));

    } // End of run

} // End of FavoriteFinishedTask class
