package com.lanlevio.koers.wallpapers;

import android.support.design.widget.Snackbar;

import com.lanlevio.koers.wallpapers.utils.ActionCallbacks;

/**
 * Relays four download stages to the UI thread. Each stage adds 25 to the shared counter, so after
 * the fourth it reads 100.
 */
@SuppressWarnings("Convert2Lambda")
class FavoriteProgressListener implements ActionCallbacks {

    final FavoriteClickListener clickListener;
    final int[] progress;
    final Snackbar snackbar;

    FavoriteProgressListener(FavoriteClickListener clickListener, int[] progress, Snackbar snackbar) {
        this.clickListener = clickListener;
        this.progress = progress;
        this.snackbar = snackbar;

    } // End of Constructor

    @Override
    public void onFirstProgressUpdate() {

        // The counter is raised on the calling thread before posting. The task reads it when it
        // runs, so quick updates can show a later value.
        this.progress[0] = this.progress[0] + 25;

        clickListener.details.runOnUiThread(new ProgressUpdateFirstTask(this));

    } // End of onFirstProgressUpdate

    @Override
    public void onSecondProgressUpdate() {

        this.progress[0] = this.progress[0] + 25;

        clickListener.details.runOnUiThread(new ProgressUpdateSecondTask(this));

    } // End of onSecondProgressUpdate

    @Override
    public void onThirdProgressUpdate() {

        this.progress[0] = this.progress[0] + 25;

        clickListener.details.runOnUiThread(new ProgressUpdateThirdTask(this));

    } // End of onThirdProgressUpdate

    @Override
    public void onFourthProgressUpdate() {

        this.progress[0] = this.progress[0] + 25;

        clickListener.details.runOnUiThread(new ProgressUpdateFourthTask(this));

    } // End of onFourthProgressUpdate

    @Override
    public void onProgressComplete() {

        // Completion always shows 100%, independent of the counter.
        clickListener.details.runOnUiThread(new ProgressCompleteTask(this));

    } // End of onProgressComplete

    @Override
    public void onFavoriteFinished() {

        clickListener.details.runOnUiThread(new FavoriteFinishedTask(this));

    } // End of onFavoriteFinished

} // End of FavoriteProgressListener class
