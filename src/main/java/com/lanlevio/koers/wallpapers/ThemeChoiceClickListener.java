/*
 * Handles a pick in the theme dialog: choice 0 selects AppTheme_Blue and choice 1 selects
 * AppTheme_Light. Each choice is saved under "themeId" in the default shared preferences, applied
 * through activity.applyTheme, and then the dialog is dismissed. The preferences are loaded first
 * if the activity has none yet. Any other index does nothing and leaves the dialog open.
 */
package com.lanlevio.koers.wallpapers;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

class ThemeChoiceClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    
    ThemeChoiceClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (activity.preferences == null) activity.preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                activity.preferences.edit().putInt("themeId", R.style.AppTheme_Blue).apply();
                activity.applyTheme(R.style.AppTheme_Blue);
                dialog.dismiss();
                break;
            case 1:
                if (activity.preferences == null) activity.preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                activity.preferences.edit().putInt("themeId", R.style.AppTheme_Light).apply();
                activity.applyTheme(R.style.AppTheme_Light);
                dialog.dismiss();
                break;
        }
    }
}
