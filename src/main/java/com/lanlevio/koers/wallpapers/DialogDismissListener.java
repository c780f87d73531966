/*
 * Click handler for the logout dialog's cancel button; whichever button it is attached to, it only
 * dismisses the dialog.
 */
package com.lanlevio.koers.wallpapers;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parent;

    DialogDismissListener(final LogoutClickListener parent) {
        super();
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
