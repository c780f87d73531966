package com.lanlevio.koers.wallpapers;

import android.webkit.ValueCallback;

class SessionCookieRemovalCallback implements ValueCallback {
    final LogoutConfirmListener owner;

    SessionCookieRemovalCallback(final LogoutConfirmListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(Object cookie) {
        // The value must be a Boolean or the cast throws. The removal result goes unused.
        onSessionCookiesRemoved((Boolean) cookie);
    }

    public void onSessionCookiesRemoved(final Boolean value) {
    }
}
