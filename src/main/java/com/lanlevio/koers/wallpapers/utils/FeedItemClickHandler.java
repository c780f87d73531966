/*
 * Routes a feed click by the clicked object's type: a Photo opens ImageDetails, a User opens
 * UserDetails, and a Collection opens CollectionActivity; any other type does nothing. For each
 * type it fills the extras and sets transition names on the view holder's views on Lollipop and
 * later. It then starts the activity with a scene transition built from those views and logs a
 * SELECT_CONTENT event through WallpaperFragment's static analytics. Nested scrolling on the
 * parent's RecyclerView is off while the click is handled.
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

/**
 * Opens the detail screen of a clicked photo, user or collection with a shared element transition.
 */
class FeedItemClickHandler implements ImageAdapter.OnItemClick {
    final FeedLoadCallback parent;

    FeedItemClickHandler(FeedLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(int position, PhotoViewHolder viewHolder, Object object) {
        // Without an attached activity no transition can be built, so the click is dropped and
        // nested scrolling is left untouched.
        if (parent.fragment.getActivity() == null) return;

        // Re-enabled at the end of this method, after startActivity has returned.
        parent.recyclerView.setNestedScrollingEnabled(false);

        if (object instanceof Photo) {
            Photo item = (Photo) object;

            Intent intent = new Intent(parent.fragment.getContext(), ImageDetails.class);
            // The activity is started through the fragment's context, so this flag is set on the
            // intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", item.getId());
            // The raw URL gets a query asking for a JPEG whose width is the screen width from
            // ScreenUtils, so a 1080-pixel-wide screen yields w=1080.
            intent.putExtra("url", item.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(parent.fragment.getContext().getApplicationContext())));
            intent.putExtra("ratio", item.getRatio());
            intent.putExtra("userId", item.getUser().getId());
            // The bundle repeats keys already put on the intent. putExtras merges it in, so the
            // bundle's values for id, url, ratio and userId replace the earlier ones.
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            bundle.putString("url", item.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(parent.fragment.getContext().getApplicationContext())));
            bundle.putFloat("ratio", item.getRatio());
            // The whole User object goes in as a Serializable next to its id.
            bundle.putSerializable("user", item.getUser());
            bundle.putString("userId", item.getUser().getId());
            // Carries the title's current text size in pixels, rounded to an int.
            bundle.putInt("usernameBeginSize", Math.round(viewHolder.titleText.getTextSize()));
            intent.putExtras(bundle);
            // setTransitionName exists only from API 21. Each name is a resource prefix plus the
            // photo id, which keeps names unique per item and equal to the names in the pairs
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.photoImage.setTransitionName(parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_image) + item.getId());
                viewHolder.titleText.setTransitionName(parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_title) + item.getId());
                viewHolder.userAvatar.setTransitionName(parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_avatar) + item.getId());
            }
            Pair<View, String> p1 = Pair.create(viewHolder.photoImage, parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_image) + item.getId());
            Pair<View, String> p2 = Pair.create(viewHolder.titleText, parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_title) + item.getId());
            Pair<View, String> p3 = Pair.create(viewHolder.userAvatar, parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_avatar) + item.getId());
            // The three pairs link the views to their transition names for the shared-element
            // animation.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(parent.fragment.getActivity(), p1, p2, p3);
            parent.fragment.getContext().startActivity(intent, options.toBundle());
            // Fades the photo back to full opacity over 300 ms after the launch.
            viewHolder.photoImage.animate().alpha(1.0f).setDuration(300).setInterpolator(new AccelerateInterpolator(1.5f)).start();
            Bundle bundle2 = new Bundle();
            bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, item.getId());
            bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
            // The analytics event records the photo id with content type "photo".
            WallpaperFragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);
        } else if (object instanceof User) {
            User item = (User) object;

            Intent intent = new Intent(parent.fragment.getContext(), UserDetails.class);
            intent.putExtra("username", item.getUsername());
            // Unlike the photo branch this uses addFlags, but both leave FLAG_ACTIVITY_NEW_TASK
            // set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userId", item.getId());
            Bundle bundle = new Bundle();
            bundle.putString("username", item.getUsername());
            bundle.putSerializable("user", item);
            bundle.putString("userId", item.getId());
            bundle.putInt("usernameBeginSize", Math.round(viewHolder.titleText.getTextSize()));
            intent.putExtras(bundle);
            // Users have no photo view in the transition; only the title and avatar are named and
            // paired.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.titleText.setTransitionName(parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_title) + item.getId());
                viewHolder.userAvatar.setTransitionName(parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_avatar) + item.getId());
            }
            Pair<View, String> p2 = Pair.create(viewHolder.titleText, parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_title) + item.getId());
            Pair<View, String> p3 = Pair.create(viewHolder.userAvatar, parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_avatar) + item.getId());
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(parent.fragment.getActivity(), p2, p3);
            parent.fragment.getContext().startActivity(intent, options.toBundle());
            Bundle bundle2 = new Bundle();
            bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, item.getId());
            bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "user");
            WallpaperFragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);
        } else if (object instanceof Collection) {
            Collection item = (Collection) object;

            Intent intent = new Intent(parent.fragment.getContext(), CollectionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The cover photo's raw URL gets the same screen-width query as the photo branch.
            bundle.putString("url", item.getCoverPhoto().getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(parent.fragment.getContext().getApplicationContext())));
            bundle.putSerializable("collection", item);
            bundle.putSerializable("user", item.getUser());
            bundle.putInt("usernameBeginSize", Math.round(viewHolder.titleText.getTextSize()));
            intent.putExtras(bundle);
            // Here each name is the view's existing transition name with "collection" appended.
            // The pairs below instead use the resource prefix plus "collection", without an item
            // id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.photoImage.setTransitionName(viewHolder.photoImage.getTransitionName() + "collection");
                viewHolder.titleText.setTransitionName(viewHolder.titleText.getTransitionName() + "collection");
                viewHolder.userAvatar.setTransitionName(viewHolder.userAvatar.getTransitionName() + "collection");
            }
            Pair<View, String> p1 = Pair.create(viewHolder.photoImage, parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_image) + "collection");
            Pair<View, String> p2 = Pair.create(viewHolder.titleText, parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_title) + "collection");
            Pair<View, String> p3 = Pair.create(viewHolder.userAvatar, parent.fragment.getContext().getApplicationContext().getResources().getString(R.string.transition_avatar) + "collection");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(parent.fragment.getActivity(), p1, p2, p3);
            parent.fragment.getContext().startActivity(intent, options.toBundle());
            Bundle bundle2 = new Bundle();
            // The collection id is turned into text with String.valueOf before logging.
            bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
            bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "collection");
            WallpaperFragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);
        }
        // Runs for every click past the activity check, including objects that match none of the
        // three types.
        parent.recyclerView.setNestedScrollingEnabled(true);
    }
}
