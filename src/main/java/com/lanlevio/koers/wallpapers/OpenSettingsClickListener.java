/*
 * Dialog button handler that opens the system Settings screen. It then finishes this activity and
 * the activities below it in the task that share its affinity.
 */
package com.lanlevio.koers.wallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    
    OpenSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        activity.finishAffinity();
    }
}
