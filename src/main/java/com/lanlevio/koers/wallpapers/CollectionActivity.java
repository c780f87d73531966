/*
 * Shows one collection's cover image, owner and photo grid, reached two ways. When the intent
 * carries "collection" and "user" extras, onCreate fills the header at once and requests the first
 * photo page. Without "user", it reads "id" and "curated" and fetches the collection first. Every
 * result returns through doCallback: a List fills the adapter from
 * ImageAdapter.getFavoritesAdapter, while a Collection fills the header and then requests photos,
 * which re-enters doCallback. onBackPressed and onOffsetChanged then drive the exit fade and the
 * app bar state.
 */
package com.lanlevio.koers.wallpapers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.UI.FeedContextMenu;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.CrashApplication;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;
import com.lanlevio.koers.wallpapers.utils.animation.SlideItemAnimator;
import com.lanlevio.koers.wallpapers.utils.transition.TextSizeTransitionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to show the details of a specified collection
 */

public class CollectionActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, BaseMethod.onCallback {

    int primaryColor;
    int accentColor;
    int secondaryColor;
    int textColor;
    Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    ImageView coverImage;
    ImageAdapter.OnItemClick itemClickListener;
    ImageAdapter.OnLoadMoreListener loadMoreListener;
    FeedContextMenu.OnFeedContextMenuItemClickListener contextMenuListener;
    RecyclerView recyclerView;
    Collection collection;
    TextView usernameView;
    CircularImageView avatar;
    FrameLayout header;
    /**
     * The three app bar states that onOffsetChanged assigns to currentState and reports to
     * offsetStateListener.
     */
    private final int collapsedState = 0, expandedState = 1, idleState = 2;
    /**
     * Starts as expanded, which matches the offset 0 the app bar reports before any scrolling.
     */
    int currentState = expandedState;
    private final String tag = this.getClass().getSimpleName();
    boolean exiting = false;
    /**
     * Pixel size read from the "usernameBeginSize" extra; getInt yields 0 when the extra is
     * absent.
     */
    int usernameTextSize = 0;
    int titleSize = 0;
    AppCompatActivity activity = this;
    private int collectionId = 0;
    private boolean curated = false;
    private ImageAdapter.OnFeedItemClickListener feedItemClickListener;
    private PositionCallback offsetStateListener;
    /**
     * Views that doCallback slides and fades in; a view's index in this list sets its start delay.
     */
    final List<View> animatedViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new CrashApplication().onCreate();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // If the user has previously chosen a theme, assign it to the activity
        if (preferences.contains("themeId")) {
            // The theme is set before super.onCreate and setContentView so that the resolved
            // colors and the inflated layout use it; the default 0 is never used because of the
            // contains check.
            this.setTheme(preferences.getInt("themeId", 0));
        }
        // Resolve the colors of the current theme
        TypedValue accentValue = new TypedValue();
        TypedValue primaryValue = new TypedValue();
        TypedValue textValue = new TypedValue();
        TypedValue secondaryValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorAccent, accentValue, true);
        getTheme().resolveAttribute(R.attr.colorPrimary, primaryValue, true);
        getTheme().resolveAttribute(R.attr.colorPrimary, secondaryValue, true);
        getTheme().resolveAttribute(android.R.attr.textColorPrimary, textValue, true);
        // resolveAttribute was called with resolveRefs true, so resourceId names the color
        // resource that ContextCompat.getColor reads.
        accentColor = ContextCompat.getColor(this, accentValue.resourceId);
        primaryColor = ContextCompat.getColor(this, primaryValue.resourceId);
        secondaryColor = ContextCompat.getColor(this, secondaryValue.resourceId);
        textColor = ContextCompat.getColor(this, textValue.resourceId);
        super.onCreate(savedInstanceState);
        //Crashlytics
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        setContentView(R.layout.activity_collection);
        // first find all views
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        coverImage = (ImageView) findViewById(R.id.image_view_cover);
        recyclerView = (RecyclerView) findViewById(R.id.image_grid_view);
        usernameView = (TextView) findViewById(R.id.text_view_username);
        avatar = (CircularImageView) findViewById(R.id.image_view_avatar);
        header = (FrameLayout) findViewById(R.id.frame_layout_header);

        /*set an image to animate while we get the collection data*/
        String coverUrl = getIntent().getStringExtra("url");
        com.squareup.picasso.Picasso.with(getApplicationContext())
                .load(coverUrl)
                .config(ImageConfig.defaultConfig)
                .memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE)
                .into(coverImage, new CollectionImageCallback(this));
        // A deep link passes only "id" (see the end of onCreate), so the cover height is set only
        // when the "collection" extra is present.
        collection = (Collection) getIntent().getExtras().getSerializable("collection");
        // Set cover image height
        if (collection != null) {
        // Cover height is the screen width divided by the cover photo's ratio, truncated by the
        // int cast, e.g. 1080 / 1.5 gives 720 px. It is set as the minimum height of both the app
        // bar and the image.
        int coverImageHeight = (int) (getResources().getDisplayMetrics().widthPixels / collection.getCoverPhoto().getRatio());
        appBarLayout.setMinimumHeight(coverImageHeight);
        appBarLayout.requestLayout();
        coverImage.setMinimumHeight(coverImageHeight);
        coverImage.requestLayout();
        }
        User user = (User) getIntent().getExtras().getSerializable("user");
        // empty title while we wait for the real title
        toolbar.setTitle("\t\t");
        collapsingToolbar.setTitle("\t\t");
        if (user != null) {
            usernameView.setText(user.getUsername());

            CollectionUserClickListener userClickListener = new CollectionUserClickListener(this, user);
            if (usernameView != null) {
                usernameView.setOnClickListener(userClickListener);
            }
            avatar.setOnClickListener(userClickListener);
            // The avatar shows a placeholder until the medium profile image loads, and it is
            // passed through ImageTransform.
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load(user.getProfileImage("medium"))
                    .config(ImageConfig.defaultConfig)
                    .placeholder(R.drawable.placeholder)
                    .transform(new ImageTransform())
                    .into(avatar, new CollectionLoadCallback(this));


            if (collection != null && toolbar != null && collapsingToolbar != null) {
                toolbar.setTitle(collection.getTitle());
                //Add the title to the toolbar
                collapsingToolbar.setTitle(collection.getTitle());
                setTitle(collection.getTitle());
            }
            // Requests page 1 with 30 photos; the result arrives later through doCallback on this
            // activity.
            collection.getPhotosFromCollection(getApplicationContext(), 1, 30, this);
        }
        //  Get a StaggeredGridLayoutManager with 2 columns
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);


        // Start size for the username text; on Lollipop and later it is recorded next to titleSize
        // as the end size of the text size transition.
        usernameTextSize = getIntent().getExtras().getInt("usernameBeginSize");
        titleSize = getResources().getDimensionPixelSize(R.dimen.title_size);
        // Enable some optimizations every item in the RecyclerView has the same size
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new SlideItemAnimator());
        // The grid gets the adapter now, and doCallback fills it once photos arrive.
        recyclerView.setAdapter(ImageAdapter.getFavoritesAdapter(getApplicationContext()));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Set alpha values to 0.0, so we can fade in these views
        header.setAlpha(0);
        toolbar.setAlpha(0);

        // KitKat has no status bar color API, so only that version uses a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // On Lollipop and later the translucent flag is cleared and the status bar is painted
        // transparent. With LAYOUT_FULLSCREEN set above, the cover still draws beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The adapter is emptied so its earlier items are not shown before this collection's
        // photos arrive.
        ImageAdapter.getFavoritesAdapter(getApplicationContext()).clearItems();
        usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, usernameTextSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TextSizeTransitionCallback textSizeCallback = new TextSizeTransitionCallback(this);
            textSizeCallback.recordTextSize(usernameView, usernameTextSize, titleSize);
        }

        animatedViews.add(recyclerView);

        // if < Lollipop, remove useless padding in toolbar



        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(toolbar.getPaddingLeft(), 0, toolbar.getPaddingRight(), 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Appends "collection" to each transition name taken from the layout; the shared
            // element transition pairs views by these names.
            coverImage.setTransitionName(coverImage.getTransitionName() + "collection");
            usernameView.setTransitionName(usernameView.getTransitionName() + "collection");
            avatar.setTransitionName(avatar.getTransitionName() + "collection");
        }

        // Nested scrolling stays off until doCallback's animation loop turns it back on at the
        // last animated view.
        recyclerView.setNestedScrollingEnabled(false);
        com.squareup.picasso.Picasso.with(getApplicationContext())
                .load(getIntent().getExtras().getString("url"))
                .config(ImageConfig.defaultConfig)
                .into(coverImage, new CollectionImageCallback(this));

        setEnterSharedElementCallback(new CollectionSharedElementCallback(this));
        coverImage.getViewTreeObserver().addOnGlobalLayoutListener(new FadeInLayoutListener(this));
        // A missing "user" extra selects the path that fetches the collection by id.
        if (user == null) {
            // Integer.valueOf throws NumberFormatException when "id" is absent or not numeric.
            collectionId = Integer.valueOf(getIntent().getStringExtra("id"));
            curated = getIntent().getBooleanExtra("curated", false);
            Collection.getCollectionById(getApplicationContext(), collectionId, curated, 1, 30, this);
        }
    }

    /**
     * Sets or clears the given flags on the window of the activity
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        // Read-modify-write of the window flags. For example, flags 0b0100 with bits 0b0001 on
        // gives 0b0101, and off clears only the given bits.
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (on) {
            layoutParams.flags |= bits;
        } else {
            layoutParams.flags &= ~bits;
        }
        window.setAttributes(layoutParams);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doCallback(Result result, Object data) {
        // A non-empty List is checked first, then a Collection. An error result or an empty list
        // matches neither branch, but the animation loop below still runs.
        if (result == BaseMethod.OK && data != null && data instanceof List<?> && !((List<?>) data).isEmpty()) {
            List photos = (List) data;
            if (!photos.isEmpty() && photos.get(0) != null) {

                // The two-argument getter is handed the photos; the following calls use the
                // one-argument getter to refresh and configure the same adapter.
                ImageAdapter.getFavoritesAdapter(getApplicationContext(), photos);
                ImageAdapter.getFavoritesAdapter(getApplicationContext()).refresh(true);
                itemClickListener = new CollectionItemClickListener(this);
                loadMoreListener = new CollectionLoadMoreListener(this);
                contextMenuListener = new FeedMenuClickListener(this);
                feedItemClickListener = new CollectionFeedClickListener(this);

                // onDestroy removes the item-click and load-more listeners kept in these fields.
                ImageAdapter.getFavoritesAdapter(getApplicationContext()).addItemClickListener(itemClickListener);
                ImageAdapter.getFavoritesAdapter(getApplicationContext()).setFeedItemClickListener(feedItemClickListener);
                ImageAdapter.getFavoritesAdapter(getApplicationContext()).addLoadMoreListener(loadMoreListener);
                // endUpdate is called after refresh and after every listener is attached.
                ImageAdapter.getFavoritesAdapter(getApplicationContext()).endUpdate();
            }
        }

         // IF result = OK
        else if (result == BaseMethod.OK && data != null && data instanceof Collection) {
            // Collection branch, reached by the id-fetch path: it replaces the collection and
            // fills the header from the collection's own user.
            collection = (Collection) data;
            User user = collection.getUser();
            usernameView.setText(user.getUsername());
            CollectionUserClickListener userClickListener = new CollectionUserClickListener(this, user);
            if (usernameView != null) {
                usernameView.setOnClickListener(userClickListener);
                // Uses the final titleSize directly, since no text size transition runs on this
                // path.
                usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            avatar.setOnClickListener(userClickListener);
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load(user.getProfileImage("medium"))
                    .config(ImageConfig.defaultConfig)
                    .placeholder(R.drawable.placeholder)
                    .transform(new ImageTransform())
                    .into(avatar, new WallpaperLoadCallback(this));

            if (collection != null && getSupportActionBar() != null) {
                toolbar.setTitle(collection.getTitle());
                //Add the title to the toolbar
                collapsingToolbar.setTitle(collection.getTitle());
                setTitle(collection.getTitle());
                setSupportActionBar(toolbar);
                // Both views become fully visible here without fading, which also allows the exit
                // fade in onBackPressed.
                toolbar.setAlpha(1);
                header.setAlpha(1);
            }
            // The returned photo list re-enters doCallback through the List branch.
            collection.getPhotosFromCollection(getApplicationContext(), 1, 30, this);
            if (usernameView != null) {
                usernameView.setOnClickListener(userClickListener);
            }
            avatar.setOnClickListener(userClickListener);
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load(user.getProfileImage("medium"))
                    .config(ImageConfig.defaultConfig)
                    .placeholder(R.drawable.placeholder)
                    .transform(new ImageTransform())
                    .into(avatar, new CollectionLoadCallback(this));


        }
        // Each view starts 100 px lower and transparent, then slides and fades in over 300 ms
        // after 450 + i * 20 ms. For example, the grid at index 0 starts after 450 ms.
        for (int i = 0; i < animatedViews.size(); i++) {
            View v = animatedViews.get(i);
            v.setTranslationY(100);
            v.setAlpha(0);

            v.animate()
                    .translationY(0)
                    .alpha(1)
                    .setStartDelay(450 + i * 20)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .setDuration(300).start();
            // Nested scrolling is turned back on when the loop reaches the last view, not when its
            // animation ends.
            if (i == animatedViews.size() - 1) {
                recyclerView.setNestedScrollingEnabled(true);
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter comes from a static getter built with the application context, so the grid
        // is detached from it and the listeners are removed.
        recyclerView.setAdapter(null);
        ImageAdapter.getFavoritesAdapter(getApplicationContext()).removeItemClickListener(itemClickListener);
        ImageAdapter.getFavoritesAdapter(getApplicationContext()).removeLoadMoreListener(loadMoreListener);
    }

    /**
     * Executed when an action item in the toolbar is clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow goes through onBackPressed, so it gets the same guarded exit fade
                // as the back key.
                onBackPressed();
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key counts (repeat count 0), and returning true
        // consumes it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. A press does nothing until the header is fully
        // visible, and exiting is set before the fade starts, so repeated presses start only one
        // fade.
        if (header.getAlpha() == 1 && !exiting) {
            exiting = true;
            toolbar.animate()
                    .alpha(0)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .setDuration(300)
                    .withStartAction(new HeaderFadeOutRunnable(this))
                    .start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The offset listener is attached once the window is attached.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // Offset 0 means expanded, a magnitude of at least the total scroll range means collapsed,
        // and anything between means idle. With a range of 600, -300 is idle and -600 is
        // collapsed. The listener hears only changes of state.
        if (verticalOffset == 0) {
            if (offsetStateListener != null && currentState != expandedState) {
                offsetStateListener.onPositionSelected(expandedState);
            }
            currentState = expandedState;

        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {

            if (offsetStateListener != null && currentState != collapsedState) {
                offsetStateListener.onPositionSelected(collapsedState);
            }
            currentState = collapsedState;

        } else {
            if (offsetStateListener != null && currentState != idleState) {
                offsetStateListener.onPositionSelected(idleState);
            }
            currentState = idleState;

        }
    }

}
