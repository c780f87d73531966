/*
 * Click handler that toggles the start-side navigation drawer, closing it if it is open and
 * opening it otherwise.
 */
package com.lanlevio.koers.wallpapers;

import android.view.Gravity;
import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerToggleClickListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (this.activity.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.activity.drawerLayout.closeDrawer(Gravity.START);
            // syncState follows either change, so the toggle's indicator matches the drawer state
            // just requested.
            this.activity.drawerToggle.syncState();
        } else {
            this.activity.drawerLayout.openDrawer(Gravity.START);
            this.activity.drawerToggle.syncState();
        }
    }
}
