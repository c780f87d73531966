/*
 * Reports whether an HTTPS host accepts a connection within a timeout, without sending a request
 * or reading a response.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ServerReachability {

    private Context context;

    public ServerReachability(Context mContext) {
        context = mContext;
    }

    public boolean isServerReachable(final String urlString, final int timeout) {
        boolean result;
        try {
            // Allow network access on the calling thread (API 9 and above)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                // The permit-all policy stays on the calling thread afterwards, and the check
                // blocks that thread for up to the timeout.
                StrictMode.setThreadPolicy(policy);
            }
            // Open a connection
            URL url = new URL(urlString);
            // A non-HTTPS URL fails this cast, and that, like a malformed URL or a timeout, lands
            // in the catch and yields false.
            HttpsURLConnection urlc = (HttpsURLConnection) url.openConnection();
            urlc.setConnectTimeout(timeout);
            urlc.connect();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

}
