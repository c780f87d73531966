/*
 * Routes a tap on a search-result card to a detail screen: a Photo opens ImageDetails, a User
 * opens UserDetails and a Collection opens CollectionActivity. Any other object only toggles
 * nested scrolling. Each branch fills its intent, sets id-suffixed transition names on the card's
 * views, starts the activity with a shared-element scene transition and logs a SELECT_CONTENT
 * analytics event. The activity is reached through the SearchResultListener that registered this
 * listener and its SearchQueryListener.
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

class FeedItemClickListener implements ImageAdapter.OnItemClick {
    final SearchResultListener parent;
    
    FeedItemClickListener(SearchResultListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onItemClick(int position, PhotoViewHolder holder, final Object object) {
        // Nested scrolling of the result list stays off while the next screen is built and
        // started. It is turned back on at the end of this method for every object type.
        parent.parent.activity.recyclerView.setNestedScrollingEnabled(false);
        if (object instanceof Photo) {
            Photo photo = (Photo) object;
            Intent details = new Intent(parent.parent.activity, ImageDetails.class);
            details.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            details.putExtra("id", photo.getId());
            // The raw URL gets sizing parameters that ask for a JPEG as wide as the screen, so a
            // 1080 px wide screen ends in w=1080. The same string is built again for the bundle
            // below, and both copies must change together.
            details.putExtra("url", photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(parent.parent.activity)));
            details.putExtra("ratio", photo.getRatio());
            details.putExtra("userId", photo.getUser().getId());
            Bundle bundle = new Bundle();
            bundle.putString("id", photo.getId());
            bundle.putString("url", photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(parent.parent.activity)));
            bundle.putFloat("ratio", photo.getRatio());
            bundle.putSerializable("user", photo.getUser());
            bundle.putString("userId", photo.getUser().getId());
            // The card title's text size, rounded to whole pixels, goes only into the bundle and
            // is not set as a separate extra.
            bundle.putInt("usernameBeginSize", Math.round(holder.titleText.getTextSize()));
            details.putExtras(bundle);
            // View transition names exist only from API 21. Each view takes the name its pair
            // below gives it, so a second tap or a recycled card gets no second suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.photoImage.setTransitionName(parent.parent.activity.getString(R.string.transitionImage) + photo.getId());
                holder.titleText.setTransitionName(parent.parent.activity.getString(R.string.transitionUsername) + photo.getId());
                holder.userAvatar.setTransitionName(parent.parent.activity.getString(R.string.transitionAvatar) + photo.getId());
            }
            // The pairs repeat the names set just above: the resource string followed by the photo
            // id. The started screen must use these same id-suffixed names to match the views.
            Pair<View, String> imagePair = Pair.create(holder.photoImage, parent.parent.activity.getResources().getString(R.string.transitionImage) + photo.getId());
            Pair<View, String> titlePair = Pair.create(holder.titleText, parent.parent.activity.getResources().getString(R.string.transitionUsername) + photo.getId());
            Pair<View, String> circularImagePair = Pair.create(holder.userAvatar, parent.parent.activity.getResources().getString(R.string.transitionAvatar) + photo.getId());
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(parent.parent.activity, imagePair, titlePair, circularImagePair);
            parent.parent.activity.startActivity(details, optionsCompat.toBundle());
            // Animates the card image back to alpha 1 over 300 ms. If the image is already opaque
            // this has no visible effect.
            holder.photoImage.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator(1.5f)).start();
            Bundle eventBundle = new Bundle();
            // The event records the photo id as the item and "photo" as the content type. The
            // static MainActivity.analytics must be set before any tap reaches this line.
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_ID, photo.getId());
            eventBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
            MainActivity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventBundle);
        } else if (object instanceof User) {
            User user = (User) object;
            Intent userPage = new Intent(parent.parent.activity, UserDetails.class);
            userPage.putExtra("username", user.getUsername());
            userPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            userPage.putExtra("userId", user.getId());
            Bundle bundle = new Bundle();
            bundle.putString("username", user.getUsername());
            bundle.putSerializable("user", user);
            bundle.putString("userId", user.getId());
            bundle.putInt("usernameBeginSize", Math.round(holder.titleText.getTextSize()));
            userPage.putExtras(bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.photoImage.setTransitionName(parent.parent.activity.getString(R.string.transitionImage) + user.getId());
                holder.titleText.setTransitionName(parent.parent.activity.getString(R.string.transitionUsername) + user.getId());
                holder.userAvatar.setTransitionName(parent.parent.activity.getString(R.string.transitionAvatar) + user.getId());
            }
            Pair<View, String> username = Pair.create(holder.titleText, parent.parent.activity.getResources().getString(R.string.transitionUsername) + user.getId());
            Pair<View, String> avatar = Pair.create(holder.userAvatar, parent.parent.activity.getResources().getString(R.string.transitionAvatar) + user.getId());
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(parent.parent.activity, username, avatar);
            parent.parent.activity.startActivity(userPage, optionsCompat.toBundle());
            Bundle eventBundle = new Bundle();
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_ID, user.getId());
            eventBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "user");
            MainActivity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventBundle);
        } else if (object instanceof Collection) {
            Collection collection = (Collection) object;
            Intent collectionIntent = new Intent(parent.parent.activity, CollectionActivity.class);
            collectionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("url", collection.getCoverPhoto().getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(parent.parent.activity)));
            bundle.putSerializable("collection", collection);
            bundle.putSerializable("user", collection.getUser());
            bundle.putInt("usernameBeginSize", Math.round(holder.titleText.getTextSize()));
            collectionIntent.putExtras(bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // These names end in the fixed word "collection" rather than an id, so every
                // collection card gets the same three names.
                holder.photoImage.setTransitionName(parent.parent.activity.getString(R.string.transitionImage) + "collection");
                holder.titleText.setTransitionName(parent.parent.activity.getString(R.string.transitionUsername) + "collection");
                holder.userAvatar.setTransitionName(parent.parent.activity.getString(R.string.transitionAvatar) + "collection");
            }
            Pair<View, String> imagePair = Pair.create(holder.photoImage, parent.parent.activity.getResources().getString(R.string.transitionImage) + "collection");
            Pair<View, String> titlePair = Pair.create(holder.titleText, parent.parent.activity.getResources().getString(R.string.transitionUsername) + "collection");
            Pair<View, String> circularImagePair = Pair.create(holder.userAvatar, parent.parent.activity.getResources().getString(R.string.transitionAvatar) + "collection");
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(parent.parent.activity, imagePair, titlePair, circularImagePair);
            parent.parent.activity.startActivity(collectionIntent, optionsCompat.toBundle());
            Bundle eventBundle = new Bundle();
            // The id is turned into text with String.valueOf because putString takes a String.
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(collection.getId()));
            eventBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "collection");
            MainActivity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventBundle);
        }
        // Runs after every branch, including objects of none of the three types, and restores the
        // nested scrolling turned off at the start.
        parent.parent.activity.recyclerView.setNestedScrollingEnabled(true);
    }
}
