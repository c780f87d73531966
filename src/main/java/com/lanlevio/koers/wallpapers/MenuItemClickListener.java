/*
 * Passes toolbar menu clicks to the activity's drawerToggle and returns its answer, true when the
 * toggle handled the item.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final MainActivity activity;

    MenuItemClickListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onMenuItemClick(final MenuItem item) {
        return this.activity.drawerToggle.onOptionsItemSelected(item);
    }
}
