/*
 * Click handler that launches its stored Intent from MainActivity with startActivityForResult and
 * request code 4, so the result comes back to that activity under code 4.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Intent;
import android.view.View;

class IntentStartListener implements View.OnClickListener {
    final MainActivity activity;
    final Intent intent;

    IntentStartListener(final MainActivity activity, final Intent intent) {
        super();
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivityForResult(intent, 4);
    }
}
