/*
 * Receives the result of removing all WebView cookies at logout; the value is cast to Boolean and
 * passed to onCookiesRemoved, which does nothing with it.
 */
package com.lanlevio.koers.wallpapers;

import android.webkit.ValueCallback;

class CookieRemovalCallback implements ValueCallback {
    final LogoutConfirmListener owner;

    CookieRemovalCallback(final LogoutConfirmListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(Object value) {
        onCookiesRemoved((Boolean) value);
    }

    public void onCookiesRemoved(final Boolean value) {
    }
}
