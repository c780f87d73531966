/*
 * Opens a detail screen when a card in the collections feed is tapped, choosing the target from
 * the item's runtime type: a Photo opens ImageDetails, a User opens UserDetails and a Collection
 * opens CollectionActivity. Each branch packs the item into intent extras, gives the card's views
 * transition names and starts the activity with a shared-element scene transition. It then logs a
 * Firebase Analytics select-content event. The handler reaches the fragment and the RecyclerView
 * through the CollectionFeedLoadCallback that created it, which registers it on the shared
 * collections adapter after a successful load.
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

class CollectionFeedItemClickHandler implements ImageAdapter.OnItemClick {
    /**
     * Source of the fragment, used for context, activity and resources, and of the RecyclerView
     * whose nested scrolling is switched off during the click.
     */
    final CollectionFeedLoadCallback owner;

    CollectionFeedItemClickHandler(CollectionFeedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, PhotoViewHolder vh, Object data) {
        // Without a host activity nothing happens, not even the nested-scrolling toggle; while
        // attached, the getContext() and getActivity() calls below have a host to return.
        if(owner.fragment.getActivity() != null) {

            // Build the intent for the clicked item and start the activity.
            owner.recyclerView.setNestedScrollingEnabled(false);
            // Nested scrolling, switched off just above, is turned back on at the end of this
            // block; an item that is none of Photo, User or Collection only switches it off and on
            // again.
            if(data instanceof Photo) {
                Photo dataPhoto = (Photo) data;
                Intent i = new Intent(owner.fragment.getContext(), ImageDetails.class);
                // setFlags replaces every flag on the intent, unlike addFlags in the User branch;
                // on a fresh intent both leave only FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("id", dataPhoto.getId());
                // The raw image URL gets a fixed query string whose last parameter, w, is the
                // width ScreenUtils reports, so a width of 1080 makes the URL end in &w=1080.
                i.putExtra("url", dataPhoto.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(owner.fragment.getContext().getApplicationContext())));
                i.putExtra("ratio", dataPhoto.getRatio());
                i.putExtra("userId", dataPhoto.getUser().getId());
                // The bundle repeats id, url, ratio and userId with the same values; putExtras
                // merges it into the intent's extras, so those keys keep their values and user and
                // usernameBeginSize are added.
                Bundle b = new Bundle();
                b.putString("id", dataPhoto.getId());
                b.putString("url", dataPhoto.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(owner.fragment.getContext().getApplicationContext())));
                b.putFloat("ratio", dataPhoto.getRatio());
                b.putSerializable("user", dataPhoto.getUser());
                b.putString("userId", dataPhoto.getUser().getId());
                // The card title's text size, rounded to an int (14.6 becomes 15), so the next
                // screen receives the size the title had in the card.
                b.putInt("usernameBeginSize", Math.round(vh.titleText.getTextSize()));

                i.putExtras(b);

                // View.setTransitionName exists only from API 21, so older versions skip the
                // naming.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Each view name is the resource string plus the photo id, equal to the pair
                    // names built below, so the shared elements match.
                    vh.photoImage.setTransitionName(owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.image_transition) + dataPhoto.getId());
                    vh.titleText.setTransitionName(owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + dataPhoto.getId());
                    vh.userAvatar.setTransitionName(owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + dataPhoto.getId());
                }

                // Activity options for the start activity animation
                Pair<View, String> p1 = Pair.create(vh.photoImage, owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.image_transition) + dataPhoto.getId());
                Pair<View, String> p2 = Pair.create(vh.titleText, owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + dataPhoto.getId());
                Pair<View, String> p3 = Pair.create(vh.userAvatar, owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + dataPhoto.getId());
                // The options take the photo, title and avatar as shared elements and need the
                // host Activity, hence getActivity() rather than the context.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(owner.fragment.getActivity(), p1, p2, p3);
                owner.fragment.getContext().startActivity(i, options.toBundle());

                // Fade the image back in
                vh.photoImage.animate()
                        .alpha(1f)
                        .setDuration(300L)
                        .setInterpolator(new AccelerateInterpolator(1.5f))
                        .start();

                // Firebase:Analytics
                Bundle bundle = new Bundle();
                // Logged as SELECT_CONTENT with the photo id as ITEM_ID and content type photo,
                // through the static analytics field on WallpaperFragment.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, dataPhoto.getId());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
                WallpaperFragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            } else if(data instanceof User) {
                // The username and id go in both as direct extras and again inside the bundle,
                // together with the serialized User.
                User dataUser = (User) data;
                Intent intent = new Intent(owner.fragment.getContext(), UserDetails.class);
                intent.putExtra("username", dataUser.getUsername());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userId", dataUser.getId());
                Bundle userIntentBundle = new Bundle();
                userIntentBundle.putString("username", dataUser.getUsername());
                userIntentBundle.putSerializable("user", dataUser);
                userIntentBundle.putString("userId", dataUser.getId());
                userIntentBundle.putInt("usernameBeginSize", Math.round(vh.titleText.getTextSize()));

                intent.putExtras(userIntentBundle);

                // The photo image is named here too, but only the title and avatar are passed as
                // pairs below, so just those two are shared with the user screen.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    vh.photoImage.setTransitionName(owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.image_transition) + dataUser.getId());
                    vh.titleText.setTransitionName(owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + dataUser.getId());
                    vh.userAvatar.setTransitionName(owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + dataUser.getId());
                }

                // Activity options for the start activity animation
                Pair<View, String> p2 = Pair.create(vh.titleText, owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + dataUser.getId());
                Pair<View, String> p3 = Pair.create(vh.userAvatar, owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + dataUser.getId());
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(owner.fragment.getActivity(), p2, p3);
                owner.fragment.getContext().startActivity(intent, options.toBundle());

                // Firebase:Analytics
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, dataUser.getId());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "user");
                WallpaperFragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            } else if(data instanceof Collection) {
                // Start a fresh activity
                Collection dataCollection = (Collection) data;
                // Unlike the other branches, no extras are set directly on this intent; everything
                // travels in the bundle.
                Intent i = new Intent(owner.fragment.getContext(), CollectionActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                b.putString("url", dataCollection.getCoverPhoto().getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(owner.fragment.getContext().getApplicationContext())));
                b.putSerializable("collection", dataCollection);
                b.putSerializable("user", dataCollection.getUser());
                b.putInt("usernameBeginSize", Math.round(vh.titleText.getTextSize()));
                i.putExtras(b);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The suffix is the literal word collection, not an id, so every collection
                    // card gets the same three names, matched by the pairs below.
                    vh.photoImage.setTransitionName(owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.image_transition) + "collection");
                    vh.titleText.setTransitionName(owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + "collection");
                    vh.userAvatar.setTransitionName(owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + "collection");
                }

                // Activity options for the start activity animation
                Pair<View, String> p1 = Pair.create(vh.photoImage, owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.image_transition) + "collection");
                Pair<View, String> p2 = Pair.create(vh.titleText, owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.author_transition) + "collection");
                Pair<View, String> p3 = Pair.create(vh.userAvatar, owner.fragment.getContext().getApplicationContext().getResources().getString(R.string.avatar_transition) + "collection");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(owner.fragment.getActivity(), p1, p2, p3);

                owner.fragment.getContext().startActivity(i, options.toBundle());

                // Firebase:Analytics
                Bundle bundle = new Bundle();
                // String.valueOf turns the collection id into the String the bundle needs.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(dataCollection.getId()));
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "collection");
                WallpaperFragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
            owner.recyclerView.setNestedScrollingEnabled(true);
        }
    }
}
