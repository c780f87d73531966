/*
 * Opens the user details screen when the photographer is tapped. It passes the user's name, id,
 * user object and current username text size, and animates the avatar as a shared element named
 * from the photo_avatar string plus the user id.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

class UserDetailsClickListener implements View.OnClickListener {

    final ImageDetails details;

    UserDetailsClickListener(ImageDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View clickedView) {
        Intent intent = new Intent(clickedView.getContext(), UserDetails.class);
        intent.putExtra("username", details.user.getUsername());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", details.photo.getUser().getId());
        intent.putExtra("usernameBeginSize", Math.round(details.usernameView.getTextSize()));
        Bundle extras = new Bundle();
        extras.putString("username", details.user.getUsername());
        extras.putSerializable("user", details.user);
        extras.putString("userId", details.user.getId());
        extras.putInt("usernameBeginSize", Math.round(details.usernameView.getTextSize()));
        // putExtras merges the bundle over the extras set above, so the bundle's values win for
        // shared keys; userId therefore ends up as details.user's id rather than the photo user's.
        intent.putExtras(extras);
        Pair<View, String> avatarPair = Pair.create((View) details.avatarView, details.getResources().getString(R.string.photo_avatar) + details.user.getId());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(details, avatarPair);

        details.startActivity(intent, options.toBundle());
    }

}
