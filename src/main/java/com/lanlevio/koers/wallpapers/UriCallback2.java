package com.lanlevio.koers.wallpapers;

import android.net.Uri;

/**
 * Receives a Uri when it is ready for the caller.
 */
public interface UriCallback2 {
    void onUriReady(Uri uri);
}
