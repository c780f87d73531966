/*
 * Click handler that asks before logging out. It shows an AlertDialog on the activity's
 * hostContext whose positive button runs LogoutConfirmListener and whose neutral cancel button
 * only dismisses.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v7.app.AlertDialog;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final MainActivity activity;

    LogoutClickListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.hostContext);
        builder.setTitle(R.string.logout_title);
        builder.setMessage(R.string.logout_message);
        // Nothing is cleared until this button is pressed; closing the dialog any other way leaves
        // all login state as it was.
        builder.setPositiveButton(R.string.logout_confirm, new LogoutConfirmListener(this));
        builder.setNeutralButton(android.R.string.cancel, new DialogDismissListener(this));
        builder.show();
    }
}
