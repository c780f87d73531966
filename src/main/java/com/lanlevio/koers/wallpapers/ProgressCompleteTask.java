package com.lanlevio.koers.wallpapers;

import android.annotation.SuppressLint;
import android.support.design.widget.Snackbar;

/**
 * Shows a fixed 100% regardless of the counter, and switches the indefinite snackbar to a short
 * duration so it goes away.
 */
class ProgressCompleteTask implements Runnable {

    final FavoriteProgressListener listener;

    ProgressCompleteTask(FavoriteProgressListener listener) {
        this.listener = listener;

    } // End of Constructor

    @Override
    @SuppressLint("SetTextI18n")
    public void run() {
        this.listener.snackbar.setText(this.listener.clickListener.details.getString(R.string.downloading_notification_title) + String.valueOf(100) + "%").setDuration(Snackbar.LENGTH_SHORT).show();

    } // End of run

} // End of ProgressCompleteTask class
