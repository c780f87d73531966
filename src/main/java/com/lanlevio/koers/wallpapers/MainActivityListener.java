/*
 * Holds a MainActivity reference and implements the Marker interface, declaring no methods of its
 * own.
 */
package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.utils.Marker;

class MainActivityListener implements Marker {
    final MainActivity activity;

    MainActivityListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }
}
