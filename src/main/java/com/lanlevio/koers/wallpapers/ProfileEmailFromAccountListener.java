package com.lanlevio.koers.wallpapers;

import android.content.DialogInterface;
import android.view.MenuItem;

/**
 * Dialog button that copies the account email into editableUser and then continues saving. The
 * pressed button index is ignored.
 */
class ProfileEmailFromAccountListener implements DialogInterface.OnClickListener {

    /* Immutable declarations. */

    final EditableOwnProfile profile;
    final MenuItem item;

    ProfileEmailFromAccountListener(EditableOwnProfile profile, MenuItem item) {
        this.profile = profile;
        this.item = item;

    } // End of Constructor

    @Override
    @SuppressWarnings("Convert2Lambda")
    public void onClick(DialogInterface dialogInterface, int i) {

        /* Use the account-email as editableEmail. */

        this.profile.editableUser.setEmail(this.profile.user.getEmail());

        /* Continue. */

        this.profile.saveProfile(item);

    } // End of click

} // End of ProfileEmailFromAccountListener class
