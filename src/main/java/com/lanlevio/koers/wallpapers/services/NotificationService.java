/*
 * Background service, started by the half-day alarm, that on Wi-Fi and for a logged-in user asks
 * for the most recent photo and hands the result to PhotoFetchCallback, which posts a notification
 * through NotificationRunnable. onCreate sets up preferences, the context and a background
 * HandlerThread; each start command checks the network and then either fetches or stops the
 * service. The fields are package-visible so the callback and runnable can read and write them.
 */
package com.lanlevio.koers.wallpapers.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class NotificationService extends Service {

    /**
     * Shared with NotificationRunnable so every new-photo notification uses this one id.
     */
    public static int NOTIFICATION_ID = 1;
    public static int FOREGROUND_ID = 2;
    Context appContext;

    SharedPreferences prefs;

    /**
     * Written by NotificationRunnable with each fetched first photo and read back when it builds
     * the notification.
     */
    Photo recentPhoto=null;

    String recentImageUrl;

    /**
     * Background-priority thread started in onCreate and quit in onDestroy.
     */
    HandlerThread thread;

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        Fabric.with (this, new Crashlytics ());
        // checkNetwork runs before prefs is reassigned on the next line, which works because
        // onCreate has already set prefs for loadRecentPhoto to read.
        checkNetwork (startId);
        prefs = PreferenceManager.getDefaultSharedPreferences (getApplicationContext ());
        // START_NOT_STICKY means a killed service is not restarted by the system until something
        // starts it again, such as the next alarm.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy () {
        thread.quit ();
        super.onDestroy ();
    }

    @Override
    public void onCreate () {
        super.onCreate ();
        prefs = PreferenceManager.getDefaultSharedPreferences (getApplicationContext ());
        appContext = this;
        thread = new HandlerThread ("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start ();
    }


    /**
     * Loads the recent photo when the active network is Wi-Fi.
     * Otherwise, stops the service.
     *
     * @param startId
     * - The starting id of the current start request
     */

    private void checkNetwork (int startId) {
        ConnectivityManager cm = ((ConnectivityManager) getSystemService (
                Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo ();

        // No network and mobile data both stop the service, and only Wi-Fi loads the photo.
        if (activeNetwork != null && activeNetwork.getType () != ConnectivityManager.TYPE_MOBILE ) {
            if (activeNetwork.getType () == ConnectivityManager.TYPE_WIFI) {
                loadRecentPhoto();
            }else{
                stopSelf ();
            }
        } else {
            stopSelf ();
        }
    }

    public void loadRecentPhoto () {
        // Only a user who has logged in gets a fetch; otherwise the method returns without doing
        // anything.
        if (prefs.contains ("hasLoggedIn")) {
            // set current token
            UnsplashOAUTHClient.getSavedAccessToken (prefs);

            UnsplashOAUTHClient.setShouldWaitForWelcomeScreen (false);

            UnsplashOAUTHClient.with (getApplicationContext ());
            // An Integer stored under this key would make getString throw ClassCastException, so
            // the entry is removed before reading.
            if (prefs.getAll ().get ("recentImageId") instanceof Integer) {
                // corrupt preference loading
                prefs.edit ().remove ("recentImageId").apply ();
            }

            if (prefs.getAll ().get ("notificationShownForId") instanceof Integer) {
                // corrupt preference loading
                prefs.edit ().remove ("notificationShownForId").apply ();
            }
            String recentImageId = prefs.getString ("recentImageId", "");
            String notificationImageId = prefs.getString ("notificationShownForId", "");

            try {
                // Passes both stored ids so the callback can skip a photo that was already
                // notified; fetch setup errors are printed and no notification follows.
                Photo.getRecents (this.appContext.getApplicationContext (), 1, 1, new PhotoFetchCallback (this,
                        recentImageId,
                        notificationImageId));
            } catch (IOException | InterruptedException | ExecutionException e) {
                e.printStackTrace ();
            }
        }
    }

    @Override
    public IBinder onBind (Intent intent) {
        // Binding also runs the network check, with start id 0, and returns no binder, so a bound
        // client gets no interface.
        checkNetwork (0);
        return null;
    }

}
