/*
 * Single-method listener that is given a selected position as an int.
 */
package com.lanlevio.koers.wallpapers;

public interface PositionCallback {
    void onPositionSelected(int position);
}
