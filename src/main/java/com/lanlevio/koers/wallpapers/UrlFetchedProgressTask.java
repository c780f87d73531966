/*
 * Queued on the UI thread by onUrlFetched; it refreshes the Snackbar with the download title and
 * the percentage reached so far.
 */
package com.lanlevio.koers.wallpapers;

import android.annotation.SuppressLint;

class UrlFetchedProgressTask implements Runnable {

    final FavoriteProgressListener listener;

    UrlFetchedProgressTask(FavoriteProgressListener listener) {
        this.listener = listener;

    } // End of Constructor

    @Override
    @SuppressLint("SetTextI18n")
    public void run() {
        // The percentage is appended as a plain number with a percent sign, e.g. 75%.
        this.listener.snackbar.setText(this.listener.clickListener.details.getString(R.string.downloading_notification_title) + String.valueOf(this.listener.progress[0]) + "%").show();

    } // End of run

} // End of UrlFetchedProgressTask class
