/*
 * Handles the confirm button of a bug-report dialog by reading the name, email, contact choice and
 * message fields and passing them to Crashlytics. The order is user identity first, then a framed
 * log entry, then a non-fatal BugReportException, and last a forced crash.
 */
package com.lanlevio.koers.wallpapers;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;

import com.crashlytics.android.Crashlytics;

class BugReportClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final EditText nameInput, emailInput, messageInput;
    final CheckBox contactCheckBox;
    
    BugReportClickListener(MainActivity activity, EditText nameInput, EditText emailInput, CheckBox contactCheckBox, EditText messageInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.contactCheckBox = contactCheckBox;
        this.messageInput = messageInput;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Name and email are set before the log and exception calls, so the entries that follow
        // carry this identity.
        Crashlytics.setUserName(nameInput.getText().toString());
        Crashlytics.setUserEmail(emailInput.getText().toString());
        // The contact checkbox state is recorded so any reply respects it.
        Crashlytics.log(Log.INFO, "BUG REPORT",
                "-------------USER BUG REPORT-------------\n" +
                        "USER ALLOWED CONTACT = " + contactCheckBox.isChecked() + "\n" +
                        messageInput.getText().toString() +
                        "------------END USER BUG REPORT------------\n");
        Crashlytics.logException(new BugReportException(activity));
        // Forces a crash through Crashlytics right after the exception is logged, so the app stops
        // as soon as the report is confirmed.
        Crashlytics.getInstance().crash();
    }
}
