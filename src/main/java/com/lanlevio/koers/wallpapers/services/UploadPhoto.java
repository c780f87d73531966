/*
 * Service that uploads a photo described by a start intent's extras, plus static code that routes
 * crop results from the app's activities to registered UploadListener screens.
 * registerCropCallback and registerActivityCallback attach listeners to UploadActivity and
 * MainActivity; those listeners call handleCropResult, which, like dispatchCropError, reports the
 * outcome to every pending listener. The static listener list is guarded by synchronizing on
 * itself and is emptied when the service is destroyed, so screens have to register again
 * afterwards.
 */
package com.lanlevio.koers.wallpapers.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.EditablePhoto;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.UploadActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadPhoto  extends Service{

    static final String logTag = UploadPhoto.class.getSimpleName ();

    /**
     * Static, so it outlives any single service instance and keeps UploadActivity references until
     * onDestroy clears it.
     */
    private static final List<UploadListener> pendingListeners = new ArrayList<> ();


    /**
     * Logs the crop file path, then sends exit_message to every pending listener; with no
     * listeners registered it only logs.
     */
    static void handleCropResult(Context context, @NonNull Uri resultUri) throws FileNotFoundException {
        Log.d (logTag, "handleCropResult\t");
        String filepath = resultUri.getPath ();
        Log.d (logTag, "filepath =\t" + filepath);

        final File imagePath = new File (filepath);
        if (imagePath.exists ()) {
        }

        synchronized (pendingListeners) {
            int len = pendingListeners.size ();
            // Holding the lock stops registerCropCallback on another thread from adding to the
            // list during the loop.
            for (int i = 0; i < len; i++) {
                pendingListeners.get (i).showMessageResource (R.string.exit_message);
            }
        }
    }

    /**
     * contains() keeps the activity from being listed twice when registered repeatedly, but a new
     * UploadCropListener is created and added on every call.
     */
    public static void registerCropCallback (Context context, UploadActivity activity) {
        activity.addUploadListener (new UploadCropListener (context));
        // The upload screen shows the crop outcomes itself.
        synchronized (pendingListeners) {
            if (!pendingListeners.contains (activity))
                pendingListeners.add (activity);
        }
    }


    public static void registerActivityCallback (MainActivity activity) {
        activity.addActivityResultListener (new MainActivityCropListener(activity));
    }


    /**
     * With an error in the UCrop result intent every listener gets its localized message; with no
     * error they get exit_message, as after a handled crop.
     */
    public static void dispatchCropError (@NonNull Intent data) {
        final Throwable cropError = UCrop.getError (data);
        if (cropError != null) {
            Log.e (logTag, "handleCropError: ", cropError);
            synchronized (pendingListeners) {
                int len = pendingListeners.size ();
                for (int i = 0; i < len; i++) {
                    pendingListeners.get (i).showErrorMessage (cropError.getLocalizedMessage ());
                }
            }
        } else {
            synchronized (pendingListeners) {
                int len = pendingListeners.size ();
                for (int i = 0; i < len; i++) {
                    pendingListeners.get (i).showMessageResource (R.string.exit_message);
                }
            }
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent is then
     * null, which the check below skips, so no upload is repeated.
     */
    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        Log.d (logTag, "onStartCommand");
        if (intent != null) // start upload process
            onBind (intent);
        super.onStartCommand (intent, flags, startId);
        return Service.START_STICKY;
    }

    /**
     * Called directly by onStartCommand as well as by binding; it builds an EditablePhoto from the
     * extras, starts the upload and returns null, so binders get no interface.
     */
    @Nullable
    @Override
    public IBinder onBind (Intent intent) {
        Log.d (logTag, "onBind");
        Bundle args = intent.getExtras ();
        // An intent with no extras, or with an empty bundle, starts no upload.
        if (args != null && !args.isEmpty ()) {

            // The "photo" extra must be a serialized File; every other field is an optional string
            // that Bundle.getString returns as null when absent.
            EditablePhoto photo = new EditablePhoto (
                    (File) args.getSerializable ("photo"),
                    null,
                    false,
                    args.getString ("latitude"),
                    args.getString ("longitude"),
                    args.getString ("name"),
                    args.getString ("city"),
                    args.getString ("country"),
                    args.getString ("confidential"),
                    args.getString ("make"),
                    args.getString ("model"),
                    args.getString ("exposure_time"),
                    args.getString ("aperture_value"),
                    args.getString ("focal_length"),
                    args.getString ("iso_speed_ratings")
            );

            try {
                photo.uploadPhoto (getApplicationContext (), new UploadCallback (this));
            } catch (IOException e) {
                e.printStackTrace ();
            }
        }
        return null;
    }

    @Override
    public void onDestroy () {
        // Drops every registered screen when the service ends, so the static list no longer holds
        // those activities.
        pendingListeners.clear ();
    }
}
