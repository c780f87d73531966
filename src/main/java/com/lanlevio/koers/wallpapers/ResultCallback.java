/*
 * Single-method callback that receives a path string.
 */
package com.lanlevio.koers.wallpapers;

public interface ResultCallback {
    void onResult(String path);
}
