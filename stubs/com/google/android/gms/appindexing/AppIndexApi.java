// Stand-in for Google app indexing's AppIndexApi (play-services-appindexing, not served): the view
// starts and ends are only logged.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {

    public void start(GoogleApiClient client, Action action) {
        Log.d("AppIndex", "start " + action.name + " " + action.appUri);
    }

    public void end(GoogleApiClient client, Action action) {
        Log.d("AppIndex", "end " + action.name + " " + action.appUri);
    }
}
