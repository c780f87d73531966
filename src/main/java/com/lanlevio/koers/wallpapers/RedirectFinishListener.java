/*
 * When the OAuth web view's redirect finishes, passes the response string to the callbacks in
 * RequestTokenActivity.pendingRequests in order, then finishes the activity.
 */
package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.UI.OAuthWebViewClient.OnRedirectFinished;

class RedirectFinishListener implements OnRedirectFinished {
    final RequestTokenActivity activity;

    RedirectFinishListener(final RequestTokenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRedirectFinished(final String response) {
        try {
            // Holding the list's lock keeps other code that synchronizes on it from changing the
            // list during the loop.
            synchronized (RequestTokenActivity.pendingRequests) {
                for (int size = RequestTokenActivity.pendingRequests.size(), i = 0; i < size; ++i) {
                    ((TokenResultCallback) RequestTokenActivity.pendingRequests.get(i)).onResult(response);
                }
            }
            this.activity.finish();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
