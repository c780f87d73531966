/*
 * Fragment that shows one of three sections, picked by the section_number argument: 0 a category
 * photo feed, 1 a list of collections, 2 the favorites stored on the device. createSectionView
 * builds each section's list and refresh layout and starts its loads. Sections 0 and 1 first run a
 * blocking 1500 ms reachability check and return no view when the API host can't be reached.
 * Listener callbacks delegate to static helpers that take their own context. The current category
 * and the analytics handle are static and shared by all instances, and analytics is assigned only
 * in createSectionView.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.UI.ContextMenuManager;
import com.lanlevio.koers.wallpapers.UI.FeedContextMenu;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.utils.animation.SlideItemAnimator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class WallpaperFragment extends Fragment implements
        FeedContextMenu.OnFeedContextMenuItemClickListener, ImageAdapter.OnFeedItemClickListener {

    /**
     * Null until some instance runs createSectionView; toggleFavorite's removal path logs through
     * it.
     */
    public static FirebaseAnalytics analytics;
    /**
     * Read by section 0 and by CategoryRefreshListener; when null, section 0 first loads category
     * id 1.
     */
    static Category currentCategory;
    private final String sectionArgKey = "section_number";
    /**
     * Four spinner colors for the refresh layouts; the -1 placeholders are replaced in
     * createSectionView before any use.
     */
    private int[] colors = new int[]{-1, -1, -1, -1};
    final String logTag = this.getClass().getSimpleName();
    /**
     * Created lazily, usually in createSectionView, since the constructor runs before the fragment
     * is attached.
     */
    private ServerReachability reachability;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createSectionView(inflater, container, savedInstanceState);
    }

    /**
     * A fragment is normally not attached while being constructed, so getContext() returns null
     * and this branch is skipped.
     */
    public WallpaperFragment() {
        if (getContext() != null)
            reachability = new ServerReachability(getContext());
    }

    @Override
    public void onDestroy() {
        // Releases the shared favorites manager for this context before the base class tears down.
        FavoritesManager.getInstance(getContext()).release();
        super.onDestroy();
    }

    /**
     * Static, so the new category applies to every instance and to the next refresh or section 0
     * load.
     */
    public static void setCategory(Category category) {
        currentCategory = category;
    }

    @Override
    public void onMoreClick(View v, PhotoViewHolder holder, int pos, String photoId) {
        showContextMenu(getContext(), this, v, holder, pos, photoId);
    }

    public static void showContextMenu(Context context,
                                       FeedContextMenu.OnFeedContextMenuItemClickListener theListener, View currView,
                                       PhotoViewHolder currHolder, int position, String photoId) {
        ContextMenuManager.getInstance().show(context, currView, theListener);
    }

    @Override
    public void onFavoriteCheckedChange(View v, Boolean checked, PhotoViewHolder holder, int pos, String photoId) {
        toggleFavorite(getContext(), v, checked, holder, pos, photoId);
    }

    /**
     * Does nothing without a holder. With fav true and the photo not yet a favorite, it adds the
     * photo, first showing an explanation dialog when there are no favorites yet. With fav false
     * it removes the photo and logs an analytics event. fav true for a photo already in favorites
     * changes nothing.
     */
    public static void toggleFavorite(Context context, View v, Boolean fav, PhotoViewHolder holder, int pos, String photoId) {
        if (holder != null) {
            int[] progress = new int[]{0}; // array so the callback can update it
            if (!FavoritesManager.getInstance(context.getApplicationContext()).isFavorite(photoId) && fav) {
                try {
                    if (!FavoritesManager.getInstance(context.getApplicationContext()).hasFavorites()) { //no favorites added yet
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.dialog_title_first_fav);
                        builder.setMessage(R.string.dialog_text_first_fav);
                        builder.setPositiveButton(R.string.dialog_default_button, new DismissDialogListener());
                        // The dialog is shown without waiting; the favorite is added right after,
                        // however the dialog is later dismissed.
                        builder.show();

                    }
                    // FavoriteCallback receives the progress array, context, position and id along
                    // with the add.
                    FavoritesManager.getInstance(context.getApplicationContext()).addFavorite(v.getContext().getApplicationContext(), pos, photoId, new FavoriteCallback(progress, context, pos, photoId));
                } catch (ExecutionException | IOException | InterruptedException e) {
                    e.printStackTrace();
                    // Posting through a main-looper Handler puts the snackbar on the UI thread,
                    // whatever thread reached this catch.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new SnackbarRunnable(v));
                }
            } else if (!fav) {
                FavoritesManager.getInstance(context.getApplicationContext()).removeFavorite(pos, photoId);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, photoId);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
                // Requires analytics to have been assigned by createSectionView.
                analytics.logEvent("removed_from_favorite", bundle);
            }
        }
    }

    @Override
    public void onLikeCheckedChange(View v, Boolean liked, PhotoViewHolder holder, int pos, String photoId) {
    }

    @Override
    public void onSharePhotoClick(View view, MenuItem menuItem, int pos, String photoId) {
        sharePhoto(getActivity(), view, menuItem, pos, photoId);
    }

    /**
     * Fetches the photo by id and hands sharing to ShareClickCallback; the menu is dismissed at
     * once, without waiting for the fetch.
     */
    public static void sharePhoto(final Activity activity,
                                  View view, MenuItem menuItem, int position, final String photoId) {
        try {
            Photo.getById(activity.getApplicationContext(), photoId, new ShareClickCallback(activity, view));
        } catch (IOException | ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        ContextMenuManager.getInstance().dismiss();
    }

    @Override
    public void onSavePhotoClick(View v, int pos, String photoId) {
        savePhoto(getActivity(), v, pos, photoId);
    }

    /**
     * Starts a 150 ms fade on the view and the photo fetch together; SaveClickCallback receives
     * the fetched photo. Unlike sharePhoto and copyShareUrl, this does not dismiss the context
     * menu.
     */
    public static void savePhoto(final Activity activity,
                                 final View view, int position, final String photoId) {

        // Fade out the view
        view.animate()
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .setListener(new FadeInAnimatorListener(view))
                .setDuration(150) // ms
                .start();

        try {
            Photo.getById(activity.getApplicationContext(), photoId, new SaveClickCallback(activity));
        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCopyShareUrlClick(View view, MenuItem menuItem, int pos, String photoId) {
        copyShareUrl(getActivity(), view, menuItem, pos, photoId);
    }

    /**
     * Same fetch-then-callback pattern as sharePhoto, with ShareLinkCallback receiving the fetched
     * photo and the menu dismissed straight away.
     */
    public static void copyShareUrl(final Activity activity,
                                    final View view, MenuItem menuItem, int position, final String photoId) {


        try {
            Photo.getById(activity.getApplicationContext(), photoId, new ShareLinkCallback(activity));
        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
        }

        ContextMenuManager.getInstance().dismiss();
    }

    /**
     * Menu variant of the save action; menuItem is dropped and the same savePhoto path runs.
     */
    @Override
    public void onSavePhotoClick(View view, MenuItem menuItem, int pos, String photoId) {
        savePhoto(getActivity(), view, pos, photoId);
    }

    @Override
    public void onCancelClick(View view, MenuItem menuItem, int pos, String photoId) {
        cancelMenu(getContext(), view, menuItem, pos, photoId);
    }

    public static void cancelMenu(Context context, View view, MenuItem menuItem, int position, final String photoId) {
        ContextMenuManager.getInstance().dismiss();
    }

    /**
     * Returns null for an unknown section, or for sections 0 and 1 when the API host is
     * unreachable, which leaves the fragment without a view. Needs an attached context, since
     * getContext() is dereferenced throughout.
     */
    public SwipeRefreshLayout createSectionView(
            final LayoutInflater inflater, ViewGroup container,
            final Bundle savedInstanceState) {
        SwipeRefreshLayout rootView = null;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext().getApplicationContext());
        // The theme is set on the context before inflating, so the section layouts are inflated
        // with it; the 0 default is never used because contains is checked first.
        if(prefs.contains("themeId")) {
            if (getContext().getApplicationContext() != null) {
                getContext().setTheme(prefs.getInt("themeId",0));
            }
        }
        analytics = FirebaseAnalytics.getInstance(this.getContext());
        // Collection follows the app-wide tracking flag each time a view is built.
        analytics.setAnalyticsCollectionEnabled(MainActivity.trackingAllowed);

        colors[0] = ContextCompat.getColor(getContext().getApplicationContext(), R.color.colorPrimary);
        colors[1] = ContextCompat.getColor(getContext().getApplicationContext(), R.color.colorAccent);
        colors[2] = ContextCompat.getColor(getContext().getApplicationContext(), R.color.pink);
        colors[3] = ContextCompat.getColor(getContext().getApplicationContext(), R.color.pink_500_dark);

        // Fallback creation when the constructor had no context, which is the usual case.
        if (reachability == null) {
            if (inflater.getContext().getApplicationContext() != null)
                reachability = new ServerReachability(inflater.getContext().getApplicationContext().getApplicationContext());
            else if (getContext().getApplicationContext() != null)
                reachability = new ServerReachability(this.getContext().getApplicationContext().getApplicationContext());
        }

        analytics = FirebaseAnalytics.getInstance(this.getContext());
        Locale.getDefault();
        // One layout manager is built per call and given to whichever section's list is created.
        LinearLayoutManager rv_llm = new ExtraSpaceLayoutManager(this, this.getContext().getApplicationContext().getApplicationContext());
        rv_llm.setMeasurementCacheEnabled(false);
        // Bundle.getInt returns 0 for a missing key, so a fragment without this argument shows
        // section 0; with no arguments bundle at all this throws.
        switch (getArguments().getInt(sectionArgKey)) {
            case 0:
                analytics.setAnalyticsCollectionEnabled(MainActivity.trackingAllowed);
                // Blocks the calling thread for up to 1500 ms to connect.
                if (reachability.isServerReachable(UnsplashOAUTHClient.getApiHost(), 1500)) {
                    rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_main_collection, container, false);

                    final RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.mainPhotosList);

                    rv.setLayoutManager(rv_llm);
                    rv.setHasFixedSize(false);

                    // increase cache size to retain view holders
                    rv.setItemViewCacheSize(100);

                    rv.setDrawingCacheEnabled(false);

                    rv.setItemAnimator(new SlideItemAnimator());
                    // RefreshOnAttachListener receives the fragment, layout and list.
                    rv.addOnChildAttachStateChangeListener(new RefreshOnAttachListener(this, rootView, rv));
                    // The shared photos adapter, the same one NewPhotosCallback prepends refreshed
                    // photos to.
                    rv.setAdapter(ImageAdapter.getPhotosAdapter(getContext().getApplicationContext()));


                    rootView.setColorSchemeColors(colors);
                    rootView.setProgressViewOffset(true, 0, 100);
                    rootView.setEnabled(true);
                    // The spinner is turned on here; the catch blocks below turn it off if a
                    // request can't be started.
                    rootView.setRefreshing(true);
                    rootView.setOnRefreshListener(new CategoryRefreshListener(this, rootView));

                    // Without a category, category id 1 is loaded first and CategoryLoadCallback
                    // gets the inflater, container and state for what follows.
                    if (currentCategory == null) {
                        try {
                            Category.fromId(getContext().getApplicationContext(), 1, new CategoryLoadCallback(this, inflater, container, savedInstanceState));
                        } catch (IOException | ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                            rootView.setRefreshing(false);
                        }
                    } else {
                        try {
                            // Requests page 1 of 30 photos; FeedLoadCallback gets the list and the
                            // view-building arguments.
                            Photo.getFromCategory(getContext().getApplicationContext(), currentCategory, 1, 30, new FeedLoadCallback(this, rv, this, inflater, container, savedInstanceState));
                        } catch (IOException | ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                            rootView.setRefreshing(false);
                        }
                    }
                }
                break;

            case 1:
                // Same reachability gate as section 0, with its own layout and list id.
                if (reachability.isServerReachable(UnsplashOAUTHClient.getApiHost(), 1500)) {
                    Crashlytics.log(Log.INFO, "Fragment 1", "Server reachable");

                    rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_main_discover, container, false);

                    final RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.mainCollectionList);
                    rv.setLayoutManager(rv_llm);
                    rv.setHasFixedSize(false);
                    rv.setItemViewCacheSize(100);

                    rv.setItemAnimator(new SlideItemAnimator());
                    rv.addOnChildAttachStateChangeListener(new ChildAttachListener(this, rootView, rv));

                    rootView.setColorSchemeColors(colors);
                    rootView.setProgressViewOffset(true, 0, 100);
                    rootView.setEnabled(true);
                    rootView.setRefreshing(true);
                    // Pull-to-refresh here is handled by CollectionRefreshListener, which also
                    // receives the list.
                    rootView.setOnRefreshListener(new CollectionRefreshListener(this, rootView, rv));

                    try {
                        // Requests page 1 of 30 collections, which CollectionFeedLoadCallback
                        // receives together with the list.
                        Collection.getCollections(getContext().getApplicationContext(), 1, 30, new CollectionFeedLoadCallback(this, this, rv));
                    } catch (IOException | InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                    // Runs right after the request is issued, not after results arrive.
                    rv.invalidate();
                    rv.smoothScrollToPosition(0);
                }

                break;
            case 2:
                // No reachability check: this section is built from favorites stored on the
                // device.
                rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_main_recents, container, false);
                final RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.main_recent_list);

                // Insertion order follows the favorites manager's id order, and ids keeps the same
                // order for the rebuild below.
                Map<String, Photo> recentPhotosDataOrdered = new LinkedHashMap<>();
                List<String> ids = new ArrayList<>();
                List<Photo> photoDataList = new ArrayList<>();
                rv.setItemViewCacheSize(100);
                rv.setHasFixedSize(false);
                rv.setItemAnimator(new SlideItemAnimator());
                rv.addOnChildAttachStateChangeListener(new RecentListAttachListener(this, rootView, rv));

                rootView.setColorSchemeColors(colors);
                rootView.setProgressViewOffset(true, 0, 100);
                // Disabled so the pull gesture can't trigger a refresh, while the spinner shows
                // during the synchronous load below.
                rootView.setEnabled(false);
                rootView.setRefreshing(true);
                rv.setLayoutManager(rv_llm);

                // For each favorite id, an IOException reading its info skips the id entirely,
                // while a failed cache-file lookup still keeps the photo, just without a cache
                // file.
                for (String photoId : FavoritesManager.getInstance(getContext().getApplicationContext().getApplicationContext()).getFavoriteIds()) {
                    try {
                        Photo readPhoto = FavoritesManager.getInstance(getContext().getApplicationContext().getApplicationContext()).readPhotoInfo(photoId);
                        try {
                            readPhoto.setCacheFile(FavoritesManager.getInstance(getContext().getApplicationContext().getApplicationContext()).findPhotoFile(getContext().getApplicationContext(), photoId));
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                        ids.add(photoId);
                        recentPhotosDataOrdered.put(photoId, readPhoto);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                ImageAdapter.getRecentAdapter(this.getContext().getApplicationContext()).setFeedItemClickListener(this);

                final int size = ids.size();

                // Rebuilds the list in id order; putting an existing key back into a LinkedHashMap
                // keeps its position, so favorites [a, b] give the list [a, b] and an unchanged
                // map.
                for (int i = 0; i < size; i++) {
                    photoDataList.add(recentPhotosDataOrdered.get(ids.get(i)));
                    recentPhotosDataOrdered.put(photoDataList.get(i).getId(), photoDataList.get(i));

                }
                // The favorites manager receives a DownloadScrollListener built on this fragment
                // and list.
                FavoritesManager.getInstance(getContext().getApplicationContext()).addListener(new DownloadScrollListener(this, rv));
                FavoritesManager.getInstance(getContext().getApplicationContext()).registerAdapter(ImageAdapter.getRecentAdapter(this.getContext().getApplicationContext()));

                // Passes the rebuilt list to the shared recent adapter.
                ImageAdapter.getRecentAdapter(this.getContext().getApplicationContext(), photoDataList);
                ImageAdapter.getRecentAdapter(this.getContext().getApplicationContext()).addItemClickListener(new FeedItemClickListener(this));
                // RecyclerView.Adapter throws if stable ids change while observers are registered,
                // so this only runs before any list has attached the adapter.
                if (!ImageAdapter.getRecentAdapter(this.getContext().getApplicationContext()).hasObservers()) {
                    ImageAdapter.getRecentAdapter(this.getContext().getApplicationContext()).setHasStableIds(false);
                }
                ImageAdapter.getRecentAdapter(this.getContext().getApplicationContext()).refresh(true);
                rv.setAdapter(ImageAdapter.getRecentAdapter(this.getContext().getApplicationContext()));
                rv.smoothScrollToPosition(0);

                // Everything above ran synchronously from local storage, so the spinner can stop
                // before the view is returned.
                rootView.setRefreshing(false);
                break;
            default:
                break;

        }

        return rootView;
    }

    /**
     * Counts a network as usable while it is still connecting, not only once connected.
     */
    boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return (ni.getState() == NetworkInfo.State.CONNECTED ||
                    ni.getState() == NetworkInfo.State.CONNECTING);

    }


}
