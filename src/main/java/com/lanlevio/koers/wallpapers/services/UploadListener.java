/*
 * UploadPhoto reports crop outcomes to registered screens through these: a string resource, or an
 * error message text.
 */
package com.lanlevio.koers.wallpapers.services;

import android.support.annotation.StringRes;

public interface UploadListener {
    void showMessageResource (@StringRes int message);

    void showErrorMessage (String cropError);
}
