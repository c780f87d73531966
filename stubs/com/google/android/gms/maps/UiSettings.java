// Stand-in for Google Maps' UiSettings (com.google.android.gms:play-services-maps, not served). The
// stand-in map has no controls or gestures, so the settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
