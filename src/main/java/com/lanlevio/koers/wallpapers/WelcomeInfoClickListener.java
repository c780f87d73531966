package com.lanlevio.koers.wallpapers;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * The welcome screen's info button: shows the terms and privacy text (as the main screen's menu
 * does) and records that it was read, which the sign-up event reports.
 */
class WelcomeInfoClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeInfoClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tokenRequested = true;
        StringBuilder permissionGroupBuilder = new StringBuilder();
        for (String permissionGroup : activity.getResources().getStringArray(R.array.permission_groups)) {
            permissionGroupBuilder.append("\n").append(permissionGroup);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.termsOfService)
                .setMessage(String.format(activity.getString(R.string.privacy_policy_permissions), permissionGroupBuilder.toString()))
                .setNeutralButton(R.string.dismiss, null)
                .show();
    }
}
