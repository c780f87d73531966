/*
 * Receives the result of clearing WebView session cookies at logout; the value is cast to Boolean
 * and passed to onSessionCookiesRemoved, which does nothing.
 */
package com.lanlevio.koers.wallpapers;

import android.webkit.ValueCallback;

class SessionCookieRemovalCallback implements ValueCallback {
    final LogoutConfirmListener owner;

    SessionCookieRemovalCallback(final LogoutConfirmListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(Object value) {
        onSessionCookiesRemoved((Boolean) value);
    }

    public void onSessionCookiesRemoved(final Boolean value) {
    }
}
