// Stand-in for Google Play services' GoogleApiAvailability (play-services-base, not served). Without
// Play services there is no licence text to return.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public String getOpenSourceSoftwareLicenseInfo(Context context) {
        return null;
    }
}
