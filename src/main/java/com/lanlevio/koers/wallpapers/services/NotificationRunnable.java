/*
 * Runs on its own thread after a recent-photo fetch and, when the fetch succeeded with a non-empty
 * list whose first item is a Photo, posts a notification for that photo unless its id equals
 * either id the PhotoFetchCallback read from preferences. It stores the photo and a screen-width
 * download URL on the NotificationService, writes the id to preferences under both keys so later
 * runs skip it, downloads the image synchronously with Picasso and builds a big-picture
 * notification that opens MainActivity with the photo's page URL as data. A failed download is
 * printed and no notification is shown.
 */
package com.lanlevio.koers.wallpapers.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

import java.io.IOException;
import java.util.List;

class NotificationRunnable implements Runnable {
    final PhotoFetchCallback parent;
    final Result result;
    final Object data;

    NotificationRunnable(PhotoFetchCallback photoFetchCallback,
            Result result,
            Object data) {
        this.parent = photoFetchCallback;
        this.result = result;
        this.data = data;
    }

    @Override
    public void run() {
        // result is compared by reference, so only the BaseMethod.OK instance itself counts as
        // success.
        if ( result == BaseMethod.OK ) {
            // Only the first element's type is checked before the cast below, and only that first
            // element is used afterwards.
            if ((data != null & data instanceof List)&&
                    !((List) data).isEmpty () && (((List) data).get (0) instanceof Photo)) {
                List<Photo> photos = (List<Photo>) data;
                if (photos.get (0) != null) {
                    // Stored before the duplicate check, so the service holds the latest fetched
                    // photo even when no notification follows.
                    parent.service.recentPhoto = photos.get (0);
                    // Both ids were read from preferences when the fetch started; e.g. a stored
                    // recentImageId of "abc" and a fetched photo "abc" means no preference writes
                    // and no notification.
                    if ((
                            !photos.get (0).getId ().equals (parent.recentImageId) &&
                                    !photos.get (0).getId ().equals (parent.shownForId)
                    ) != false) {
                        // Only notify for a photo that has not been shown yet
                        parent.service.prefs.edit ().putString ("recentImageId", photos.get(0).
                                getId()).apply();
                        // Writing the same id under both keys makes the next run's check match on
                        // either of them.
                        parent.service.prefs.edit().putString("notificationShownForId",
                                photos.get(0).getId()).apply();

                        // Appends query parameters asking for a JPEG at quality 80,
                        // entropy-cropped to the screen width; the width is passed as a double, so
                        // a 1080-pixel screen yields "w=1080.0".
                        parent.service.recentImageUrl = parent.service.recentPhoto.getURLS ().get ("raw")
                                + String.format ("?ixlib=rb-0.3.5&q=80&fm=jpg&" +
                                        "crop=entropy&w=%s", (double) ScreenUtils.getScreenWidth (
                                parent.service.
                                        appContext));

                        final NotificationManager mNM = (NotificationManager) parent.service.
                                getSystemService (Context.NOTIFICATION_SERVICE);

                        Intent intent = new Intent (parent.service.appContext, MainActivity.class);
                        intent.setData (
                                Uri.parse (
                                        String.format ("https://unsplash.com/photos/%s",
                                                parent.service.recentPhoto.getId ())
                                ));
                        // Intents that differ only in their data URI are distinct to PendingIntent
                        // matching, so each photo gets its own content intent despite the shared
                        // request code 0.
                        PendingIntent notificationIntent = PendingIntent.getActivity(
                                parent.service.appContext, 0, intent, 0);

                        // getDimension returns device pixels, truncated here to an int for the
                        // square large icon.
                        int size = (int) parent.service.getResources ().getDimension (R.dimen.notification_icon_size);

                        try {
                            // get() blocks on network I/O, and Picasso refuses it on the main
                            // thread, which is why this runs on a separate thread.
                            Bitmap image = Picasso.with (parent.service.appContext)
                                    .load (parent.service.recentImageUrl)
                                    .get ();

                            // Only the large icon is scaled, without filtering; the full bitmap is
                            // kept for the expanded big-picture view.
                            Bitmap scaledImage = Bitmap.createScaledBitmap (image, size, size,
                                    false
                            );

                            // The title fills the notification_title format with the photo's
                            // username, or with the user's name when the username is null.
                            NotificationCompat.Builder mBuilder = new NotificationCompat
                                    .Builder (parent.service.appContext)
                                    .setContentTitle (String.format (parent.service.getResources ().
                                                    getString (R.string
                                                            .notification_title)
                                            , (parent.service.recentPhoto.getUsername ()
                                                    == null) ?
                                                    parent.service.recentPhoto.
                                                            getUser ().
                                                            getName ()
                                                    :
                                                    parent.service.recentPhoto.getUsername ()
                                    )
                                    )
                                    .setContentText (parent.service.recentPhoto.getUsername ())
                                    .setSmallIcon (R.drawable.ic_notification)
                                    .setLargeIcon (scaledImage)
                                    .setStyle (new NotificationCompat.BigPictureStyle ()
                                            .bigPicture (image)
                                    )
                                    .setAutoCancel (true)
                                    .setContentIntent (notificationIntent);

                            // A fixed notification id means each new photo replaces the previous
                            // notification rather than stacking.
                            mNM.notify (NotificationService.NOTIFICATION_ID, mBuilder.build ());
                        } catch (IOException e) {
                            e.printStackTrace ();
                        }
                    }
                }

            }
        }
    }
}
