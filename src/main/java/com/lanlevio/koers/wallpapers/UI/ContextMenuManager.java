/*
 * Tracks one feed context menu through a lazily created shared instance. show acts as a toggle:
 * with no menu it builds and shows one, otherwise it dismisses the current one. The menu reference
 * is cleared by ContextMenuDismissListener when the popup closes and by onViewDetachedFromWindow,
 * and scrolling a list this manager is registered on dismisses an open menu.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ContextMenuManager extends RecyclerView.OnScrollListener
        implements View.OnAttachStateChangeListener {

    private static ContextMenuManager instance;

    FeedContextMenu menu;

    boolean showing;
    private boolean dismissing;

    public static ContextMenuManager getInstance() {
        if (instance == null) {
            instance = new ContextMenuManager();
        }
        return instance;
    }

    private ContextMenuManager() {
    }

    public void show(Context context, View anchorView,
                     FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        if (menu == null) {
            showMenu(context, anchorView, listener);
        } else {
            dismiss();
        }
    }

    private void showMenu(Context context, View anchorView, FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        // Guards against a second creation while one is being set up; the flag is cleared again
        // once show returns.
        if (showing) {
            return;
        }
        showing = true;
        menu = new FeedContextMenu(context, anchorView);
        menu.setFeedMenuItemClickListener(listener);
        menu.setOnDismissListener(new ContextMenuDismissListener(this));
        menu.show();
        showing = false;
    }

    public void dismiss() {
        if (dismissing) {
            return;
        }
        // The flag turns any dismiss call made while a dismissal is in progress into a no-op.
        dismissing = true;
        performDismiss();
    }

    private void performDismiss() {
        menu.dismiss();
        dismissing = false;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // When the view this manager listens to leaves the window, the menu is forgotten, so the
        // next show call builds a new one rather than dismissing.
        menu = null;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (menu != null) {
            dismiss();
        }
    }
}
