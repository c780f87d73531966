package com.lanlevio.koers.wallpapers;

import android.content.DialogInterface;
import android.view.MenuItem;

/**
 * Dialog button that takes the text of emailField as the email and saves. The text is not checked
 * here, so an empty field gives an empty email.
 */
class ProfileEmailFromInputListener implements DialogInterface.OnClickListener {

    /* Immutable declarations. */

    final EditableOwnProfile profile;
    final MenuItem item;

    ProfileEmailFromInputListener(EditableOwnProfile profile, MenuItem item) {
        this.profile = profile;
        this.item = item;

    } // End of Constructor

    @Override
    @SuppressWarnings("Convert2Lambda")
    public void onClick(DialogInterface dialogInterface, int i) {

        /* Use the entered email as editableEmail. */

        this.profile.editableUser.setEmail(this.profile.emailField.getText().toString());

        /* Continue. */

        this.profile.saveProfile(item);

    } // End of click

} // End of ProfileEmailFromInputListener class
