/*
 * Feeds photos and collections into a RecyclerView, using one shared adapter per feed kind that
 * the static getters create on first use and tag with feedType. Items sit in a LinkedHashMap keyed
 * by position 0..n-1. populateItems, prependItems, insertItem, appendItems and removeItem rebuild
 * or extend that map and then send the matching RecyclerView notifications. onCreateViewHolder
 * inflates a layout for the type chosen by getItemViewType, and onBindViewHolder goes through
 * bindItem to bindPhoto or bindCollection, which size the image, tag the action views and start
 * Picasso loads. The static likedIds list feeds the like toggles, the animate methods fade rows
 * out and in and bounce the toggles, and releaseInstances unregisters listeners and drops the
 * shared adapters.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.animation.AnimatorCompatHelper;
import android.support.v4.animation.ValueAnimatorCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.CacheRatioCalculator;
import com.lanlevio.koers.wallpapers.utils.FavoriteListener;
import com.lanlevio.koers.wallpapers.utils.FavoritesManager;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutionException;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements FavoriteListener so it can be registered with FavoritesManager. Only getRecentAdapter
 * registers the adapter object itself; the one-argument constructor registers the separate
 * changeListener instead.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FavoriteListener {


    /**
     * Singleton instances, one per feed type
     */

    static final String logTag = ImageAdapter.class.getSimpleName();
    /**
     * Shared by every instance and read by bindItem only through contains(), so only membership
     * matters here, not order or how often an id was added.
     */
    static volatile ArrayList<String> likedIds = new ArrayList<>(); // IDs of the favorited photos
    /**
     * A tension of 4 makes each bounce swing well past its middle value before it settles. All the
     * toggle animators share this one interpolator, which holds only its tension.
     */
    private static final OvershootInterpolator bounceInterpolator = new OvershootInterpolator(4f);
    /**
     * The static getters set these on first use and releaseInstances clears them, except
     * favoritesInstance, which releaseInstances leaves in place.
     */
    public static volatile ImageAdapter photosInstance, collectionsInstance, favoritesInstance, recentInstance;
    public static volatile ImageAdapter curatedInstance, searchInstance, userInstance;

    /**
     * Positions are stored as strings. bindItem checks contains(String.valueOf(position)) and asks
     * for the full screen width instead of the scroll-scaled width for those rows.
     */
    protected final List<String> fullWidthPositions = new ArrayList<>();
    /**
     * Order matters: getItemCount tests feedType > TYPE_RECENT_ITEM, which holds for -1..-5, and
     * onCreateViewHolder tests viewType >= TYPE_SEARCH_ITEM, which holds for the same five. A new
     * constant must keep those comparisons meaningful. TYPE_EMPTY_ITEM is only ever a view type,
     * never a feedType.
     */
    protected static final int TYPE_PHOTO_ITEM = -1;
    protected static final int TYPE_COLLECTION_ITEM = -2;
    protected static final int TYPE_FAVORITES_ITEM = -3;
    protected static final int TYPE_USER_ITEM = -4;
    protected static final int TYPE_SEARCH_ITEM = -5;
    protected static final int TYPE_RECENT_ITEM = -6;
    protected static final int TYPE_CURATED_ITEM = -7;
    protected static final int TYPE_EMPTY_ITEM = -8;
    /**
     * animateFavorite uses the presence of a holder key as a toggle: no key means play the grow
     * bounce and add the key, an existing key means play the shrink bounce and remove it.
     */
    Map<RecyclerView.ViewHolder, AnimatorSet> runningAnimations = new HashMap<>();
    /**
     * Keys must stay contiguous from 0, because getItem, bindItem, containsItemId, appendItems and
     * the shifting methods all look items up by position rather than iterating.
     */
    final LinkedHashMap<Integer, Object> items = new LinkedHashMap<>();
    final List<ImageAdapter.OnLoadMoreListener> loadMoreListeners = new ArrayList<>();

    /**
     * Zero until a static getter assigns it right after construction. The two-argument constructor
     * therefore calls populateItems while feedType is still 0.
     */
    int feedType;
    final List<Timer> timers = new ArrayList<>();
    ImageAdapter.OnFeedItemClickListener feedItemClickListener;
    /**
     * animateItemIn applies titleTextSize in pixels to the title before starting its text-size
     * animation.
     */
    float titleTextSize = -1f, initialTextSize = -1f;
    /**
     * scrollSpeed is passed to ScreenUtils.getScaledWidth to choose the w= query value of image
     * URLs. refresh stores lastItemCount from getItemCount.
     */
    int lastItemCount = 0, lastVisiblePosition = 0, scrollSpeed = 0;
    // The list's first page comes with it; clearItems and populateItems start a new list.
    int lastPageRequested = 1;
    /**
     * updating is true only while replaceItems swaps the contents, or until endUpdate is called.
     * initialLayout is set true when a view holder is created or a bind starts, and false once
     * bindPhoto or bindCollection finishes; while it is true, animateFavorite and animateLike set
     * state without animating.
     */
    boolean updating, initialLayout = true;
    final List<ImageAdapter.OnItemClick> itemClickListeners = new ArrayList<>();
    /**
     * A value of -1 means no row is waiting. animateItemIn acts only on the holder whose layout
     * position equals this value, then resets it to -1.
     */
    int pendingAnimatePosition = -1;
    /**
     * Holds the application context, so the Picasso tags, resource lookups and FavoritesManager
     * calls do not keep an activity referenced.
     */
    Context context;
    /**
     * getItemCount reports 0 until refresh sets notifiedChange, so a feed stays visually empty
     * until its first refresh. binding is true from the start of onBindViewHolder until bindItem
     * ends.
     */
    private boolean binding = false, notifiedChange = false;
    /**
     * animateItemIn resets both flags once the pending row has faded back in.
     */
    boolean animatingOut = false;
    boolean animatingIn = true;
    List<Integer> pendingIds = new ArrayList<>();
    /**
     * Each instance wraps itself in its own listener. The one-argument constructor registers it
     * with FavoritesManager and releaseInstances removes it.
     */
    private FavoriteListener changeListener = new LikedIdsListener(this);

    /**
     * The steps run in order: keep the application context, install a Picasso singleton, copy
     * every favorite id into the shared likedIds, then register changeListener so later favorite
     * changes reach this adapter.
     */
    ImageAdapter(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        Picasso.Builder builder = new Picasso.Builder(context);
        // getMainLooper is null only before a main looper exists. In an app process the main
        // thread already has one, so this branch normally does nothing.
        if (Looper.getMainLooper() == null)
            Looper.prepareMainLooper();
        try {
            // Picasso allows one singleton instance. Each adapter after the first lands in the
            // catch, and the instance built first stays in use.
            Picasso.setSingletonInstance(builder.build());
        } catch (IllegalStateException ignored) {
            //Picasso instance already set
        }

        //Retain favorite ids for easier access
        for (String id : FavoritesManager.getInstance(context.getApplicationContext().getApplicationContext()).getFavoriteIds())
            likedIds.add(id);
        FavoritesManager.getInstance(context.getApplicationContext()).addListener(changeListener);
    }


    /**
     * Fills the map before setting up Picasso. Unlike the one-argument constructor, it neither
     * copies favorite ids into likedIds nor registers changeListener, although releaseInstances
     * still calls removeListener with it.
     */
    ImageAdapter(Context context, List<?> items) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        populateItems(items);
        Picasso.Builder builder = new Picasso.Builder(context);
        if (Looper.getMainLooper() == null)
            Looper.prepareMainLooper();
        try {
            Picasso.setSingletonInstance(builder.build());
        } catch (IllegalStateException ignored) {
            //Picasso instance already set
        }
    }

    /**
     * The list is used only while the shared adapter has no items. For example, a first call with
     * 20 photos stores keys 0..19, and a later call with a different 20 returns the same adapter
     * unchanged. The map is refilled once onDetachedFromRecyclerView has cleared it.
     */
    public static ImageAdapter getPhotosAdapter(Context context, List<?> items) {
        if (photosInstance == null) {
            photosInstance = new ImageAdapter(context, items);
            photosInstance.feedType = TYPE_PHOTO_ITEM;
        }
        if (photosInstance.items.isEmpty()) {
            photosInstance.populateItems(items);
        }
        return (photosInstance);
    }

    /**
     * Creates an empty photos adapter on first use; its items arrive later through appendItems,
     * replaceItems or the list-taking getter.
     */
    public static ImageAdapter getPhotosAdapter(Context context) {
        if (photosInstance == null) {
            photosInstance = new ImageAdapter(context);
            photosInstance.feedType = TYPE_PHOTO_ITEM;
        }
        return (photosInstance);
    }

    public static ImageAdapter getCollectionsAdapter(Context context) {
        if (collectionsInstance == null) {
            collectionsInstance = new ImageAdapter(context);
            collectionsInstance.feedType = TYPE_COLLECTION_ITEM;
        }
        return (collectionsInstance);
    }

    /**
     * Same reuse rule as the photos getter: the list is stored only when the shared adapter is new
     * or its map is empty.
     */
    public static ImageAdapter getCollectionsAdapter(Context context, List<?> items) {
        if (collectionsInstance == null) {
            collectionsInstance = new ImageAdapter(context, items);
            collectionsInstance.feedType = TYPE_COLLECTION_ITEM;
        }
        if (collectionsInstance.items.isEmpty()) {
            collectionsInstance.populateItems(items);
        }
        return (collectionsInstance);
    }

    public static ImageAdapter getFavoritesAdapter(Context context) {
        if (favoritesInstance == null) {
            favoritesInstance = new ImageAdapter(context);
            favoritesInstance.feedType = TYPE_FAVORITES_ITEM;
        }
        return (favoritesInstance);
    }

    /**
     * Uses the one-argument constructor even when a list is given, so the favorites adapter always
     * copies likedIds and registers changeListener; its items are then filled only while its map
     * is empty.
     */
    public static ImageAdapter getFavoritesAdapter(Context context, List<?> items) {
        if (favoritesInstance == null) {
            favoritesInstance = new ImageAdapter(context);
            favoritesInstance.feedType = TYPE_FAVORITES_ITEM;
        }
        if (favoritesInstance.items.isEmpty()) {
            favoritesInstance.populateItems(items);
        }
        return (favoritesInstance);
    }

    /**
     * The recent adapter registers itself with FavoritesManager as well as its changeListener.
     * onFavoriteRemoved then skips the row update for this feed type.
     */
    public static ImageAdapter getRecentAdapter(Context context) {
        if (recentInstance == null) {
            recentInstance = new ImageAdapter(context);
            recentInstance.feedType = TYPE_RECENT_ITEM;
            FavoritesManager.getInstance(context.getApplicationContext()).addListener(recentInstance);
        }
        return (recentInstance);
    }

    /**
     * Same as the no-list recent getter, but the list fills the map through the constructor or,
     * when the map is later empty, through populateItems.
     */
    public static ImageAdapter getRecentAdapter(Context context, List<?> items) {
        if (recentInstance == null) {
            recentInstance = new ImageAdapter(context, items);
            recentInstance.feedType = TYPE_RECENT_ITEM;
            FavoritesManager.getInstance(context.getApplicationContext()).addListener(recentInstance);
        }
        if (recentInstance.items.isEmpty()) {
            recentInstance.populateItems(items);
        }
        return (recentInstance);
    }

    public static ImageAdapter getCuratedAdapter(Context context) {
        if (curatedInstance == null) {
            curatedInstance = new ImageAdapter(context);
            curatedInstance.feedType = TYPE_CURATED_ITEM;
        }
        return (curatedInstance);
    }

    /**
     * Creates the curated adapter with the one-argument constructor and then always stores the
     * given list, replacing whatever it held.
     */
    public static ImageAdapter getCuratedAdapter(Context context, List<?> items) {
        if (curatedInstance == null) {
            curatedInstance = new ImageAdapter(context);
            curatedInstance.feedType = TYPE_CURATED_ITEM;
        }
        // unlike other photo instances, curated photos are reloaded when items are already present
        if (curatedInstance.items.isEmpty()) {
            curatedInstance.populateItems(items);
        } else {
            // clearItems resets lastPageRequested and notifies removal of the rows getItemCount
            // reported. populateItems then refills keys 0..n-1 without an insert notification.
            curatedInstance.clearItems();
            curatedInstance.populateItems(items);
        }
        return (curatedInstance);
    }

    public static ImageAdapter getSearchAdapter(Context context) {
        if (searchInstance == null) {
            searchInstance = new ImageAdapter(context);
            searchInstance.feedType = TYPE_SEARCH_ITEM;
        }
        return (searchInstance);
    }

    public static ImageAdapter getSearchAdapter(Context context, List<?> items) {
        if (searchInstance == null) {
            searchInstance = new ImageAdapter(context, items);
            searchInstance.feedType = TYPE_SEARCH_ITEM;
        }
        if (searchInstance.items.isEmpty()) {
            searchInstance.populateItems(items);
        }
        return (searchInstance);
    }

    /**
     * Only a no-list getter exists for user feeds, so their items must arrive through appendItems,
     * prependItems or replaceItems.
     */
    public static ImageAdapter getUserAdapter(Context context) {
        if (userInstance == null) {
            userInstance = new ImageAdapter(context);
            userInstance.feedType = TYPE_USER_ITEM;
        }
        return (userInstance);
    }


    /**
     * For each of six adapters that exists, drops the feed click listener, unregisters
     * changeListener and clears the item click listeners, then nulls the static field.
     * favoritesInstance is left untouched. Load-more listeners are kept. For the recent adapter,
     * only changeListener is removed here, not the adapter that getRecentAdapter registered.
     */
    public static void releaseInstances() {
        if (photosInstance != null) {
            photosInstance.feedItemClickListener = null;
            FavoritesManager.getInstance(photosInstance.context.getApplicationContext()).removeListener(photosInstance.changeListener);
            photosInstance.itemClickListeners.clear();
        }
        if (curatedInstance != null) {
            curatedInstance.feedItemClickListener = null;
            FavoritesManager.getInstance(curatedInstance.context.getApplicationContext()).removeListener(curatedInstance.changeListener);
            curatedInstance.itemClickListeners.clear();
        }
        if (recentInstance != null) {
            recentInstance.feedItemClickListener = null;
            FavoritesManager.getInstance(recentInstance.context.getApplicationContext()).removeListener(recentInstance.changeListener);
            recentInstance.itemClickListeners.clear();
        }
        if (collectionsInstance != null) {
            collectionsInstance.feedItemClickListener = null;
            FavoritesManager.getInstance(collectionsInstance.context.getApplicationContext()).removeListener(collectionsInstance.changeListener);
            collectionsInstance.itemClickListeners.clear();
        }
        if (searchInstance != null) {
            searchInstance.feedItemClickListener = null;
            FavoritesManager.getInstance(searchInstance.context.getApplicationContext()).removeListener(searchInstance.changeListener);
            searchInstance.itemClickListeners.clear();
        }
        if (userInstance != null) {
            userInstance.feedItemClickListener = null;
            FavoritesManager.getInstance(userInstance.context.getApplicationContext()).removeListener(userInstance.changeListener);
            userInstance.itemClickListeners.clear();
        }
        photosInstance = null;
        curatedInstance = null;
        recentInstance = null;
        collectionsInstance = null;
        searchInstance = null;
        userInstance = null;
    }

    /**
     * Below Lollipop, animateItemOut calls each registered listener directly, in the order they
     * were added.
     */
    public void addItemClickListener(ImageAdapter.OnItemClick listener) {
        itemClickListeners.add(listener);
    }

    public void clearItemClickListeners() {
        itemClickListeners.clear();
    }

    /*
    Store objects in a map keyed by position for easier access
     */
    private void populateItems(List<?> objects) {
        // Writes keys 0..size-1 and resets lastPageRequested, but sends no notification and does
        // not remove higher keys. Callers therefore use it only on an empty map or after clearing:
        // getters check isEmpty, and replaceItems and the curated getter clear first.
        int size = objects.size();
        lastPageRequested = 1;

        if (!objects.isEmpty()) {
            for (int i = 0; i < size; i++) {
                //free memory held by the photo before storing it
                if (objects.get(i) instanceof Photo)
                    ((Photo) objects.get(i)).optimizeRAMUsage();
                items.put(i, objects.get(i));
            }
        }
    }

    /**
     * Returns null for any position that has no key in the map.
     */
    public Object getItem(int position) {
        return (items.get(position));
    }

    /**
     * Walks the list backwards and shifts the whole map up one key before each insert at 0, so the
     * final order matches the list. Example: items [C] and objects [A, B]: B gives [B, C], then A
     * gives [A, B, C]. Each step sends one notifyItemInserted(0), or notifyDataSetChanged when the
     * map was empty.
     */
    public void prependItems(List<?> objects) {
        for (int i = objects.size() - 1; i >= 0; i--) {
            int itemsSize = items.size();
            if (itemsSize == 0) {
                items.put(0, objects.get(i));
                notifyDataSetChanged();
                continue;
            }

            // Key 0 is added last, so the map's iteration order no longer matches key order. That
            // is harmless only because every lookup goes by key.
            LinkedHashMap<Integer, Object> cache = new LinkedHashMap<>(itemsSize + 1); // we want cache to have one spot extra for prepended objects at index = 0
            //populating temps with items
            for (int k = 0; k < items.size(); k++)
                cache.put(k + 1, items.get(k));
            items.clear();
            cache.put(0, objects.get(i));
            notifyItemInserted(0);
            items.putAll(cache);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // GridLayoutManager extends LinearLayoutManager, so grid feeds get the gesture and scroll
        // handling too. Staggered grids get the scroll handling only, which asks for more items.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

            // The detector gets its touch events through AdapterTouchListener. setOnTouchListener
            // replaces any touch listener already set on this RecyclerView.
            GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(recyclerView.getContext(), new AdapterGestureListener(this));

            recyclerView.setOnTouchListener(new AdapterTouchListener(this, gestureDetectorCompat));

            // Each attach adds a new scroll listener. Attaching the same shared adapter to another
            // list, or to the same one again, adds another one.
            recyclerView.addOnScrollListener(new RecyclerScrollListener(this, linearLayoutManager));
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            recyclerView.addOnScrollListener(new RecyclerScrollListener(this, recyclerView.getLayoutManager()));
        }
    }

    /**
     * For feeds other than recent, the item is stored at the given key, replacing any item already
     * there, and only an insertion is notified. The recent feed instead shifts every entry up one
     * key first; for example, inserting X at 0 into [A, B] gives [X, A, B].
     */
    public void insertItem(Integer index, Object item) {
        if (feedType != TYPE_RECENT_ITEM) {
            items.put(index, item);
            notifyItemInserted(index);
        } else if (feedType == TYPE_RECENT_ITEM) {
            // The count after the insert, so 1 means the map was empty and the item simply becomes
            // key 0.
            int itemsSize = items.size() + 1;
            if (itemsSize == 1) {
                items.put(0, item);
                notifyDataSetChanged();
            } else {
                LinkedHashMap<Integer, Object> cache = new LinkedHashMap<>(itemsSize); // we want cache to have one spot extra for prepended objects at index = 0
                //populating temps with items
                for (int k = 0; k < items.size(); k++)
                    cache.put(k + 1, items.get(k));
                items.clear();

                cache.put(index, item);
                // Sends the single insertion and then also a full data-set change after the map is
                // rebuilt.
                notifyItemInserted(index);
                items.putAll(cache);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * New keys start at the current size. For example, with 10 items and 5 new objects, keys
     * 10..14 are added and notifyItemRangeInserted(10, 5) is sent. Unlike populateItems, photos
     * added here are not passed through optimizeRAMUsage.
     */
    public void appendItems(List<?> objects) {
        int size = items.size();
        int objectsSize = objects.size();

        for (int i = 0; i < objectsSize; i++) {
            items.put(size + i, objects.get(i));
        }
        notifyItemRangeInserted(size, objectsSize);
    }

    /**
     * Later entries move down one key, e.g. removing 1 from [A, B, C] leaves [A, C], so the keys
     * keep running 0..size-1 and appendItems adds after the last one.
     */
    public void removeItem(Integer index) {
        // With a single item the map is cleared and row 0 is reported removed, whatever index was
        // passed.
        int itemsSize = items.size();
        if (itemsSize == 1) {
            items.clear();
            notifyItemRemoved(0);
        } else {
            LinkedHashMap<Integer, Object> cache = new LinkedHashMap<>(itemsSize - 1); // we want cache to have one spot less for removed items
            //populating temps with items
            for (int k = 0; k < index; k++)
                cache.put(k, items.get(k));
            cache.remove(index);

            for (int k = index; k < itemsSize - 1; k++)
                cache.put(k, items.get(k + 1));

            items.clear();

            notifyItemRemoved(index);
            items.putAll(cache);
        }
    }

    /**
     * Linear scan over positions 0..size-1. Photo ids are compared as strings. As soon as a
     * Collection is met, Integer.valueOf(id) runs, so a non-numeric id throws
     * NumberFormatException there.
     */
    public boolean containsItemId(String id) {
        int size = items.size();

        boolean contains = false;
        for (int i = 0; i < size; i++) {
            if (items.get(i) instanceof Photo) {
                if (((Photo) items.get(i)).getId().equals(id)) {
                    contains = true;
                    break;
                }
            } else if (items.get(i) instanceof Collection) {
                if (((Collection) items.get(i)).getId() == Integer.valueOf(id)) {
                    contains = true;
                    break;
                }
            }
        }
        return (contains);
    }

    public void bindPhoto(PhotoViewHolder holder, Photo photo, String imageURL, String id, String title, String userId, int position) throws ExecutionException, InterruptedException {
        // A null holder or photo throws IllegalStateException instead of binding.
        if (holder != null && photo != null) {
            photo.optimizeRAMUsage();
            // The height is the usable width divided by photo.getRatio(), truncated to int. With a
            // 1080px screen, a 16px margin and layout animation on, the width is 1048; a ratio of
            // 1.5 gives 698px. Favorites, user and search rows are halved to 349px.
            int photoHeight = (int) ((MainActivity.useLayoutAnimation ? ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.text_margin_material) * 2 : ScreenUtils.getScreenWidth(context)) / photo.getRatio());
            if (holder.getViewType() == TYPE_FAVORITES_ITEM || holder.getViewType() == TYPE_USER_ITEM || holder.getViewType() == TYPE_SEARCH_ITEM)
                photoHeight /= 2;
            holder.photoImage.setMinimumHeight(photoHeight);
            holder.photoImage.getLayoutParams().height = photoHeight;
            holder.photoImage.requestLayout();

            // Transition names exist only from Lollipop on. The resource name plus the id makes
            // each row's shared elements distinct, and a reused holder takes no second id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (holder.photoImage != null)
                    holder.photoImage.setTransitionName(context.getString(R.string.transitionImage) + id);
                if (holder.titleText != null)
                    holder.titleText.setTransitionName(context.getString(R.string.transitionUsername) + id);
                if (holder.userAvatar != null)
                    holder.userAvatar.setTransitionName(context.getString(R.string.transitionAvatar) + id);
            }

            // Each action view carries "position:id", for example "3:" followed by the photo id. A
            // shared click listener can then read the row and the photo back from the view that
            // was tapped.
            if (holder.likeToggle != null)
                holder.likeToggle.setTag(position + ":" + id);
            if (holder.favoriteToggle != null)
                holder.favoriteToggle.setTag(position + ":" + id);
            if (holder.shareButton != null)
                holder.shareButton.setTag(position + ":" + id);
            if (holder.downloadButton != null)
                holder.downloadButton.setTag(position + ":" + id);

            if (holder.titleText != null)
                holder.titleText.setText(title);

            // For photos this text shows the like count, not a size.
            if (holder.sizeText != null)
                holder.sizeText.setText(String.valueOf(photo.getLikes()));

            // Tagging with the context groups every row image request, so Picasso can pause,
            // resume or cancel them together by that tag.
            if (imageURL != null && holder.photoImage != null) {
                Picasso
                        .with(context)
                        .load(imageURL)
                        .config(ImageConfig.defaultConfig)
                        .tag(context)
                        .into(holder.photoImage, new PhotoLoadCallback(this, holder, photo, imageURL, id, userId));
            }
            if (holder.userAvatar != null) {
                Picasso
                        .with(context)
                        .load(photo.getUser().getProfileImage("medium"))
                        .config(ImageConfig.defaultConfig)
                        .placeholder(R.drawable.ic_account_circle_white_24dp)
                        .into(holder.userAvatar, new NoOpImageCallback(this));
            }
            // Cleared only after everything is bound, so toggle changes made during the bind
            // itself are not animated.
            initialLayout = false;
        } else
            throw new IllegalStateException("ViewHolder is empty");
    }

    /**
     * Expects a non-null collection with a cover photo, user, title and publish date. Unlike
     * bindPhoto, it reaches authorText, titleText, userAvatar and dateText without null checks, so
     * the collection layout must contain all of them.
     */
    public void bindCollection(PhotoViewHolder holder, Collection collection, int position) throws ExecutionException, InterruptedException {
        int photoHeight;
        if (holder != null) {
            Photo photo = collection.getCoverPhoto();

            //adjust photo view height
            photoHeight = (int) ((MainActivity.useLayoutAnimation ? ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.text_margin_material) * 2 : ScreenUtils.getScreenWidth(context)) / photo.getRatio());
            holder.photoImage.setMinimumHeight(photoHeight);
            holder.photoImage.getLayoutParams().height = photoHeight;
            holder.photoImage.requestLayout();

            //display top text as collection title, or if no title, display as "collection <id>"
            holder.authorText.setText(collection.getTitle().equals("") ? String.format(context.getString(R.string.collection_format_string), collection.getId()) : collection.getTitle());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.photoImage.setTransitionName(context.getString(R.string.transitionImage) + collection.getId());
                holder.titleText.setTransitionName(context.getString(R.string.transitionUsername) + collection.getId());
                holder.userAvatar.setTransitionName(context.getString(R.string.transitionAvatar) + collection.getId());
            }

            //use cover photo of collection as imageURL
            String imageURL = collection.getCoverPhoto().getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScaledWidth(context.getApplicationContext(), scrollSpeed));

            // Posting to the main looper runs the username update as a later main-thread message,
            // even when binding already runs on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new SetUsernameRunnable(this, holder, collection));

            //get date of collection
            //get current date
            DateTime currentDate;
            DateTime collectionPublishDate;
            // Initialises Joda time-zone data before the publish date is parsed; this runs on
            // every collection bind.
            JodaTimeAndroid.init(context);
            // "2015-02-22T21:14:04-05:00"
            DateTimeFormatter parser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
            // parseDateTime throws IllegalArgumentException when the string does not match the
            // pattern.
            collectionPublishDate = parser.parseDateTime(collection.getPublished_at());
            currentDate = DateTime.now();

            // The cascade prints the largest unit that is at least 1, using the singular string
            // when the count is 1. For example, a collection published 10 days ago has 0 years and
            // 0 months but 1 week, so it shows 1 with age_week. Anything under a minute shows the
            // "now" text.
            if (Years.yearsBetween(collectionPublishDate, currentDate).getYears() >= 1) {
                holder.dateText.setText(String.format(context.getString(R.string.photo_age), Years.yearsBetween(collectionPublishDate, currentDate).getYears(), Years.yearsBetween(collectionPublishDate, currentDate).getYears() == 1 ? context.getString(R.string.age_year) : context.getString(R.string.age_years), context.getString(R.string.age_ago)));
            } else if (Months.monthsBetween(collectionPublishDate, currentDate).getMonths() >= 1 & Months.monthsBetween(collectionPublishDate, currentDate).getMonths() < 12) {
                holder.dateText.setText(String.format(context.getString(R.string.photo_age), Months.monthsBetween(collectionPublishDate, currentDate).getMonths(), Months.monthsBetween(collectionPublishDate, currentDate).getMonths() == 1 ? context.getString(R.string.age_month) : context.getString(R.string.age_months), context.getString(R.string.age_ago)));
            } else if (Weeks.weeksBetween(collectionPublishDate, currentDate).getWeeks() >= 1 & Weeks.weeksBetween(collectionPublishDate, currentDate).getWeeks() < 52) {
                holder.dateText.setText(String.format(context.getString(R.string.photo_age), Weeks.weeksBetween(collectionPublishDate, currentDate).getWeeks(), Weeks.weeksBetween(collectionPublishDate, currentDate).getWeeks() == 1 ? context.getString(R.string.age_week) : context.getString(R.string.age_weeks), context.getString(R.string.age_ago)));
            } else if (Days.daysBetween(collectionPublishDate, currentDate).getDays() >= 1 & Days.daysBetween(collectionPublishDate, currentDate).getDays() < 7) {
                holder.dateText.setText(String.format(context.getString(R.string.photo_age), Days.daysBetween(collectionPublishDate, currentDate).getDays(), Days.daysBetween(collectionPublishDate, currentDate).getDays() == 1 ? context.getString(R.string.age_day) : context.getString(R.string.age_days), context.getString(R.string.age_ago)));
            } else if (Hours.hoursBetween(collectionPublishDate, currentDate).getHours() >= 1 & Hours.hoursBetween(collectionPublishDate, currentDate).getHours() < 24) {
                holder.dateText.setText(String.format(context.getString(R.string.photo_age), Hours.hoursBetween(collectionPublishDate, currentDate).getHours(), Hours.hoursBetween(collectionPublishDate, currentDate).getHours() == 1 ? context.getString(R.string.age_hour) : context.getString(R.string.age_hours), context.getString(R.string.age_ago)));
            } else if (Minutes.minutesBetween(collectionPublishDate, currentDate).getMinutes() >= 1 & Minutes.minutesBetween(collectionPublishDate, currentDate).getMinutes() < 60) {
                holder.dateText.setText(String.format(context.getString(R.string.photo_age), Minutes.minutesBetween(collectionPublishDate, currentDate).getMinutes(), Minutes.minutesBetween(collectionPublishDate, currentDate).getMinutes() == 1 ? context.getString(R.string.age_minute) : context.getString(R.string.age_minutes), context.getString(R.string.age_ago)));
            } else if (Minutes.minutesBetween(collectionPublishDate, currentDate).getMinutes() <= 1)
                holder.dateText.setText(context.getString(R.string.photo_age_now));

            //load user avatar
            Picasso
                    .with(context)
                    .load(collection.getUser().getProfileImage("medium"))
                    .config(ImageConfig.defaultConfig)
                    .placeholder(R.drawable.ic_account_circle_white_24dp)
                    .into(holder.userAvatar, new PlaceholderImageCallback(this, holder));

            //load cover image
            if (imageURL != null && holder.photoImage != null) {
                // The cover load gets the collection and URL through RetryImageCallback, unlike
                // the avatar load above it.
                Picasso
                        .with(context)
                        .load(imageURL)
                        .config(ImageConfig.defaultConfig)
                        .tag(context)
                        .into(holder.photoImage, new RetryImageCallback(this, holder, collection, imageURL));
            }
            initialLayout = false;
        } else
            throw new IllegalStateException("ViewHolder is empty");
    }

    /**
     * Uses the item's hashCode, so two items with equal hashCodes get the same id. A position with
     * no key gets the fixed value 1287.
     */
    @Override
    public long getItemId(int position) {
        if (items != null) {
            if (items.get(position) != null)
                return (items.get(position).hashCode());
            else
                return (1287);
        } else {
            return (this.hashCode());
        }
    }

    /**
     * check is true for photo, collection, favorites, user and search feeds, or whenever the map
     * has items. It is false only for an empty recent or curated feed. Example: a new photos
     * adapter holding 20 items reports 0 until refresh sets notifiedChange, and 20 after it.
     */
    @Override
    public int getItemCount() {
        boolean check = (feedType > TYPE_RECENT_ITEM || items.size() != 0);
        int count;
        if (check)
            count = items == null | !notifiedChange ? 0 : items.size();
        else
            count = 1; // single placeholder item for an empty recent or curated feed
        return (count);
    }

    /**
     * The removal count comes from getItemCount rather than the map size, so it can be 0 before a
     * refresh, or 1 for the placeholder row.
     */
    public void clearItems() {
        int size = getItemCount();
        items.clear();
        lastPageRequested = 1;
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Removes the old range, then refills keys 0..n-1 and inserts the new range. The updating flag
     * is true only during the swap. destroyDrawingCache drops any bitmap the list cached of its
     * old content.
     */
    public void replaceItems(final RecyclerView recyclerView, List<?> items) {
        updating = true;
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
        recyclerView.destroyDrawingCache();
        populateItems(items);
        notifyItemRangeInserted(0, items.size());
        updating = false;
    }

    /**
     * Clears the data only when the list has left its window. The shared adapter is then empty, so
     * the next list-taking getter call fills it again.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (!recyclerView.isAttachedToWindow())
            items.clear();
    }

    /**
     * viewType must be one of the eight TYPE_ constants; any other value leaves itemView null and
     * creating the holder fails. The user row hides authorFrame with INVISIBLE, which keeps its
     * space in the layout. Rows are inflated in the list's (its activity's) theme, so that their
     * texts take that theme's colours.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        PhotoViewHolder holder;

        // New holders start in initial-layout mode, so their first bind sets toggle states without
        // bounce animations.
        initialLayout = true;
        View itemView = null;
        if (viewType == TYPE_PHOTO_ITEM)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_element_item, parent, false);
        else if (viewType == TYPE_COLLECTION_ITEM)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_element_item, parent, false);
        else if (viewType == TYPE_FAVORITES_ITEM)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_grid_element_item, parent, false);
        else if (viewType == TYPE_USER_ITEM) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_grid_element_item, parent, false);
            itemView.findViewById(R.id.authorFrame).setVisibility(View.INVISIBLE);
        } else if (viewType == TYPE_SEARCH_ITEM)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_collection_element_item, parent, false);
        else if (viewType == TYPE_RECENT_ITEM) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_element_item, parent, false);
        } else if (viewType == TYPE_CURATED_ITEM) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_element_item, parent, false);
        } else if (viewType == TYPE_EMPTY_ITEM)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_feed_list_item, parent, false);

        holder = new PhotoViewHolder(itemView);
        holder.setViewType(viewType);

        // checkPhotoType is true for photo, collection, favorites, user and search views. Curated
        // and recent views reach the reset block only when curated has items or, through the
        // second term, any favorite exists.
        boolean checkPhotoType = viewType >= TYPE_SEARCH_ITEM;
        boolean check = checkPhotoType | FavoritesManager.getInstance(context.getApplicationContext()).hasFavorites();
        if ((viewType == TYPE_CURATED_ITEM && items.size() != 0) | check) {
            if (viewType != TYPE_EMPTY_ITEM) {
                holder.photoImage.setImageBitmap(null);

                if (holder.userAvatar != null)
                    holder.userAvatar.setImageBitmap(null);

                // Photo, recent and curated layouts are used here without null checks, so they
                // must include both toggles and the share button.
                if (holder.getViewType() == TYPE_PHOTO_ITEM | holder.getViewType() == TYPE_RECENT_ITEM | holder.getViewType() == TYPE_CURATED_ITEM) {
                    holder.likeToggle.setTag("");
                    holder.favoriteToggle.setTag("");
                    holder.shareButton.setTag("");
                    holder.likeToggle.setChecked(false);
                    holder.favoriteToggle.setChecked(false);
                } else if (holder.getViewType() == TYPE_FAVORITES_ITEM | holder.getViewType() == TYPE_USER_ITEM | holder.getViewType() == TYPE_SEARCH_ITEM) {
                    if (holder.likeToggle != null)
                        holder.likeToggle.setTag("");
                    if (holder.favoriteToggle != null)
                        holder.favoriteToggle.setTag("");
                    if (holder.likeToggle != null)
                        holder.likeToggle.setChecked(false);
                    if (holder.favoriteToggle != null)
                        holder.favoriteToggle.setChecked(false);
                    if (holder.sizeText != null)
                        holder.sizeText.setTag("");
                    if (holder.badgeImage != null)
                        holder.badgeImage.setTag("");
                }
            }
        }
        // The empty curated feed replaces the placeholder's label text; the empty recent feed
        // keeps the layout's own text.
        if (feedType == TYPE_CURATED_ITEM && viewType == TYPE_EMPTY_ITEM)
            ((TextView) holder.itemView.findViewById(R.id.feedLabel)).setText(R.string.empty_curated_items);
        // One listener serves both the whole row and the image, so a tap on either reaches the
        // same handler.
        ImageClickListener imageClickListener = new ImageClickListener(this, holder);
        holder.itemView.setOnClickListener(imageClickListener);
        if (holder.photoImage != null)
            holder.photoImage.setOnClickListener(imageClickListener);


        // Title and avatar share a second listener, separate from the row tap.
        CollectionClickListener collectionClickListener = new CollectionClickListener(this, holder);
        if (holder.titleText != null)
            holder.titleText.setOnClickListener(collectionClickListener);
        if (holder.userAvatar != null)
            holder.userAvatar.setOnClickListener(collectionClickListener);

        if (holder.downloadButton != null) {
            holder.downloadButton.setOnClickListener(new SavePhotoClickListener(this, holder));
        }
        if (holder.shareButton != null)
            holder.shareButton.setOnClickListener(new MoreClickListener(this, holder));

        return (holder);
    }

    /**
     * Casts the stored item according to feedType, so a feed must hold only Photos, or only
     * Collections for the collection feed. A mismatched item throws ClassCastException. With an
     * empty map nothing is bound, but the layout listener below is still added.
     */
    private void bindItem(PhotoViewHolder holder, final int position) throws ExecutionException, InterruptedException, IOException {
        boolean check;
        String imageURL;
        initialLayout = true;
        if (!items.isEmpty()) {
            check = this.feedType == TYPE_PHOTO_ITEM | this.feedType == TYPE_RECENT_ITEM | this.feedType == TYPE_CURATED_ITEM;
            if (check) {

                Photo photoItem = (Photo) items.get(position);
                if (photoItem != null) {

                    if (holder.likeToggle != null)
                        holder.likeToggle.setChecked(likedIds.contains(photoItem.getId()));
                    if (holder.favoriteToggle != null)
                        holder.favoriteToggle.setChecked(photoItem.isLiked_by_user());

                    try {
                        // The URL is the raw image URL plus fixed query options and a width. For
                        // example, a scaled width of 540 ends the URL with w=540, and positions in
                        // fullWidthPositions use the screen width instead.
                        imageURL = photoItem.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", fullWidthPositions.contains(String.valueOf(position)) ? ScreenUtils.getScreenWidth(context) : ScreenUtils.getScaledWidth(context.getApplicationContext(), scrollSpeed));
                        bindPhoto(holder, photoItem, imageURL, photoItem.getId(), photoItem.getUser().getUsername(), photoItem.getUser().getId(), position);
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if (feedType == TYPE_COLLECTION_ITEM) {
                Collection collectionItem = (Collection) items.get(position);
                if (collectionItem != null) {

                    try {
                        bindCollection(holder, collectionItem, position);
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                check = feedType == TYPE_FAVORITES_ITEM | feedType == TYPE_USER_ITEM | feedType == TYPE_SEARCH_ITEM;
                if (check) {

                    Photo photoItem = (Photo) items.get(position);
                    if (photoItem != null) {

                        if (holder.likeToggle != null)
                            holder.likeToggle.setChecked(likedIds.contains(photoItem.getId()));
                        if (holder.favoriteToggle != null)
                            holder.favoriteToggle.setChecked(photoItem.isLiked_by_user());

                        try {
                            imageURL = photoItem.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScaledWidth(context.getApplicationContext(), scrollSpeed));
                            bindPhoto(holder, photoItem, imageURL, photoItem.getId(), photoItem.getUser().getUsername(), photoItem.getUser().getId(), position);
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Resets any vertical offset a recycled row may still have from an earlier animation.
            holder.itemView.setTranslationY(0);
        }
        // A new LayoutReadyListener is added on every bind and receives this row's position and
        // holder.
        holder.infoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, position, holder));
        binding = false;
    }

    /**
     * On Lollipop and later, it stops running animations, fades every part of the row to
     * transparent over 300ms and posts ItemClickRunnable for the same moment. Below Lollipop there
     * is no fade, and the item click listeners run at once with the payload.
     */
    void animateItemOut(PhotoViewHolder holder, int position, Object payload) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (holder.countText != null)
                holder.countText.clearAnimation();
            if (holder.favoriteToggle != null)
                holder.favoriteToggle.clearAnimation();
            if (holder.likeToggle != null)
                holder.likeToggle.clearAnimation();
            if (holder.downloadButton != null)
                holder.downloadButton.clearAnimation();
            if (holder.badgeImage != null)
                holder.badgeImage.clearAnimation();
            if (holder.sizeText != null)
                holder.sizeText.clearAnimation();
            if (holder.badgeImage != null && holder.badgeImage.getParent() != null) {
                View parent = (View) holder.sizeText.getParent();
                parent.clearAnimation();
            }
            if (holder.dateText != null)
                holder.dateText.clearAnimation();
            if (holder.authorText != null)
                holder.authorText.clearAnimation();
            if (holder.shareButton != null)
                holder.shareButton.clearAnimation();
            if (holder.actionsContainer != null)
                holder.actionsContainer.clearAnimation();

            // The 300ms delay matches the fade duration, so the click handling starts when the row
            // has finished fading.
            holder.itemView.postDelayed(new ItemClickRunnable(this, holder, position, payload), 300L);
            holder.infoContainer.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.actionsContainer != null)
                holder.actionsContainer.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.authorText != null)
                holder.authorText.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.dateText != null)
                holder.dateText.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.countText != null)
                holder.countText.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.favoriteToggle != null)
                holder.favoriteToggle.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.likeToggle != null)
                holder.likeToggle.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.downloadButton != null)
                holder.downloadButton.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.shareButton != null)
                holder.shareButton.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.badgeImage != null)
                holder.badgeImage.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.sizeText != null)
                holder.sizeText.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            if (holder.badgeImage != null && holder.badgeImage.getParent() != null) {
                ((LinearLayout) holder.badgeImage.getParent()).animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
            }
        } else {
            for (int i = 0; i < itemClickListeners.size(); i++)
                itemClickListeners.get(i).onItemClick(position, holder, payload);
        }

    }

    /**
     * Lollipop only. It acts only for the holder at pendingAnimatePosition, which animateItemIn
     * resets before fading the row back in, so a second call for that position does nothing.
     */
    void animateItemIn(PhotoViewHolder holder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            if (holder.getLayoutPosition() == pendingAnimatePosition) {
                animatingIn = false;
                pendingAnimatePosition = -1;
                animatingOut = false;
                holder.infoContainer.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.countText != null)
                    holder.countText.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.favoriteToggle != null)
                    holder.favoriteToggle.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.likeToggle != null)
                    holder.likeToggle.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.downloadButton != null)
                    holder.downloadButton.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.badgeImage != null)
                    holder.badgeImage.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.sizeText != null)
                    holder.sizeText.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.badgeImage != null && holder.badgeImage.getParent() != null)
                    ((View) holder.sizeText.getParent()).animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.dateText != null)
                    holder.dateText.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.authorText != null)
                    holder.authorText.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.shareButton != null)
                    holder.shareButton.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.actionsContainer != null)
                    holder.actionsContainer.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();
                if (holder.titleText != null) {
                    holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                    // The empty animator only supplies 400ms of progress;
                    // TextSizeAnimationListener receives the interpolator and holder and changes
                    // the title for each frame.
                    ValueAnimatorCompat animator = AnimatorCompatHelper.emptyValueAnimator();
                    animator.setDuration(400L);
                    animator.setTarget(holder.titleText);
                    DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
                    animator.addUpdateListener(new TextSizeAnimationListener(this, interpolator, holder));
                    animator.start();
                }
            }

    }

    /**
     * Targets likeToggle. Calls for the same holder alternate between the 1→1.2→1 grow bounce and
     * the 1→0.8→1 shrink bounce, using runningAnimations as the record. When not animating, it
     * posts LikeStateRunnable to the main thread instead.
     */
    void animateFavorite(PhotoViewHolder holder, boolean animate) {
        if (holder != null) {
            if (animate && !initialLayout) {
                if (!runningAnimations.containsKey(holder)) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    runningAnimations.put(holder, animatorSet);
                    ObjectAnimator bounceX = ObjectAnimator.ofFloat(holder.likeToggle, "scaleX", 1f, 1.2f, 1f);
                    bounceX.setDuration(300L);
                    bounceX.setInterpolator(bounceInterpolator);

                    ObjectAnimator bounceY = ObjectAnimator.ofFloat(holder.likeToggle, "scaleY", 1f, 1.2f, 1f);
                    bounceY.setDuration(300L);
                    bounceY.setInterpolator(bounceInterpolator);

                    animatorSet.play(bounceX).with(bounceY);
                    animatorSet.start();
                } else {
                    AnimatorSet animatorSet = new AnimatorSet();
                    runningAnimations.remove(holder);
                    ObjectAnimator bounceX = ObjectAnimator.ofFloat(holder.likeToggle, "scaleX", 1f, 0.8f, 1f);
                    bounceX.setDuration(300L);
                    bounceX.setInterpolator(bounceInterpolator);

                    ObjectAnimator bounceY = ObjectAnimator.ofFloat(holder.likeToggle, "scaleY", 1f, 0.8f, 1f);
                    bounceY.setDuration(300L);
                    bounceY.setInterpolator(bounceInterpolator);

                    animatorSet.play(bounceX).with(bounceY);
                    animatorSet.start();
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new LikeStateRunnable(this, holder));
            }
        }
    }

    /**
     * Targets favoriteToggle. hasLike chooses the grow or the shrink bounce. Without animation it
     * sets the checked state directly, which fires any checked-change listener onBindViewHolder
     * has set.
     */
    void animateLike(PhotoViewHolder holder, boolean hasLike, boolean animate) {
        if (holder != null) {
            if (animate && !initialLayout) {
                if (hasLike) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator bounceX = ObjectAnimator.ofFloat(holder.favoriteToggle, "scaleX", 1f, 1.2f, 1f);
                    bounceX.setDuration(300L);
                    bounceX.setInterpolator(bounceInterpolator);

                    ObjectAnimator bounceY = ObjectAnimator.ofFloat(holder.favoriteToggle, "scaleY", 1f, 1.2f, 1f);
                    bounceY.setDuration(300L);
                    bounceY.setInterpolator(bounceInterpolator);

                    animatorSet.play(bounceX).with(bounceY);
                    animatorSet.start();
                } else {
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator bounceX = ObjectAnimator.ofFloat(holder.favoriteToggle, "scaleX", 1f, 0.8f, 1f);
                    bounceX.setDuration(300L);
                    bounceX.setInterpolator(bounceInterpolator);

                    ObjectAnimator bounceY = ObjectAnimator.ofFloat(holder.favoriteToggle, "scaleY", 1f, 0.8f, 1f);
                    bounceY.setDuration(300L);
                    bounceY.setInterpolator(bounceInterpolator);

                    animatorSet.play(bounceX).with(bounceY);
                    animatorSet.start();
                }
            } else {
                if (hasLike)
                    holder.favoriteToggle.setChecked(true);
                else
                    holder.favoriteToggle.setChecked(false);
            }
        }
    }

    /**
     * With no active network it assumes Wi-Fi, subtype 0. The loop condition rechecks the cache
     * ratio before each position, so prefetching stops as soon as the ratio drops to 0.5 or less,
     * or at the first missing key.
     */
    public void preloadImages() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        int connectionType = networkInfo != null ? networkInfo.getType() : ConnectivityManager.TYPE_WIFI;
        int connectionSubType = networkInfo != null ? networkInfo.getSubtype() : 0;
        if (items.size() > 0) {
            int size = items.size();
            //stop at the first missing item or once the cache ratio is 50% or below
            for (int position = 0; position < size && items.get(position) != null && CacheRatioCalculator.getCacheRatio(context, connectionType, connectionSubType) > 0.5; position++) {
                boolean check = this.feedType == TYPE_PHOTO_ITEM | this.feedType == TYPE_RECENT_ITEM | this.feedType == TYPE_CURATED_ITEM;
                if (check) {
                    // fetch() downloads without a target at low priority. The URL is the same
                    // string bindItem builds for a row that is not full width at the current
                    // scrollSpeed, so a later bind can be served from Picasso's cache. Favorites,
                    // user and search feeds prefetch nothing.
                    Picasso
                            .with(context.getApplicationContext())
                            .load(((Photo) items.get(position)).getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScaledWidth(context.getApplicationContext(), scrollSpeed)))
                            .priority(Picasso.Priority.LOW)
                            .fetch();
                } else if (feedType == TYPE_COLLECTION_ITEM)
                    Picasso
                            .with(context.getApplicationContext())
                            .load(((Collection) items.get(position)).getCoverPhoto().getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScaledWidth(context.getApplicationContext(), scrollSpeed)))
                            .priority(Picasso.Priority.LOW)
                            .fetch();
            }
        }
    }

    public void endUpdate() {
        updating = false;
    }

    /**
     * The position is ignored: every row of a feed has the same type. An empty curated feed, or a
     * recent feed while no favorites exist, yields the placeholder type.
     */
    @Override
    public int getItemViewType(int position) {
        boolean emptyCurated, recentWithoutFavorites;
        emptyCurated = feedType == TYPE_CURATED_ITEM && items.isEmpty();
        recentWithoutFavorites = (feedType == TYPE_RECENT_ITEM && !FavoritesManager.getInstance(context).hasFavorites());
        int type;
        if ((emptyCurated | recentWithoutFavorites)) {
            type = TYPE_EMPTY_ITEM;
        } else
            type = feedType;
        return (type);
    }

    /**
     * Toggle listeners are attached after bindItem, so bindItem's setChecked calls do not fire
     * them. onViewRecycled removes them again before resetting the toggles.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        binding = true;
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

        int type = getItemViewType(position);
        if (type != TYPE_EMPTY_ITEM) {
            try {
                bindItem(holder, position);
            } catch (ExecutionException | InterruptedException | IOException e) {
                e.printStackTrace();
            }
            // Each bind adds another attach-state listener to the item view, so a rebound view
            // collects one per bind.
            viewHolder.itemView.addOnAttachStateChangeListener(new DetachClearAnimationListener(this));
            LikeCheckedChangeListener onCheckedChangeListener = new LikeCheckedChangeListener(this, holder);

            if (holder.favoriteToggle != null)
                holder.favoriteToggle.setOnCheckedChangeListener(onCheckedChangeListener);
            if (holder.likeToggle != null)
                holder.likeToggle.setOnCheckedChangeListener(onCheckedChangeListener);

            // Making the title's parent a transition group moves it as one unit in shared-element
            // activity transitions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && holder.getViewType() == TYPE_COLLECTION_ITEM)
                ((ViewGroup) holder.titleText.getParent()).setTransitionGroup(true);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        try {
            // The image height goes back to 0, so a reused row starts collapsed until bindPhoto or
            // bindCollection sets the new height.
            if (holder != null) {
                ((PhotoViewHolder) holder).photoImage.setMinimumHeight(0);
                ((PhotoViewHolder) holder).photoImage.getLayoutParams().height = 0;
                ((PhotoViewHolder) holder).photoImage.requestLayout();

                // Photo rows, a curated feed with items, or a recent feed while favorites exist go
                // through the full toggle reset. Search rows match no branch here and get only the
                // height reset.
                boolean check = holder.getItemViewType() == TYPE_PHOTO_ITEM | (feedType == TYPE_CURATED_ITEM && items.size() != 0);
                check = check | (feedType == TYPE_RECENT_ITEM && FavoritesManager.getInstance(context.getApplicationContext()).hasFavorites());
                if (check) {
                    if (((PhotoViewHolder) holder).likeToggle != null)
                        ((PhotoViewHolder) holder).likeToggle.setTag("");
                    if (((PhotoViewHolder) holder).favoriteToggle != null)
                        ((PhotoViewHolder) holder).favoriteToggle.setTag("");
                    if (((PhotoViewHolder) holder).shareButton != null)
                        ((PhotoViewHolder) holder).shareButton.setTag("");

                    //remove the on-change listener from the view so no action is performed when object changes state
                    if (((PhotoViewHolder) holder).likeToggle != null)
                        ((PhotoViewHolder) holder).likeToggle.setOnCheckedChangeListener(null);
                    if (((PhotoViewHolder) holder).favoriteToggle != null)
                        ((PhotoViewHolder) holder).favoriteToggle.setOnCheckedChangeListener(null);

                    if (((PhotoViewHolder) holder).likeToggle != null)
                        ((PhotoViewHolder) holder).likeToggle.setChecked(false);
                    if (((PhotoViewHolder) holder).favoriteToggle != null)
                        ((PhotoViewHolder) holder).favoriteToggle.setChecked(false);

                    // Cancelling stops a late image load from landing in a view that now shows
                    // another item.
                    Picasso.with(context).cancelRequest(((PhotoViewHolder) holder).photoImage);

                } else if (holder.getItemViewType() == TYPE_COLLECTION_ITEM) {
                    // Collection rows also drop their old bitmap so the previous cover does not
                    // flash on reuse.
                    Picasso.with(context).cancelRequest(((PhotoViewHolder) holder).photoImage);
                    ((PhotoViewHolder) holder).photoImage.setImageBitmap(null);
                } else {
                    check = holder.getItemViewType() == TYPE_FAVORITES_ITEM | holder.getItemViewType() == TYPE_USER_ITEM;
                    if (check) {
                        try {
                            ((PhotoViewHolder) holder).likeToggle.setTag("");
                            ((PhotoViewHolder) holder).favoriteToggle.setTag("");

                            //remove the on-change listener from the view so no action is performed when object changes state
                            ((PhotoViewHolder) holder).likeToggle.setOnCheckedChangeListener(null);
                            ((PhotoViewHolder) holder).favoriteToggle.setOnCheckedChangeListener(null);

                            ((PhotoViewHolder) holder).likeToggle.setChecked(false);
                            ((PhotoViewHolder) holder).favoriteToggle.setChecked(false);
                            ((PhotoViewHolder) holder).sizeText.setTag("");
                            ((PhotoViewHolder) holder).badgeImage.setTag("");
                        } catch (NullPointerException ignored) {
                            //some of these views may be missing from the layout
                        }
                        Picasso.with(context).cancelRequest(((PhotoViewHolder) holder).photoImage);
                    }
                }
            }
        } catch (NullPointerException e) {
            // A missing view in any branch ends up here, and the recycle continues with the super
            // call below.
            Log.e(logTag, "When recycling a viewholder, an error has occured");
            e.printStackTrace();
        }

        super.onViewRecycled(holder);
    }

    public void addLoadMoreListener(ImageAdapter.OnLoadMoreListener listener) {
        loadMoreListeners.add(listener);
    }

    public void clearLoadMoreListeners() {
        loadMoreListeners.clear();
    }

    /**
     * Additions cause no row update here.
     */
    @Override
    public void onFavoriteAdded(Photo photo, File file, int position, String id) {
    }

    /**
     * The removed favorite's row is rebound so its toggle shows the new state. Recent feeds skip
     * this update.
     */
    @Override
    public void onFavoriteRemoved(int position, String id) {
        if (feedType != TYPE_RECENT_ITEM) {
            notifyItemChanged(position);
        }
    }

    public void setFeedItemClickListener(ImageAdapter.OnFeedItemClickListener feedItemClickListener) {
        this.feedItemClickListener = feedItemClickListener;
    }

    public void clearFeedItemClickListener() {
        this.feedItemClickListener = null;
    }

    /**
     * Only the photos, collections and recent adapters are refreshed. Curated, search, user and
     * favorites adapters keep notifiedChange unset unless refresh is called on them directly.
     */
    public static void refreshInstances(boolean animate) {
        if (photosInstance != null)
            photosInstance.refresh(animate);
        if (collectionsInstance != null)
            collectionsInstance.refresh(animate);
        if (recentInstance != null)
            recentInstance.refresh(animate);
    }

    /**
     * Setting notifiedChange is what lets getItemCount report the real size. The animated path
     * sends only row 0 as changed, with the previous count as its payload; the other path sends a
     * full data-set change.
     */
    public void refresh(boolean animate) {
        lastItemCount = getItemCount();
        notifiedChange = true;
        if (animate)
            notifyItemChanged(0, lastItemCount);
        else
            notifyDataSetChanged();
    }

    public void removeItemClickListener(ImageAdapter.OnItemClick itemClickListener) {
        itemClickListeners.remove(itemClickListener);
    }

    /**
     * remove() drops only the first occurrence when a listener was added more than once.
     */
    public void removeLoadMoreListener(ImageAdapter.OnLoadMoreListener loadMoreListener) {
        if (loadMoreListeners != null && loadMoreListeners.contains(loadMoreListener))
            loadMoreListeners.remove(loadMoreListener);
    }

    /**
     * Set through setFeedItemClickListener and cleared by releaseInstances or
     * clearFeedItemClickListener. Each callback receives the row position and photo id.
     */
    public interface OnFeedItemClickListener {
        void onLikeCheckedChange(View view, Boolean checked, PhotoViewHolder holder, int position, String id);

        void onFavoriteCheckedChange(View view, Boolean checked, PhotoViewHolder holder, int position, String id);

        void onSavePhotoClick(View view, int position, String id);

        void onMoreClick(View view, PhotoViewHolder holder, int position, String id);
    }

    /**
     * Below Lollipop, animateItemOut passes its payload as item unchanged.
     */
    public interface OnItemClick {
        void onItemClick(int position, PhotoViewHolder holder, Object item);
    }

    /**
     * Registered through addLoadMoreListener; receives the item count and the page to load.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int itemCount, int page);
    }

}
