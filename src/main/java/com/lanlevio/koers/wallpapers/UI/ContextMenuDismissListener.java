/*
 * Resets the manager when its popup closes, clearing the showing flag and dropping the menu so
 * that the next show call builds a new one.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.widget.PopupMenu;

class ContextMenuDismissListener implements PopupMenu.OnDismissListener {

    final ContextMenuManager manager;

    ContextMenuDismissListener(ContextMenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        manager.showing = false;
        manager.menu = null;
    }
}
