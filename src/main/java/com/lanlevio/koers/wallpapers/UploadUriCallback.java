/*
 * Single-method callback that is given a Uri.
 */
package com.lanlevio.koers.wallpapers;

import android.net.Uri;

public interface UploadUriCallback {
    void onUriReady(Uri uri);
}
