/*
 * Button handler that only closes the dialog, whichever button was pressed.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
