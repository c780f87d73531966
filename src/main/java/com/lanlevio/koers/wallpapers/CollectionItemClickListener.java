/*
 * Reacts to taps on collection rows. A Photo payload opens ImageDetails with a shared-element
 * transition of the image and the avatar, and a User payload opens UserDetails. Both pass the row
 * title's current text size so the next screen can start the username from it. Nested scrolling of
 * the list is switched off while the launch is set up and turned back on afterwards.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

/**
 * Opens the details of a photo of the collection, or the profile of its author when the row's
 * title or avatar was clicked.
 */
class CollectionItemClickListener implements ImageAdapter.OnItemClick {
    final CollectionActivity activity;

    CollectionItemClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, PhotoViewHolder holder, Object data) {
        // Nested scrolling is off only while the intent is built and started. A payload of any
        // other type goes straight on to re-enabling it.
        activity.recyclerView.setNestedScrollingEnabled(false);
        if (data instanceof Photo) {
            Photo photo = (Photo) data;
            Intent intent = new Intent(activity, ImageDetails.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("id", photo.getId());
            // Requests the raw image scaled to the screen width. For example, on a screen 1080
            // pixels wide the query ends in w=1080.
            bundle.putString("url", photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(activity)));
            bundle.putFloat("ratio", photo.getRatio());
            bundle.putSerializable("user", photo.getUser());
            bundle.putString("userId", photo.getUser().getId());
            // This is the title's pixel size, rounded, so the target screen can start the username
            // at the size it has in this row.
            bundle.putInt("usernameBeginSize", Math.round(holder.titleText.getTextSize()));
            intent.putExtras(bundle);
            // Transition names exist only from Lollipop on. Each name carries the photo id, so the
            // views of different photos get different names.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.photoImage.setTransitionName(activity.getString(R.string.tImageViewName) + photo.getId());
                holder.userAvatar.setTransitionName(activity.getString(R.string.tAvatarName) + photo.getId());
            }
            Pair<View, String> image = Pair.create((View) holder.photoImage, activity.getString(R.string.tImageViewName) + photo.getId());
            Pair<View, String> avatar = Pair.create((View) holder.userAvatar, activity.getString(R.string.tAvatarName) + photo.getId());
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, image, avatar);
            activity.startActivity(intent, options.toBundle());
            holder.photoImage.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator(1.5F)).start();
        } else if (data instanceof User) {
            User user = (User) data;
            Intent intent = new Intent(activity, UserDetails.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("username", user.getUsername());
            bundle.putSerializable("user", user);
            bundle.putString("userId", user.getId());
            bundle.putInt("usernameBeginSize", Math.round(holder.titleText.getTextSize()));
            intent.putExtras(bundle);
            // No shared elements are given, so only the window transition plays.
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
        }
        activity.recyclerView.setNestedScrollingEnabled(true);
    }
}
