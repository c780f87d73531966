/*
 * Dialog button handler whose only action is to dismiss the clicked dialog, whichever button
 * triggered it.
 */
package com.lanlevio.koers.wallpapers;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    
    CloseDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
