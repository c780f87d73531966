/*
 * Opens a detail screen for an item tapped in the profile list, chosen by the item's runtime type:
 * a photo opens ImageDetails, a user opens UserDetails and a collection opens CollectionActivity.
 * Each branch fills an intent with extras, sets up a scene transition from the tapped holder,
 * starts the activity and logs a SELECT_CONTENT analytics event with the item id and type. Nested
 * scrolling of the list is switched off for the whole handling and back on at its end, and an item
 * of any other type does nothing in between.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

/**
 * OnItemClick listener for the adapter of the EditableOwnProfile.
 */

class ProfileItemClickListener implements ImageAdapter.OnItemClick {

    /**
     * The profile activity, which launches the activities and owns the list and the static
     * analytics.
     */
    final EditableOwnProfile profile;

    ProfileItemClickListener(EditableOwnProfile profile) {
        this.profile = profile;

    } // End of Constructor

    /**
     * @param holder - Reference to the ViewHolder which was clicked.
     * @param item  - Any of the following: Photo, User, Collection.
     *                 Represents the item for which the holder was clicked.
     */

    @Override
    public void onItemClick(int adapterPosition, PhotoViewHolder holder, Object item) {

        /* Disable nested scrolling of the list while the click is handled. */

        profile.photosList.setNestedScrollingEnabled(false);

        // The branches are tested in order with instanceof, so a null item matches none of them.
        if(item instanceof Photo) {

            Photo photo = (Photo) item;

            /* Start ImageDetails activity */

            Intent detailIntent = new Intent(profile, ImageDetails.class);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailIntent.putExtra("id", photo.getId());
            // The raw URL gets a fixed query string whose w parameter is the value of
            // ScreenUtils.getScreenWidth, e.g. w=1080 when that returns 1080.
            detailIntent.putExtra("url", photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(profile)));
            detailIntent.putExtra("ratio", photo.getRatio());
            detailIntent.putExtra("userId", photo.getUser().getId());

            /* Add the same information as a Bundle of extras. */

            Bundle bundle = new Bundle();
            // The same keys go into the bundle too; putExtras merges it into the intent's extras,
            // so the bundle adds the serialized user and rewrites the other keys with equal
            // values.
            bundle.putString("id", photo.getId());
            bundle.putString("url", photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(profile)));
            bundle.putFloat("ratio", photo.getRatio());
            bundle.putSerializable("user", photo.getUser());
            bundle.putString("userId", photo.getUser().getId());
            detailIntent.putExtras(bundle);

            // From Lollipop on, the photo id is appended to the current transition name of the
            // holder's image.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.photoImage.setTransitionName(holder.photoImage.getTransitionName() + photo.getId());
            // The shared element is named by the transition_image string plus the photo id, and
            // makeSceneTransitionAnimation pairs the image view with that name.
            Pair<View, String> imagePair = Pair.create((View) holder.photoImage, profile.getResources().getString(R.string.transition_image) + photo.getId());
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(profile, imagePair);
            profile.startActivity(detailIntent,options.toBundle());

            // The tapped image is faded to full alpha over 300 ms.
            holder.photoImage.animate().alpha(1f).setDuration(300L).setInterpolator(new AccelerateInterpolator(1.5f)).start();

            /* Store some analytics. */

            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, photo.getId());
            analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
            // Photos, users and collections all log the same event, told apart by CONTENT_TYPE.
            EditableOwnProfile.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);

        } else if(item instanceof User) {

            User user = (User) item;

            /* Start the details activity for the user */

            Intent userIntent = new Intent(profile, UserDetails.class);
            // Username and id go into the intent, then again through the bundle together with the
            // serialized user.
            userIntent.putExtra("username", user.getUsername());
            userIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            userIntent.putExtra("userId", user.getId());

            Bundle userBundle = new Bundle();
            userBundle.putString("username", user.getUsername());
            userBundle.putSerializable("user", user);
            userBundle.putString("userId", user.getId());
            // The text size is a float in pixels and is rounded, e.g. 42.6 becomes 43.
            userBundle.putInt("usernameBeginSize", Math.round(holder.titleText.getTextSize()));
            userIntent.putExtras(userBundle);

            // Only the holder's transition name changes here; the options below pass no shared
            // element.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.photoImage.setTransitionName(holder.photoImage.getTransitionName() + user.getId());

            ActivityOptionsCompat userOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(profile);
            profile.startActivity(userIntent, userOptions.toBundle());

            /* Let analytic know */

            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, user.getId());
            analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "user");
            EditableOwnProfile.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);

        } else if(item instanceof Collection) {

            Collection collection = (Collection) item;

            Intent collectionIntent = new Intent(profile, CollectionActivity.class);
            collectionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Bundle collectionBundle = new Bundle();
            // The collection's cover photo supplies the raw URL, with the same screen-width query
            // as for photos.
            collectionBundle.putString("url", collection.getCoverPhoto().getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(profile)));
            collectionBundle.putSerializable("collection", collection);
            collectionBundle.putSerializable("user", collection.getUser());
            collectionIntent.putExtras(collectionBundle);

            // The literal collection takes the place of an id in both the transition name and the
            // pair names.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.photoImage.setTransitionName(holder.photoImage.getTransitionName() + "collection");

            Pair<View, String> imagePair = Pair.create((View) holder.photoImage, profile.getResources().getString(R.string.transition_image) + "collection");
            Pair<View, String> avatarPair = Pair.create((View) holder.userAvatar, profile.getResources().getString(R.string.transition_avatar) + "collection");
            ActivityOptionsCompat collectionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(profile, imagePair);
            profile.startActivity(collectionIntent, collectionOptions.toBundle());

            /* Store analytics. */

            Bundle analyticsBundle = new Bundle();
            // The numeric collection id is turned into a string for the event's item id.
            analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(collection.getId()));
            analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "collection");
            EditableOwnProfile.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);

        } // End of checks of types

        /* Restore nested scrolling of the list. */

        profile.photosList.setNestedScrollingEnabled(true);

    } // End of onItemClick

} // End of ProfileItemClickListener class
