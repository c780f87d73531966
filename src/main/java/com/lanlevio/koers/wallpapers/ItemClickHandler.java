/*
 * Opens a detail screen for a tapped list item and chooses the screen by the item's runtime type:
 * a Photo opens ImageDetails, a User opens UserDetails and a Collection opens CollectionActivity.
 * Each branch puts ids and Serializable objects into the intent and appends a suffix to the holder
 * views' transition names. It then starts the activity with a scene transition that pairs those
 * views and logs a SELECT_CONTENT analytics event. Nested scrolling of the profile photo list is
 * off while this runs. Any other type only switches scrolling off and on.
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

class ItemClickHandler implements ImageAdapter.OnItemClick {
    /**
     * Its details field is the UserDetails activity, used as context, launcher and owner of the
     * photo list.
     */
    final PhotosLoadCallback loadCallback;

    ItemClickHandler(PhotosLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onItemClick(int position, PhotoViewHolder holder, Object data) {
        // Turned back on at the end of the method, whatever the item type.
        loadCallback.details.photoList.setNestedScrollingEnabled(false);
        Intent intent;
        ActivityOptionsCompat option;
        Bundle bundle;
        if (data instanceof Photo) {
            Photo photo = (Photo) data;
            intent = new Intent(loadCallback.details, ImageDetails.class);
            // setFlags replaces any flags; the intent is new, so only NEW_TASK is set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", photo.getId());
            // The image URL is the raw URL plus a fixed query whose w is the screen width in
            // pixels. Example: a 1080 px wide screen ends the URL with "&w=1080".
            intent.putExtra("url", photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(loadCallback.details)));
            intent.putExtra("ratio", photo.getRatio());
            intent.putExtra("userId", photo.getUser().getId());
            // The bundle repeats id, url, ratio and userId under the same keys with the same
            // values; putExtras merges it in, so only the user object is new.
            bundle = new Bundle();
            bundle.putString("id", photo.getId());
            bundle.putString("url", photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(loadCallback.details)));
            bundle.putFloat("ratio", photo.getRatio());
            bundle.putSerializable("user", photo.getUser());
            bundle.putString("userId", photo.getUser().getId());
            intent.putExtras(bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, the photo id is appended to the image and avatar transition
                // names that the views already have.
                holder.photoImage.setTransitionName(holder.photoImage.getTransitionName() + photo.getId());
                holder.userAvatar.setTransitionName(holder.userAvatar.getTransitionName() + photo.getId());
            }
            // Each pair maps a view here to the transition name that the started screen gives its
            // counterpart: a resource string plus the photo id.
            Pair<View, String> targetImage = Pair.create((View) holder.photoImage, loadCallback.details.getResources().getString(R.string.FEED_IMAGE_NAME) + photo.getId());
            Pair<View, String> targetAvatar = Pair.create((View) holder.userAvatar, loadCallback.details.getResources().getString(R.string.FEED_USER_AVATAR_NAME) + photo.getId());
            // A photo shares only its image and its avatar.
            option = ActivityOptionsCompat.makeSceneTransitionAnimation(loadCallback.details, targetImage, targetAvatar);
            loadCallback.details.startActivity(intent, option.toBundle());
            // The fade to full alpha below starts at once, and this runnable sets the image alpha
            // to 0 100 ms later.
            holder.photoImage.postDelayed(new ResetAlphaRunnable(ItemClickHandler.this, holder), 100);
            holder.photoImage.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator(1.5F)).start();
            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_ID, photo.getId());
            firebaseBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
            // Logged through the static analytics instance on UserDetails, with content type
            // "photo".
            UserDetails.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, firebaseBundle);
        } else if (data instanceof User) {
            User user = (User) data;
            intent = new Intent(loadCallback.details, UserDetails.class);
            // Username and userId go in as extras and again through the bundle; the user object
            // travels only in the bundle.
            intent.putExtra("username", user.getUsername());
            // addFlags keeps existing flags; on a new intent this has the same effect as setFlags.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userId", user.getId());
            bundle = new Bundle();
            bundle.putString("username", user.getUsername());
            bundle.putSerializable("user", user);
            bundle.putString("userId", user.getId());
            intent.putExtras(bundle);
            // The photo image is renamed here too, though only the title and avatar are paired
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.photoImage.setTransitionName(holder.photoImage.getTransitionName() + user.getId());
                holder.titleText.setTransitionName(holder.titleText.getTransitionName() + user.getId());
                holder.userAvatar.setTransitionName(holder.userAvatar.getTransitionName() + user.getId());
            }
            Pair<View, String> targetTitle = Pair.create((View) holder.titleText, loadCallback.details.getResources().getString(R.string.TITLE_NAME) + user.getId());
            Pair<View, String> targetAvatar = Pair.create((View) holder.userAvatar, loadCallback.details.getResources().getString(R.string.FEED_USER_AVATAR_NAME) + user.getId());
            option = ActivityOptionsCompat.makeSceneTransitionAnimation(loadCallback.details, targetTitle, targetAvatar);
            loadCallback.details.startActivity(intent, option.toBundle());
            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_ID, user.getId());
            firebaseBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "user");
            UserDetails.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, firebaseBundle);
        } else if (data instanceof Collection) {
            Collection collection = (Collection) data;
            // There are no direct extras. The URL is built from the collection's cover photo, so a
            // cover photo must be present.
            intent = new Intent(loadCallback.details, CollectionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle = new Bundle();
            bundle.putString("url", collection.getCoverPhoto().getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(loadCallback.details)));
            bundle.putSerializable("collection", collection);
            bundle.putSerializable("user", collection.getUser());
            intent.putExtras(bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The suffix is the fixed word "collection", not an id, so every collection item
                // gets the same names.
                holder.photoImage.setTransitionName(holder.photoImage.getTransitionName() + "collection");
                holder.titleText.setTransitionName(holder.titleText.getTransitionName() + "collection");
                holder.userAvatar.setTransitionName(holder.userAvatar.getTransitionName() + "collection");
            }
            Pair<View, String> collectionImage = Pair.create((View) holder.photoImage, loadCallback.details.getResources().getString(R.string.FEED_IMAGE_NAME) + "collection");
            Pair<View, String> collectionTitle = Pair.create((View) holder.titleText, loadCallback.details.getResources().getString(R.string.TITLE_NAME) + "collection");
            Pair<View, String> collectionAvatar = Pair.create((View) holder.userAvatar, loadCallback.details.getResources().getString(R.string.FEED_USER_AVATAR_NAME) + "collection");
            // A collection shares its image, title and avatar.
            option = ActivityOptionsCompat.makeSceneTransitionAnimation(loadCallback.details, collectionImage, collectionTitle, collectionAvatar);
            loadCallback.details.startActivity(intent, option.toBundle());
            Bundle firebaseBundle = new Bundle();
            // The collection id is converted with String.valueOf, because the analytics parameter
            // is a string.
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(collection.getId()));
            firebaseBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "collection");
            UserDetails.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, firebaseBundle);
        }
        loadCallback.details.photoList.setNestedScrollingEnabled(true);
    }
}
