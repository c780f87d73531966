package com.lanlevio.koers.wallpapers.UI;

import android.os.StrictMode;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OAuthWebViewClient extends WebViewClient {
    private OnRedirectFinished redirectListener;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the localhost redirect is intercepted, and every other url loads in the WebView
        // normally.
        if (url == null || !url.startsWith("http://localhost/redirect")) {
            return false;
        }
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Passes the text between the first and second "=" to the listener, so
        // "…/redirect?code=abc" gives "abc". A url with no "=" throws
        // ArrayIndexOutOfBoundsException.
        String[] split = url.split("=");
        if (redirectListener != null) {
            redirectListener.onRedirectFinished(split[1]);
        }
        return true;
    }

    public OAuthWebViewClient(OnRedirectFinished onRedirectFinished) {
        this.redirectListener = onRedirectFinished;
    }

    public interface OnRedirectFinished {
        void onRedirectFinished(String str);
    }
}
