/*
 * Dialog button handler that opens the system Settings screen and then finishes the welcome
 * activity together with the activities below it that share its affinity.
 */
package com.lanlevio.koers.wallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WelcomeOpenSettingsClickListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    WelcomeOpenSettingsClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored; any button wired to this listener does the same.
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        activity.finishAffinity();
    }
}
