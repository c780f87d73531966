/*
 * Creates a throwaway MapView and takes it through create, pause and destroy right away, so the
 * maps library is started without keeping a view; any exception is ignored.
 */
package com.lanlevio.koers.wallpapers;

import com.google.android.gms.maps.MapView;

class MapPreloadRunnable implements Runnable {

    final MainActivity activity;

    MapPreloadRunnable (MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try { //Pre-load maps
            MapView mapView = new MapView(activity.getApplicationContext());
            mapView.onCreate(null);
            mapView.onPause();
            mapView.onDestroy();
        } catch (Exception ex) {
            //ignore
        }
    }

}
