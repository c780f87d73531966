/*
 * Receives the steps of adding a favorite and mirrors them on the details screen. Each of the four
 * step callbacks adds 25 to the shared one-element progress array and queues a task that shows the
 * percentage in the Snackbar, so after all four it reads 100. onFailed undoes the favorite mark,
 * and onFinished queues the completion task.
 */
package com.lanlevio.koers.wallpapers;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;

import com.lanlevio.koers.wallpapers.utils.ActionCallbacks;

@SuppressWarnings("Convert2Lambda")
class FavoriteProgressListener implements ActionCallbacks {

    final FavoriteClickListener clickListener;
    /**
     * One-element array shared with the click listener that made it, so every instance created for
     * the same click updates one count.
     */
    final int[] progress;
    final Snackbar snackbar;

    FavoriteProgressListener(FavoriteClickListener clickListener, int[] progress, Snackbar snackbar) {
        this.clickListener = clickListener;
        this.progress = progress;
        this.snackbar = snackbar;

    } // End of Constructor

    @Override
    public void onInfoFetched() {

        // The sum is taken here, on the calling thread, and the queued task reads the value when
        // it runs, e.g. 25 after the first step.
        this.progress[0] = this.progress[0] + 25;

        clickListener.details.runOnUiThread(new InfoFetchedProgressTask(this));

    } // End of onInfoFetched

    @Override
    public void onInfoSaved() {

        this.progress[0] = this.progress[0] + 25;

        clickListener.details.runOnUiThread(new InfoSavedProgressTask(this));

    } // End of onInfoSaved

    @Override
    public void onUrlFetched() {

        this.progress[0] = this.progress[0] + 25;

        clickListener.details.runOnUiThread(new UrlFetchedProgressTask(this));

    } // End of onUrlFetched

    @Override
    public void onUrlSaved() {

        this.progress[0] = this.progress[0] + 25;

        clickListener.details.runOnUiThread(new UrlSavedProgressTask(this));

    } // End of onUrlSaved

    /**
     * Also called directly by the click listener when starting the request throws.
     */
    @Override
    public void onFailed() {

        // Nothing was stored: the photo is no longer marked and the user is told.
        clickListener.details.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clickListener.details.isFavorite = false;
                clickListener.details.fab.setTag(false);
                clickListener.details.fab.setImageDrawable(ContextCompat.getDrawable(clickListener.details.getApplicationContext(), R.drawable.ic_favorite_border_white_24dp));
                snackbar.setText(R.string.unknown_error).setDuration(Snackbar.LENGTH_LONG).show();
            }
        });

    } // End of onFailed

    @Override
    public void onFinished() {

        clickListener.details.runOnUiThread(new FavoriteFinishedTask(this));

    } // End of onFinished

} // End of FavoriteProgressListener class
