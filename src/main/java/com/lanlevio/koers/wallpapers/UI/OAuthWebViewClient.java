/*
 * Watches a WebView during the OAuth sign-in. When the page redirects to the local redirect
 * address, it pulls the authorization code out of the url and hands it to a listener.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.net.Uri;
import android.os.StrictMode;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OAuthWebViewClient extends WebViewClient {
    private OnRedirectFinished redirectListener;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any other url returns false, so the WebView keeps loading it itself.
        if (url == null || !url.startsWith("http://localhost/redirect")) {
            return false;
        }
        // Replaces the calling thread's StrictMode policy with one that permits everything. The
        // change stays in effect after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Passes the "code" parameter to the listener, so "…/redirect?code=abc&state=x" gives
        // "abc".
        String code = Uri.parse(url).getQueryParameter("code");
        // Uri.getQueryParameter returns null when the url has no "code" parameter, so the listener
        // can receive null.
        if (redirectListener != null) {
            redirectListener.onRedirectFinished(code);
        }
        // Returning true stops the WebView from loading the redirect url.
        return true;
    }

    public OAuthWebViewClient(OnRedirectFinished onRedirectFinished) {
        this.redirectListener = onRedirectFinished;
    }

    public interface OnRedirectFinished {
        void onRedirectFinished(String code);
    }
}
