package com.lanlevio.koers.wallpapers;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.lanlevio.koers.wallpapers.utils.FavoritesManager;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Toggles the favorite state of the shown photo. Adding stores it with snackbar progress, and
 * removing reports back through FavoriteResultCallback.
 */
@SuppressWarnings("Convert2Lambda")
class FavoriteClickListener implements View.OnClickListener {

    /* Reference to details. */

    final ImageDetails details;

    FavoriteClickListener(ImageDetails details) {
        this.details = details;

    } // End of Constructor

    @Override
    public void onClick(View v) {

        // One-element array so the progress listener and the UI tasks share one mutable counter,
        // new for each click. It steps 0, 25, 50, 75, 100.
        final int[] progress = { 0 };

        if(!this.details.isFavorite) {

            /* Change the fab's icon. */

            this.details.fab.setImageDrawable(ContextCompat.getDrawable(this.details.getApplicationContext(), R.drawable.ic_pause_black_24dp));

            // Starts empty and indefinite. The progress tasks set its text and show it, and the
            // completion tasks shorten its duration.
            final Snackbar snackbar = Snackbar.make(this.details.coordinatorLayout, "", Snackbar.LENGTH_INDEFINITE);

            /* Store the image to storage and mark the provided ID as favorite. */

            try {

                // isFavorite and the fab tag are set below right after this call. When it throws,
                // nothing is stored, so the photo is not marked and the user is told.
                FavoritesManager.getInstance(this.details.getApplicationContext()).addFavorite(v.getContext().getApplicationContext(), 0, this.details.photoId, new FavoriteProgressListener(this, progress, snackbar));

            } // End of try statement
            catch (ExecutionException | InterruptedException | IOException e) {
                // The failure is sent to Crashlytics together with every detail field of the
                // screen.
                e.printStackTrace();

                /* Crashlytics */
                Crashlytics.log(Log.ERROR, "ImageDetails", "id =\t" + this.details.photoId + "\ncustomPreviewURL =\t" + details.customPreviewUrl + "\nuser =\t" + details.user +
                        "\ntitle =\t" + details.title + "\ndescription =\t" + details.description + "\ncameraBrand =\t" + details.cameraMake + "\ncameraModel =\t" + details.cameraModel + "\nlensBrand =\t" + details.lensBrand +
                        "\nlensModel =\t" + details.lensModel + "\nexposureAperture =\t" + details.aperture + "\nexposureISO = \t" + details.iso + "\nexposureShutterSpeed=\t" + details.shutterSpeed +
                        "\nexposureFocalLength =\t" + details.focalLength + "\nshortURL =\t" + details.shortUrl + "\nlatitude =\t" + details.latitude + "\nlongitude =\t" + details.longitude +
                        "\nusername =\t" + details.username + "\nuserId =\t" + details.userId + "\nuserAvatarURL =\t" + details.userAvatarUrl);
                // The same outcome as a failure that the request reports later.
                new FavoriteProgressListener(this, progress, snackbar).onFailed();
                return;

            } // End of catch statement

            /* Mark the variable as favorite. */

            this.details.isFavorite = true;

            /* Update the tag of the fab. */

            this.details.fab.setTag(this.details.isFavorite);

        } else {

            // On removal, isFavorite, the fab tag and the icon are changed only in
            // FavoriteResultCallback.onFavoriteRemoved.
            FavoritesManager.getInstance(this.details.getApplicationContext()).removeFavoriteNotify(0, this.details.photoId, new FavoriteResultCallback(this));

        } // End of boolean check

    } // End of onClick

} // End of FavoriteClickListener class
