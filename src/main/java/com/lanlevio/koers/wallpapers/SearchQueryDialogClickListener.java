/*
 * Dialog button handler that reads the typed answer, lowercases it with the default locale, and
 * passes it with the query to the activity's unlock-code check; it does not look at which button
 * was pressed.
 */
package com.lanlevio.koers.wallpapers;

import android.content.DialogInterface;
import android.widget.EditText;

class SearchQueryDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final String query;
    final EditText editText;

    SearchQueryDialogClickListener(MainActivity activity, String query, EditText editText) {
        this.activity = activity;
        this.query = query;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String answer = editText.getText().toString().toLowerCase();
        activity.checkUnlockCode(query, answer);
    }
}
