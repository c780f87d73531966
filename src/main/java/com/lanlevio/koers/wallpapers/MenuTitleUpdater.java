/*
 * Runnable that copies a menu item's title onto the activity's toolbar; since it touches a view,
 * it must run on the main thread.
 */
package com.lanlevio.koers.wallpapers;

import android.view.MenuItem;

class MenuTitleUpdater implements Runnable {
    final MainActivity activity;
    final MenuItem item;

    MenuTitleUpdater(final MainActivity activity, final MenuItem item) {
        super();
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        activity.toolbar.setTitle(this.item.getTitle());
    }
}
