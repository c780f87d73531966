/*
 * Forwards each DrawerLayout event (slide, open, close and state change) unchanged to the
 * activity's drawerToggle, so the toggle's indicator stays in step with the drawer.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final MainActivity activity;

    DrawerStateListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * slideOffset runs from 0 when closed to 1 when fully open and is passed on as is.
     */
    public void onDrawerSlide(final View drawerView, final float slideOffset) {
        this.activity.drawerToggle.onDrawerSlide(drawerView, slideOffset);
    }

    public void onDrawerOpened(final View drawerView) {
        this.activity.drawerToggle.onDrawerOpened(drawerView);
    }

    public void onDrawerClosed(final View drawerView) {
        this.activity.drawerToggle.onDrawerClosed(drawerView);
    }

    public void onDrawerStateChanged(final int newState) {
        this.activity.drawerToggle.onDrawerStateChanged(newState);
    }
}
