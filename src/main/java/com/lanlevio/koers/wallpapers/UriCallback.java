/*
 * Callback contract for code that receives a Uri after one is picked.
 */
package com.lanlevio.koers.wallpapers;

import android.net.Uri;

public interface UriCallback {
    void onUriPicked(final Uri uri);
}
