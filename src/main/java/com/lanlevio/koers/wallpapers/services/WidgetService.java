/*
 * Drives home-screen widgets that show favorite photos: for each widget id it decides whether to
 * redraw, builds RemoteViews with a next button and a tap-to-open-details intent, and loads the
 * photo's saved JPEG from the app's favorites folder with Picasso. A widget keeps its photo until
 * its next button sends a NextImage broadcast, which handleWidgetAction turns into a forced update
 * that takes the next favorite. The per-widget photo ids, the set of updated widgets and the last
 * read size live on the instance getInstance returns. With no favorites at all, the widget
 * switches to an error layout that opens MainActivity.
 */
package com.lanlevio.koers.wallpapers.services;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.ImageDetails;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.Widget;
import com.lanlevio.koers.wallpapers.utils.FavoritesManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WidgetService extends Service {

    /**
     * volatile, so a value written by one thread is seen by others that read it.
     */
    static volatile WidgetService instance;

    /**
     * Widget ids, as strings, that have had a full update; forgetWidgets removes them when widgets
     * are deleted.
     */
    private final List<String> updatedWidgetIds = new ArrayList<> ();
    /**
     * One size shared by all widgets, so sizeChanged compares against whichever widget was updated
     * or resized last.
     */
    private int widgetMaxHeight, widgetMaxWidth;
    /**
     * Maps a widget id to the id of the photo it shows, so a redraw for size can show the same
     * photo again.
     */
    private LinkedHashMap<Integer, String> photoIdsByWidget = new LinkedHashMap<> ();

    /**
     * Set by NextImage for the tapped widget and cleared in the finally block once it is updated.
     */
    private boolean nextRequested = false;

    public static FirebaseAnalytics analytics;

    /**
     * Creates the shared instance on first use and returns that same object afterwards.
     */
    public static WidgetService getInstance () {
        if (instance == null)
            instance = new WidgetService ();
        return instance;
    }


    public void startWidgetService (Context context) {
        // getClass() is WidgetService, so this asks the system to start it; onStartCommand then
        // makes it sticky.
        context.startService (new Intent (context, getClass ()));
    }

    @Nullable
    @Override
    public IBinder onBind (Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        super.onStartCommand (intent, flags, startId);
        return START_STICKY;
    }

    public void enableAnalytics (Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (context);
        // Tracking counts as allowed when the user never set the preference; the collection
        // setting is applied before the widget event is logged.
        final boolean trackingAllowed = prefs.getBoolean ("trackingAllowed", true);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance (context);
        analytics.setAnalyticsCollectionEnabled (trackingAllowed);
        Bundle params = new Bundle ();
        params.putString ("app_open", "WIDGET ENABLED");
        analytics.logEvent ("widget", params);
    }

    public void handleWidgetAction (Context context, Intent intent) {

        // getAction() must be non-null or equals throws; any action other than NextImage is
        // ignored.
        if (intent.getAction ().equals ("NextImage")) {
            // Forces the single widget id from the intent to take a new favorite even when its
            // size is unchanged; INVALID_APPWIDGET_ID is passed on when the extra is missing.
            nextRequested = true;
            Toast.makeText (context, R.string.fetching_message, Toast.LENGTH_LONG).show ();
            updateWidgets (context, AppWidgetManager.getInstance (context),
                    new int[]{intent.getIntExtra (AppWidgetManager.EXTRA_APPWIDGET_ID,
                            AppWidgetManager.INVALID_APPWIDGET_ID)});
        }
    }


    public void updateWidgets (final Context context,
            final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        FavoritesManager.getInstance (context);
        Log.d (getClass ().getSimpleName (), "onUpdate");

        // Photos are read as "<photo id>.jpg" in this folder; e.g. id "abc" gives
        // files/favorites/abc.jpg.
        File root = new File (context.getFilesDir (), "/favorites");

        // Goes through the widgets the caller asks to update.
        for (int widgetId : appWidgetIds) {
            // Update a widget the first time it is seen, when its size changed,
            // or when the next image was requested
            boolean isFirstUpdate = !updatedWidgetIds.contains (String.valueOf (widgetId));
            // Compared with the last size stored on the service, not with a size kept for this
            // widget.
            boolean sizeChangedSinceLast =
                    sizeChanged (appWidgetManager.getAppWidgetOptions (widgetId).
                                    getInt (AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH),
                            appWidgetManager.getAppWidgetOptions (widgetId).
                                    getInt (AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
            // E.g. a widget seen before, same size and no next tap gives false for all three, and
            // that widget is left untouched.
            boolean doUpdate =
                    isFirstUpdate | sizeChangedSinceLast | nextRequested;
            if (doUpdate) {
                // Marking the widget as seen makes later calls skip it unless its size changes or
                // next is requested.
                updatedWidgetIds.add (String.valueOf (widgetId));

                // These values become the reference for the next sizeChanged call.
                widgetMaxWidth = appWidgetManager.getAppWidgetOptions(widgetId).
                        getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                widgetMaxHeight = appWidgetManager.getAppWidgetOptions(widgetId).
                        getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

                RemoteViews views = new RemoteViews (context.getPackageName (), R.layout.widget);

                // The next button broadcasts NextImage for this widget
                final Intent nextIntent = new Intent (context, Widget.class);
                nextIntent.setAction ("NextImage");
                nextIntent.putExtra (AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                // Using widgetId as the request code keeps each widget's next intent separate;
                // FLAG_ONE_SHOT lets it fire once, and every redraw creates a fresh one.
                PendingIntent pendingIntentNext =
                        PendingIntent.getBroadcast (context, widgetId, nextIntent,
                                PendingIntent.FLAG_ONE_SHOT);
                views.setOnClickPendingIntent (R.id.nextbutton, pendingIntentNext);
                try {
                    Photo image;
                    // Reuses the widget's stored photo unless next was requested; on the first
                    // update, or after a next tap, the else branch takes the next favorite.
                    if (photoIdsByWidget.get (widgetId) != null &&
                            !photoIdsByWidget.get (widgetId).isEmpty () &&
                            !nextRequested) {
                        image = FavoritesManager.getInstance (context).
                                readPhotoInfo (photoIdsByWidget.get (widgetId));
                        nextRequested = false;
                        // Pushes a loading state, with the progress bar shown and the old image
                        // cleared, before the reload.
                        views.setViewVisibility (R.id.progressBar, View.VISIBLE);
                        views.setImageViewBitmap (R.id.widget_imageview, null);
                        appWidgetManager.updateAppWidget (widgetId, views);
                    } else {
                        image = FavoritesManager.getInstance (context).
                                nextFavorite();
                    }
                    if (image != null) {
                        // Remembering the id makes later size-driven redraws of this widget show
                        // the same photo.
                        photoIdsByWidget.put (widgetId, image.getId ());
                        final File img = new File (root, image.getId () + ".jpg");

                        Intent detailIntent = new Intent (context, ImageDetails.class);
                        detailIntent.putExtra ("id", image.getId ());
                        detailIntent.putExtra ("launched_from", "Widget");

                        // The widget id as request code gives each widget its own detail
                        // PendingIntent; FLAG_UPDATE_CURRENT puts this photo's id in it.
                        PendingIntent pendingIntent = PendingIntent.getActivity (context, widgetId,
                                detailIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        views.setOnClickPendingIntent (R.id.widget_imageview, pendingIntent);

                        // The larger dimension, doubled, sets a square decode size; e.g. 250 by
                        // 180 gives 500 by 500.
                        int targetSize = Math.max (widgetMaxWidth, widgetMaxHeight);
                        // Picasso's RemoteViews target pushes the loaded bitmap to this widget id
                        // when the load finishes, separately from the updateAppWidget call below.
                        Picasso.with (context.getApplicationContext ()).
                                load (img).resize (targetSize * 2, 2 * targetSize).noFade ()
                                .into (views, R.id.widget_imageview, new int[]{widgetId});

                        views.setViewVisibility (R.id.progressBar, View.GONE);

                        Intent shareIntent = new Intent (context, ImageDetails.class);
                        shareIntent.putExtra ("id", image.getId ());
                        shareIntent.putExtra ("action", "share");
                    } else {
                        // Only an empty favorites list switches to the error layout; when
                        // favorites exist but no photo came back, the normal layout with its next
                        // button is pushed.
                        if (FavoritesManager.getInstance (context).getFavoriteIds ().size () == 0) {
                            Log.d (getClass ().getSimpleName (), "Image is null");
                            views = new RemoteViews (context.getPackageName (), R.layout.widget_error);
                            Intent intent = new Intent (context, MainActivity.class);
                            intent.putExtra ("launched_from", "Widget");
                            // Request code 0 with no flags makes every widget share this one
                            // PendingIntent to MainActivity.
                            PendingIntent pendingIntent =
                                    PendingIntent.getActivity (context, 0, intent, 0);
                            views.setOnClickPendingIntent (R.id.error_container,
                                    pendingIntent);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace ();
                } finally {
                    // Runs inside the loop, so when several ids are passed, a next request forces
                    // only the first widget that gets updated, and it is cleared even after an
                    // IOException.
                    nextRequested = false;
                }
                // Pushes this widget's final views, whichever layout was chosen above.
                appWidgetManager.updateAppWidget (widgetId, views);
            }
        }
    }

    /**
     * Stores the new maximum size on the service, then runs the normal update for that one widget.
     */
    public void onWidgetOptionsChanged (Context context,
            AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        widgetMaxWidth =
                newOptions.getInt (AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        widgetMaxHeight =
                newOptions.getInt (AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        Log.d (getClass ().getSimpleName (), "onAppWidgetOptionsChanged");
        updateWidgets (context, appWidgetManager, new int[]{appWidgetId});
    }

    /**
     * Removing the id means that if the same id is updated again, it counts as a first update.
     */
    public void forgetWidgets (Context context, int[] appWidgetIds) {
        // Remove references to destroyed widgets.
        for (int appWidgetId : appWidgetIds) {
            updatedWidgetIds.remove (String.valueOf (appWidgetId));
        }
    }

    /**
     * The parameters shadow the fields, so this. refers to the stored size; e.g. stored 250 by 180
     * and new 250 by 200 returns true.
     */
    private boolean sizeChanged (int widgetMaxWidth, int widgetMaxHeight) {
        return (widgetMaxWidth != this.widgetMaxWidth) ||
                (widgetMaxHeight != this.widgetMaxHeight);
    }
}
