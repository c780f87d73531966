/*
 * Starts the detail screen for a tapped feed card, choosing the target from the item's runtime
 * type: a Photo opens ImageDetails, a User opens UserDetails and a Collection opens
 * CollectionActivity. Each branch puts the item into intent extras and names the card's views for
 * a shared-element transition. It then starts the activity with those transition options and logs
 * a Firebase Analytics select-content event. It works like CollectionFeedItemClickHandler, but it
 * holds the WallpaperFragment directly and leaves the RecyclerView's nested scrolling alone.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlevio.koers.wallpapers.CollectionActivity;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.ImageDetails;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.UserDetails;

class FeedItemClickListener implements ImageAdapter.OnItemClick {
    /**
     * Gives the context, the host activity for the transition and the resources for the transition
     * names.
     */
    final WallpaperFragment fragment;

    FeedItemClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, PhotoViewHolder vh, Object data) {
        // A fragment with no host activity ignores the click; while attached, getContext() and
        // getActivity() below have a host to return.
        if(fragment.getActivity() != null) {

            // Build the intent for the clicked item and start the activity.
            if(data instanceof Photo) {
                Photo dataPhoto = (Photo) data;
                Intent i = new Intent(fragment.getContext(), ImageDetails.class);
                // setFlags overwrites any flags, whereas the User branch uses addFlags; on a new
                // intent both end with FLAG_ACTIVITY_NEW_TASK alone.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("id", dataPhoto.getId());
                // Appends a fixed query string to the raw URL, with w set to the ScreenUtils
                // width; with a width of 720 the URL ends in &w=720.
                i.putExtra("url", dataPhoto.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(fragment.getContext().getApplicationContext())));
                i.putExtra("ratio", dataPhoto.getRatio());
                i.putExtra("userId", dataPhoto.getUser().getId());
                // putExtras merges this bundle into the intent, so id, url, ratio and userId keep
                // the values set above, and user and usernameBeginSize are added.
                Bundle b = new Bundle();
                b.putString("id", dataPhoto.getId());
                b.putString("url", dataPhoto.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(fragment.getContext().getApplicationContext())));
                b.putFloat("ratio", dataPhoto.getRatio());
                b.putSerializable("user", dataPhoto.getUser());
                b.putString("userId", dataPhoto.getUser().getId());
                // Math.round turns the float text size into an int, for example 13.5 into 14.
                b.putInt("usernameBeginSize", Math.round(vh.titleText.getTextSize()));

                i.putExtras(b);

                // setTransitionName needs API 21 or later.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Each name is the pair name below (resource string plus id), or the shared
                    // elements will not match.
                    vh.photoImage.setTransitionName(fragment.getContext().getApplicationContext().getResources().getString(R.string.image_transition) + dataPhoto.getId());
                    vh.titleText.setTransitionName(fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + dataPhoto.getId());
                    vh.userAvatar.setTransitionName(fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + dataPhoto.getId());
                }

                // Activity options for the start activity animation
                Pair<View, String> p1 = Pair.create(vh.photoImage, fragment.getContext().getApplicationContext().getResources().getString(R.string.image_transition) + dataPhoto.getId());
                Pair<View, String> p2 = Pair.create(vh.titleText, fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + dataPhoto.getId());
                Pair<View, String> p3 = Pair.create(vh.userAvatar, fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + dataPhoto.getId());
                // Photo, title and avatar are all shared; the transition is built on the host
                // Activity returned by getActivity().
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), p1, p2, p3);
                fragment.getContext().startActivity(i, options.toBundle());

                // Fade the image back in
                vh.photoImage.animate()
                        .alpha(1f)
                        .setDuration(300L)
                        .setInterpolator(new AccelerateInterpolator(1.5f))
                        .start();

                // Firebase:Analytics
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, dataPhoto.getId());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
                // Records SELECT_CONTENT with the photo id and content type photo through the
                // static analytics instance.
                WallpaperFragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            } else if(data instanceof User) {
                // Username and id are stored twice, as direct extras and in the bundle, and the
                // bundle adds the serialized User.
                User dataUser = (User) data;
                Intent intent = new Intent(fragment.getContext(), UserDetails.class);
                intent.putExtra("username", dataUser.getUsername());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userId", dataUser.getId());
                Bundle userIntentBundle = new Bundle();
                userIntentBundle.putString("username", dataUser.getUsername());
                userIntentBundle.putSerializable("user", dataUser);
                userIntentBundle.putString("userId", dataUser.getId());
                userIntentBundle.putInt("usernameBeginSize", Math.round(vh.titleText.getTextSize()));

                intent.putExtras(userIntentBundle);

                // All three views are named, but only the title and avatar become pairs below, so
                // the image does not take part in the user transition.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    vh.photoImage.setTransitionName(fragment.getContext().getApplicationContext().getResources().getString(R.string.image_transition) + dataUser.getId());
                    vh.titleText.setTransitionName(fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + dataUser.getId());
                    vh.userAvatar.setTransitionName(fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + dataUser.getId());
                }

                // Activity options for the start activity animation
                Pair<View, String> p2 = Pair.create(vh.titleText, fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + dataUser.getId());
                Pair<View, String> p3 = Pair.create(vh.userAvatar, fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + dataUser.getId());
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), p2, p3);
                fragment.getContext().startActivity(intent, options.toBundle());

                // Firebase:Analytics
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, dataUser.getId());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "user");
                WallpaperFragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            } else if(data instanceof Collection) {
                // Start a fresh activity
                Collection dataCollection = (Collection) data;
                // Only the bundle carries data for CollectionActivity; no extra is put on the
                // intent directly.
                Intent i = new Intent(fragment.getContext(), CollectionActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                // The cover photo's raw URL gets the same query string and screen width as a
                // photo.
                b.putString("url", dataCollection.getCoverPhoto().getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(fragment.getContext().getApplicationContext())));
                b.putSerializable("collection", dataCollection);
                b.putSerializable("user", dataCollection.getUser());
                b.putInt("usernameBeginSize", Math.round(vh.titleText.getTextSize()));
                i.putExtras(b);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Every collection card gets the fixed suffix collection instead of an id, so
                    // all collection cards share the same names.
                    vh.photoImage.setTransitionName(fragment.getContext().getApplicationContext().getResources().getString(R.string.image_transition) + "collection");
                    vh.titleText.setTransitionName(fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + "collection");
                    vh.userAvatar.setTransitionName(fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + "collection");
                }

                // Activity options for the start activity animation
                Pair<View, String> p1 = Pair.create(vh.photoImage, fragment.getContext().getApplicationContext().getResources().getString(R.string.image_transition) + "collection");
                Pair<View, String> p2 = Pair.create(vh.titleText, fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + "collection");
                Pair<View, String> p3 = Pair.create(vh.userAvatar, fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + "collection");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), p1, p2, p3);

                fragment.getContext().startActivity(i, options.toBundle());

                // Firebase:Analytics
                Bundle bundle = new Bundle();
                // The collection id goes through String.valueOf to become the String ITEM_ID
                // value.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(dataCollection.getId()));
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "collection");
                WallpaperFragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        }
    }
}
