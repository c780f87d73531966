/*
 * Opens the UserDetails profile screen for a collection's author when that author is tapped in
 * CollectionActivity. The intent carries the username, the user id and the current username text
 * size, both as plain extras and in a Bundle that also holds the serialized User. The username and
 * avatar views are handed over as shared elements under the transition names taken from resources.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;

class CollectionUserClickListener implements View.OnClickListener {
    final CollectionActivity activity;
    final User user;
    
    CollectionUserClickListener(CollectionActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }
    
    @Override
    public void onClick(View v) {
        Intent userPage = new Intent(v.getContext(), UserDetails.class);
        userPage.putExtra("username", user.getUsername());
        userPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        userPage.putExtra("userId", user.getId());
        // Text size in pixels, rounded to an int (for example 42.6 px becomes 43). It tells the
        // next screen the size its username starts from.
        userPage.putExtra("usernameBeginSize", Math.round(activity.usernameView.getTextSize()));
        Bundle bundle = new Bundle();
        bundle.putString("username", user.getUsername());
        bundle.putSerializable("user", user);
        bundle.putString("userId", user.getId());
        bundle.putInt("usernameBeginSize", Math.round(activity.usernameView.getTextSize()));
        userPage.putExtras(bundle);
        Pair<View, String> username = new Pair<>(activity.usernameView, activity.getResources().getString(R.string.transitionUsername));
        Pair<View, String> avatar = new Pair<>(activity.avatar, activity.getResources().getString(R.string.transitionAvatar));
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, username, avatar);
        activity.startActivity(userPage, optionsCompat.toBundle());
    }
}
