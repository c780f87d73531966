/*
 * Runs the app's main screen: a tabbed, swipeable photo feed with a navigation drawer for
 * categories and community links, a search field in the toolbar and an overflow menu of dialogs
 * and settings. onCreate applies the stored theme, picks between the welcome screen and the feed,
 * builds the views, HTTP caches, analytics and the Picasso singleton, and ends with
 * setupPagerAndAlarms, which creates the pager, routes any deep link and schedules the
 * notification alarm. Static fields such as currentCategory, pauseDownloadsOnScroll, multipleCpus
 * and the permission listener list are shared with other classes. Results from other screens
 * (scanner, image picker, crop, profile, welcome) come back through onActivityResult and are told
 * apart by request code. onDestroy cancels tagged image requests, empties caches and drops
 * references.
 */
package com.lanlevio.koers.wallpapers;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pkmmte.view.CircularImageView;
import com.squareup.leakcanary.RefWatcher;
import com.lanlevio.koers.wallpapers.Data.TokenResponse;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.UI.CustomViewPager;
import com.lanlevio.koers.wallpapers.UI.FeedContextMenu;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.adapters.SectionsPagerAdapter;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.services.NotificationService;
import com.lanlevio.koers.wallpapers.services.UploadPhoto;
import com.lanlevio.koers.wallpapers.utils.FavoriteListener;
import com.lanlevio.koers.wallpapers.utils.FavoritesManager;
import com.lanlevio.koers.wallpapers.utils.CpuCounter;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;
import com.lanlevio.koers.wallpapers.utils.PermissionResultCallback;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;
import com.lanlevio.koers.wallpapers.utils.WallpaperFragment;
import com.lanlevio.koers.wallpapers.utils.animation.SlideItemAnimator;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

@UiThread
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        TabLayout.OnTabSelectedListener,
        Toolbar.OnMenuItemClickListener,
        FeedContextMenu.OnFeedContextMenuItemClickListener,
        ImageAdapter.OnFeedItemClickListener,
        FavoriteListener {
    public static boolean collectionsRefreshed = false;
    /**
     * Set in onCreate from the detected core count: true for four or fewer cores, false otherwise.
     * The same value is also written to the shouldPauseAtScroll preference.
     */
    public static boolean pauseDownloadsOnScroll = false;
    /**
     * Loaded from the multipleCPUS preference in onCreate and set to true by checkUnlockCode after
     * a matching code. While it is true, bindProfileHeader puts a bolt icon beside the username in
     * the drawer header.
     */
    public static boolean multipleCpus = false;
    /**
     * Counts taps on the wallpapers drawer item; at 5 or more the QR scanner opens. It is reset to
     * 0 in onCreate, when any other drawer item is picked, when the scan is cancelled and when a
     * correct unlock code is entered.
     */
    public static int newTabTapCount = 0;
    /**
     * Category whose feed is shown. It starts as Category.categories[0] in onCreate, is replaced
     * by openCategory, and is saved and restored with the instance state. Its title decides which
     * scroll key onNavigationItemSelected uses for the feed position.
     */
    public static Category currentCategory;
    /**
     * Read from the useLayoutAnimation boolean resource; if the resource is missing the previous
     * value stays. When true, onCreate slides the nav_header row in along with the toolbar.
     */
    public static boolean useLayoutAnimation = false;
    /**
     * Set to null in onDestroy together with the view references.
     */
    public static RefWatcher refWatcher;
    /**
     * Whether analytics collection is on. It is read from the trackingAllowed preference (default
     * true) in onCreate, and the analytics menu item flips it and writes it back to the same
     * preference.
     */
    public static boolean trackingAllowed = true;
    /**
     * Created in onCreate. The community drawer items log select_content events through it, so
     * those handlers rely on onCreate having run first.
     */
    public static FirebaseAnalytics analytics;
    /**
     * A list of permission listeners which are updated when the permission result comes in.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static final List<PermissionResultCallback> permissionListeners = new ArrayList<>();
    public static List<String>[] pendingRequests;//Image request tags per tab, cancelled on destroy
    /**
     * The single receiver that openCategory tells about each newly picked category. It is set
     * through setCategoryListener and cleared in onDestroy, and a later registration replaces an
     * earlier one.
     */
    private static CategoryConsumer categoryListener;
    /**
     * Bundle keys for the selected tab and for the RecyclerView layout state of the pager
     * fragments at index 1 and 2. They are written in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private final String selectedTabKey = "bundle_selected_tab";
    private final String tab2ScrollKey = "bundle_tab_2_scrollpos";
    private final String tab3ScrollKey = "bundle_tab_3_scrollpos";
    /**
     * The category key is saved with the instance state. The per-category keys below hold scroll
     * positions in savedState, written by onNavigationItemSelected: one key per category title,
     * plus allCategoryScrollKey for any other title.
     */
    private final String selectedCategoryKey = "bundle_selected_category";
    private final String allCategoryScrollKey = "bundle_category_all_scrollpos";
    private final String buildingsScrollKey = "bundle_category_buildings_scrollpos";
    private final String foodScrollKey = "bundle_category_food_drinks_scrollpos";
    private final String natureScrollKey = "bundle_category_nature_scrollpos";
    private final String objectsScrollKey = "bundle_category_objects_scrollpos";
    private final String peopleScrollKey = "bundle_category_people_scrollpos";
    private final String technologyScrollKey = "bundle_category_technology_scrollpos";
    /**
     * Milliseconds used by animateHeaderIn as both slide duration and start delay; the tabs wait
     * 50 ms longer than the other views.
     */
    private final int animationDuration = 300;
    /**
     * Receivers of the cropped image Uri. addActivityResultListener and onActivityResult both lock
     * on this list.
     */
    private final List<UriCallback> activityResultListeners = new ArrayList<>();
    DrawerLayout drawerLayout;
    TabLayout tabLayout;
    boolean searchExhausted = false;
    Toolbar toolbar;
    boolean tracingEnabled = false;
    boolean searchWasExpanded = false;
    ActionBarDrawerToggle drawerToggle;
    RecyclerView recyclerView;
    /*
      The navigation drawer where the user can switch between different categories or community.
    */
    private NavigationView navigationView;
    /**
     * Drawer header inflated in onCreate and kept so bindProfileHeader can fill it later, from a
     * returned user or after an unlock.
     */
    View navHeaderView;
    AppBarLayout appBarLayout;
    CustomViewPager viewPager;
    /**
     * Set to this activity in onCreate. It serves as the context for toasts, the bolt drawable and
     * the debug report's client lookup.
     */
    Context hostContext;
    SectionsPagerAdapter pagerAdapter;
    SharedPreferences preferences;
    /**
     * The bundle given to onCreate, or a new one made by onNavigationItemSelected when that was
     * null. The drawer handler stores per-category scroll positions in it.
     */
    Bundle savedState;
    private okhttp3.OkHttpClient httpClient;
    /**
     * The memory cache handed to the Picasso builder in onCreate. It is kept here so onLowMemory
     * and onDestroy can empty it.
     */
    private com.squareup.picasso.LruCache picassoCache;
    private GoogleApiClient apiClient;
    public CoordinatorLayout coordinatorLayout;
    public ImageView logoImage;
    public TextView titleText;
    /**
     * Colors passed to the crop screen
     */
    int toolbarColor, statusBarColor, activeWidgetColor, primaryTextColor;
    /**
     * Read only by the debug report menu case. When it is null, that case skips the log dump and
     * reports the item as not handled.
     */
    Process logcatProcess;

    public MainActivity() {
    }

    /**
     * Saves the current category, the selected tab and the layout state of the RecyclerViews in
     * the pager fragments at index 1 and 2. Each RecyclerView is found as child 0 of the
     * fragment's root view, which is cast to SwipeRefreshLayout.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The base class writes the view hierarchy state into the same bundle before the extra
        // keys are added.
        super.onSaveInstanceState(bundle);
        bundle.putSerializable(selectedCategoryKey, MainActivity.currentCategory);
        bundle.putInt(selectedTabKey, tabLayout.getSelectedTabPosition());
        // Get the fragments
        Fragment tab2Fragment = pagerAdapter.getFragment(1);
        Fragment tab3Fragment = pagerAdapter.getFragment(2);

        // Both fragments must have views before either position is saved, so if one of the two
        // tabs was never created, neither scroll key is written.
        if (tab2Fragment != null &&
                tab3Fragment != null &&
                tab2Fragment.getView() != null &&
                tab3Fragment.getView() != null) {
            if (tab2Fragment != null &&
                    tab2Fragment.getView() != null &&
                    (((SwipeRefreshLayout) tab2Fragment.getView())).getChildAt(0) != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putParcelable(tab2ScrollKey, ((RecyclerView) ((SwipeRefreshLayout) tab2Fragment.getView()).getChildAt(0)).getLayoutManager().onSaveInstanceState());

            }
            if (tab3Fragment != null &&
                    tab3Fragment.getView() != null &&
                    (((SwipeRefreshLayout) tab3Fragment.getView())).getChildAt(0) != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putParcelable(tab3ScrollKey, ((RecyclerView) ((SwipeRefreshLayout) tab3Fragment.getView()).getChildAt(0)).getLayoutManager().onSaveInstanceState());
            }
        }
    }

    /**
     * Mirrors onSaveInstanceState. It puts the saved category back into the static field and
     * WallpaperFragment, reselects the saved tab, and hands each saved layout state back to its
     * RecyclerView.
     */
    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        if (inState != null &&
                !inState.isEmpty()) {
            // A NullPointerException from a missing view, adapter or layout manager ends the
            // restore silently, and any later steps are skipped.
            try {
                // Restore layouts
                if (this.viewPager != null) {
                    this.viewPager.invalidate();
                }

                MainActivity.currentCategory = (Category) inState.getSerializable(selectedCategoryKey);
                WallpaperFragment.setCategory(currentCategory);


                // getInt returns 0 for a missing key, so without a saved tab the first tab is
                // selected.
                TabLayout.Tab tab = this.tabLayout.getTabAt(inState.getInt(selectedTabKey));
                if (tab != null) {
                    tab.select();
                }
                // Get the fragments
                Fragment tab2Fragment = this.pagerAdapter.getFragment(1);
                Fragment tab3Fragment = this.pagerAdapter.getFragment(2);

                if (tab2Fragment != null &&
                        tab3Fragment != null &&
                        tab2Fragment.getView() != null &&
                        tab3Fragment.getView() != null) {
                    if (tab2Fragment != null &&
                            tab2Fragment.getView() != null &&
                            (((SwipeRefreshLayout) tab2Fragment.getView())).getChildAt(0) != null) {

                        ((RecyclerView) ((SwipeRefreshLayout) tab2Fragment.getView()).getChildAt(0)).getLayoutManager().onRestoreInstanceState(inState.getParcelable(tab2ScrollKey));
                    }
                    if (tab3Fragment != null &&
                            tab3Fragment.getView() != null &&
                            (((SwipeRefreshLayout) tab3Fragment.getView())).getChildAt(0) != null) {

                        ((RecyclerView) ((SwipeRefreshLayout) tab3Fragment.getView()).getChildAt(0)).getLayoutManager().onRestoreInstanceState(inState.getParcelable(tab3ScrollKey));
                    }

                }

            } catch (NullPointerException e) {

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops receiving favorite changes and, when the app-indexing client was built, ends a view
     * action through it.
     */
    @Override
    public void onStop() {
        super.onStop();
        FavoritesManager.getInstance(getApplicationContext()).removeListener(this);

        if (apiClient != null) {
            Action viewAction = Action.newAction("http://schema.org/ViewAction",
                    "Recent",
                    Uri.parse("https://https://unsplash.com/new"),
                    Uri.parse("android-app://com.lanlevio.koers.wallpapers/https/unsplash.com"));
            AppIndex.AppIndexApi.end(apiClient, viewAction);
        }

    }

    /**
     * Undoes what onCreate set up: flushes the installed HTTP response cache, cancels queued
     * Picasso requests by tag, empties the memory cache, drops view and static references, and
     * releases the adapter and favorites singletons.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //Flush the HTTP response cache
        HttpResponseCache httpResponseCache = HttpResponseCache.getInstalled();
        if (httpResponseCache != null) {
            httpResponseCache.flush();
        }
        //Cancel the pending image requests
        for (int tabIndex = 0; tabIndex < 4; tabIndex++) {
            if (pendingRequests != null) {
                int length = pendingRequests[tabIndex].size();
                for (int viewIndex = 0; viewIndex < length; viewIndex++) {
                    com.squareup.picasso.Picasso.with(this.getApplicationContext()).cancelTag(pendingRequests[tabIndex].get(viewIndex));
                }
                pendingRequests[tabIndex].clear();
                pendingRequests[tabIndex] = null;
            }
        }
        //Clear the Picasso memory cache
        picassoCache.evictAll();
        // Views and the static ref watcher and category listener are dropped here. Static fields
        // would otherwise keep this destroyed activity reachable.
        preferences = null;
        // Views are set to null so the destroyed activity's view tree is no longer reachable
        // through these fields.
        toolbar = null;
        drawerLayout = null;
        navigationView = null;
        titleText = null;
        logoImage = null;
        tabLayout = null;
        drawerToggle = null;

        viewPager = null;
        refWatcher = null;
        coordinatorLayout = null;
        MainActivity.categoryListener = null;
        //Clear adapter Caches
        ImageAdapter.getCuratedAdapter(this.getApplicationContext()).clearItems();
        ImageAdapter.releaseInstances();
        FavoritesManager.getInstance(this.getApplicationContext()).removeListener(this);
        FavoritesManager.getInstance(getApplicationContext()).release();
        // pagerAdapter exists only after setupPagerAndAlarms has run, hence the null check before
        // its listener is cleared.
        if (pagerAdapter != null) {
            pagerAdapter.clearListener();
        }
    }

    /**
     * Dispatches results by request code: 1 is the QR scan, 2 an image picked for upload,
     * UCrop.REQUEST_CROP the cropped image, 4 a returned user and 5 the welcome screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanned text becomes the hash handed to the dialog's OK listener, together
                // with the input field the user types the code into.
                String contents = data.getStringExtra("SCAN_RESULT");

                //Ask for the unlock code belonging to the scanned hash
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                //set title
                builder.setTitle(getString(R.string.unlockActivity));
                //Set up Edittext
                final EditText input = new EditText(MainActivity.this);
                input.setHint(R.string.unlockCode);
                input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                builder.setView(input);
                final String hash = contents;
                builder.setPositiveButton(android.R.string.ok, new SearchQueryDialogClickListener(this, hash, input));
                builder.show();
            }

            // Cancelling the scan resets the tap counter, so five new taps on the wallpapers item
            // are needed to open it again.
            if (resultCode == Activity.RESULT_CANCELED) {
                MainActivity.newTabTapCount = 0;
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // A null data Uri means the picker returned nothing usable, so a snackbar is shown
                // instead of the crop screen.
                if (data.getData() != null) {
                    // UploadPhoto.registerActivityCallback receives this activity before the crop
                    // screen opens.
                    UploadPhoto.registerActivityCallback(this);
                    startImageCrop(data.getData());
                } else {
                    Snackbar.make(coordinatorLayout, R.string.contentProviderIssues, Snackbar.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                // Every registered listener gets the output Uri read from the crop result intent,
                // in registration order.
                synchronized (activityResultListeners) {
                    for (int index = 0, size = activityResultListeners.size(); index < size; index++) {
                        activityResultListeners.get(index).onUriPicked(com.yalantis.ucrop.UCrop.getOutput(data));
                    }
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                UploadPhoto.dispatchCropError(data);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UploadPhoto.dispatchCropError(data);

        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {

                // The user is read from the serializable extra named user and shown in the drawer
                // header.
                bindProfileHeader(navHeaderView, (User) data.getSerializableExtra("user"));
            }
        } else if (requestCode == 5) {
            // The welcome screen was started with code 5 from onCreate. When it returns, the pager
            // is built and the alarm scheduled again, whatever the result code.
            setupPagerAndAlarms();
        }

    }

    /**
     * Empties only the Picasso memory cache; both disk caches stay as they are.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d(this.getClass().getSimpleName(), "onLowMemory");

        this.picassoCache.evictAll();
    }

    /**
     * Forwards each permission result to every registered listener. Each listener gets the raw
     * request code and has to check whether the result is its own.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        synchronized (permissionListeners) {
            // Iterating over a copy lets a listener unregister itself during the callback without
            // a ConcurrentModificationException.
            for (PermissionResultCallback listener : new ArrayList<>(permissionListeners)) {
                listener.onPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Builds the whole screen in a fixed order. The stored theme is set before super.onCreate and
     * setContentView so the inflated views use it. The login check then either warns when offline
     * or starts the welcome screen. After that come the views, toolbars, drawer, header animation,
     * HTTP caches, analytics and Picasso, and setupPagerAndAlarms builds the pager last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        if (this.tracingEnabled) {
            // The trace file name starts with the nanosecond clock, so each traced run writes a
            // new file.
            Debug.startMethodTracing(System.nanoTime() + "\tapp performance.trace");
        }
        this.hostContext = this;
        //Load the preferences used for several purposes
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String themeKey = "themeId";
        // Without a stored themeId, the theme from the manifest stays in effect.
        if (preferences.contains(themeKey)) {

            int themeId = preferences.getInt(themeKey, 0);
            setTheme(themeId);
        }

        FavoritesManager.getInstance(this.getApplicationContext());
        FavoritesManager.getInstance(this.getApplicationContext()).addListener(this);
        int localState = UnsplashOAUTHClient.getSavedAccessToken(preferences).getTokenState();
        String preferenceKey = "hasLoggedIn";
        // A stored hasLoggedIn of true skips the welcome screen; a missing or false value sends
        // the user there.
        if (preferences.contains(preferenceKey) && preferences.getBoolean(preferenceKey, false)) {
            if (localState != TokenResponse.STATE_VALID &&
                    localState != TokenResponse.STATE_TOTALLY_EXPIRED &&
                    (!preferences.contains(preferenceKey)
                            | !preferences.getBoolean(preferenceKey, false))) {
                Log.d(this.getClass().getSimpleName(), "The hasLoggedIn preference is not found, but there is a valid access token available");
                preferences.edit().putBoolean(preferenceKey, true).apply();
            }
            UnsplashOAUTHClient.setShouldWaitForWelcomeScreen(false);
            // The dialog cannot be cancelled; its only button goes to OpenSettingsClickListener.
            if (!this.isNetworkAvailable()) {
                new AlertDialog.Builder(MainActivity.this)
                        .setCancelable(false)
                        .setIcon(R.drawable.alerticon)
                        .setTitle(R.string.no_internet_title)
                        .setMessage(R.string.perrmisons_no_internet)
                        .setPositiveButton(R.string.ok, new OpenSettingsClickListener(this))
                        .show();
            }

        } else {
            UnsplashOAUTHClient.setShouldWaitForWelcomeScreen(true);
            Intent startWelcomeActivity = new Intent(this, WelcomeActivity.class);
            // Request code 5 makes onActivityResult call setupPagerAndAlarms when the welcome
            // screen returns.
            startActivityForResult(startWelcomeActivity, 5);
        }
        super.onCreate(savedInstanceState);
        // FabricInitializer runs on a thread of its own that is started here, so onCreate goes on
        // without waiting for it.
        new Thread(new FabricInitializer(MainActivity.this)).start();
        try {
            useLayoutAnimation = (getResources().getBoolean(R.bool.useLayoutAnimation));
        } catch (Resources.NotFoundException ignored) {
        }
        setContentView(R.layout.coordinator_layout);//Sets the viewtree root layout
        // The categories are initialised before Category.categories[0] is read further down.
        Category.initializeAllCategories(this);

        com.crashlytics.android.Crashlytics.log(Log.INFO, MainActivity.class.getSimpleName(), "Initializing UnsplashOUTHClient");
        UnsplashOAUTHClient.with(this.getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.drawer_coordinator_layout);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        recyclerView = (RecyclerView) findViewById(R.id.parentPanel);
        viewPager = (CustomViewPager) findViewById(R.id.smoothviewpager);
        tabLayout = (TabLayout) findViewById(R.id.header_main_tabs);
        toolbar = (Toolbar) findViewById(R.id.header);
        Toolbar secondaryToolbar = (Toolbar) findViewById(R.id.toolbar_secondary);
        titleText = (TextView) findViewById(R.id.header_title);
        logoImage = (ImageView) findViewById(R.id.hamburger);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        drawerLayout.setFitsSystemWindows(true);
        // Inflated without a parent and then added as a drawer header; the field keeps it for
        // bindProfileHeader.
        navHeaderView = View.inflate(this, R.layout.navigation_header, null);
        navigationView.addHeaderView(navHeaderView);

        //components
        navigationView.getMenu().findItem(R.id.wallpapers).setChecked(true);
        LinearLayout row = (LinearLayout) findViewById(R.id.nav_header);
        // The RecyclerView in this layout starts fully transparent and gone.
        recyclerView.setAlpha(0.0f);
        recyclerView.setVisibility(View.GONE);

        viewPager.addOnPageChangeListener(new PageScrollListener(MainActivity.this));
        // An offscreen limit of 10 keeps up to ten pages on each side of the current one alive, so
        // the fragments reached through pagerAdapter.getFragment keep their views while other tabs
        // are shown.
        viewPager.setOffscreenPageLimit(10);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        //Retrieve a static resource, either solid color or Color state list (better for theming)
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.navigationdraweritemcolor));
        viewPager.setCurrentItem(0);

        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.wallpapers);

        // The first category is the default feed until the drawer or a restored bundle changes it.
        currentCategory = Category.categories[0];

        recyclerView.setDrawingCacheEnabled(false);
        recyclerView.setItemAnimator(new SlideItemAnimator());


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setElevation(0);
        }

        ExtraSpaceLayoutManager extraSpaceLayoutManager = new ExtraSpaceLayoutManager(MainActivity.this, this.getApplicationContext());

        // ExtraSpaceLayoutManager is only set when the layout has not already given the
        // RecyclerView a layout manager.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(extraSpaceLayoutManager);
        }
        recyclerView.addOnScrollListener(new ScrollStateListener(MainActivity.this));

        newTabTapCount = 0;
        com.crashlytics.android.Crashlytics.log(Log.INFO, MainActivity.class.getSimpleName(), "Checking permissions are granted");


        // Example: a device reporting 4 cores pauses image downloads while scrolling; one
        // reporting 8 cores does not.
        int detectedCoreAmount = CpuCounter.getCpuCount();
        if (detectedCoreAmount <= 4) {
            com.crashlytics.android.Crashlytics.log(Log.INFO, MainActivity.class.getSimpleName(), "Pausing downloading of images when scrolling. \n" + CpuCounter.getCpuCount() + "\tcores ('s) detected");
            this.preferences.edit().putBoolean("shouldPauseAtScroll", true).apply();
            pauseDownloadsOnScroll = true;
        } else {
            com.crashlytics.android.Crashlytics.log(Log.INFO, MainActivity.class.getSimpleName(), "Not pausing downloading of images when scrolling. \n" + CpuCounter.getCpuCount() + "\tcores ('s) detected");
            this.preferences.edit().putBoolean("shouldPauseAtScroll", false).apply();
            pauseDownloadsOnScroll = false;
        }
        // The flag set by a correct unlock code survives restarts through this preference.
        multipleCpus = this.preferences.getBoolean("multipleCPUS", false);
        // With a secondary toolbar in the layout, the drawer icon and its description move from
        // the main toolbar to the secondary one. Its navigation clicks go to
        // DrawerToggleClickListener and its menu items to MenuItemClickListener. Otherwise the
        // main toolbar holds both the menu and the action bar role.
        if (secondaryToolbar != null) {
            secondaryToolbar.setTitle("\t\t \t");
            setSupportActionBar(toolbar);
            toolbar.inflateMenu(R.menu.navigation);
            toolbar.setOnMenuItemClickListener(this);
            secondaryToolbar.setNavigationIcon(toolbar.getNavigationIcon());

            secondaryToolbar.setNavigationContentDescription(toolbar.getNavigationContentDescription());
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationContentDescription("");
            secondaryToolbar.setNavigationOnClickListener(
                    new DrawerToggleClickListener(this));
            secondaryToolbar.setOnMenuItemClickListener(new MenuItemClickListener(MainActivity.this));
        } else {
            toolbar.inflateMenu(R.menu.navigation);
            toolbar.setOnMenuItemClickListener(this);
            setSupportActionBar(toolbar);
        }
        // Before Lollipop, the toolbar's top and bottom padding is set to 0 and the side padding
        // is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(toolbar.getPaddingLeft(), 0, toolbar.getPaddingRight(), 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // colorPrimaryDark is resolved from the current theme. The colour is kept in
            // statusBarColor for the crop screen as well as applied to the window, so on older
            // versions that field stays 0.
            TypedValue themeResolver = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimaryDark, themeResolver, true);
            statusBarColor = ContextCompat.getColor(this, themeResolver.resourceId);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, themeResolver.resourceId));
        }
        // The toggle shows the drawer indicator; syncState below matches the indicator to whether
        // the drawer is open.
        if (drawerLayout != null) {
            drawerToggle =
                    new ActionBarDrawerToggle(
                            this,
                            drawerLayout,
                            R.string.navigation_drawer_open,
                            R.string.navigation_drawer_close);
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
        toolbar.setTitle(getString(R.string.app_name));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(new DrawerStateListener(MainActivity.this));
        }
        // With layout animation on, the nav_header row slides in as well; otherwise only the
        // toolbar and the tabs do.
        if (useLayoutAnimation) {

            animateHeaderIn(tabLayout, toolbar, row);
        } else {
            this.animateHeaderIn(this.tabLayout, this.toolbar);
        }
        (new Thread(new MapPreloadRunnable(MainActivity.this))).start();
        try {
            // Installs a 100 MiB (104857600 bytes) HTTP response cache in an http folder under the
            // cache directory. Any failure is only logged, and the app carries on without that
            // cache.
            HttpResponseCache.install(new File(this.getApplicationContext().getCacheDir(), "http"), 104857600);
        } catch (IOException exception) {
            com.crashlytics.android.Crashlytics.log(Log.INFO, "HTTPCacheManager", "HTTP resonse cache installation failed:" + " " + exception);
            com.crashlytics.android.Crashlytics.logException(exception);
        } catch (Exception exception) {
            com.crashlytics.android.Crashlytics.log(Log.INFO, "HTTPCacheManager", "HTTP Response cache not available:" + " " + exception);
            com.crashlytics.android.Crashlytics.logException(exception);
        }

        com.crashlytics.android.Crashlytics.log(Log.INFO, MainActivity.class.getSimpleName(), "Caches initialized");
        // The collection setting is applied to analytics before any event is logged.
        trackingAllowed = preferences.getBoolean("trackingAllowed", true);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(trackingAllowed);
        com.crashlytics.android.Crashlytics.log(Log.INFO, "MainActivity", "Building Picasso");
        // Picasso downloads through OkHttp, which gets its own 100 MiB disk cache at the root of
        // the cache directory. If the cache fails to initialise, the client is built without one.
        okhttp3.OkHttpClient.Builder httpClientBuilder = new okhttp3.OkHttpClient.Builder();
        try {
            httpClientBuilder.cache(new okhttp3.Cache(this.getCacheDir(), 104857600));
        } catch (ExceptionInInitializerError exception) {
            Log.e(MainActivity.class.getSimpleName(), "Cache failed to initialize");
            exception.printStackTrace();
        }
        this.httpClient = httpClientBuilder.build();
        com.jakewharton.picasso.OkHttp3Downloader okHttp3Downloader = new com.jakewharton.picasso.OkHttp3Downloader(this.httpClient);
        com.squareup.picasso.Picasso.Builder builder = new com.squareup.picasso.Picasso.Builder(getApplicationContext());
        builder.defaultBitmapConfig(ImageConfig.defaultConfig);
        builder.downloader(okHttp3Downloader);
        // PicassoErrorLogger is the listener Picasso calls when an image fails to load.
        builder.listener(new PicassoErrorLogger(MainActivity.this));
        // The size is an eighth of the per-app memory class in megabytes. For a memory class of
        // 64, that gives 8 MB. The same instance is kept in picassoCache so onLowMemory and
        // onDestroy can reach it.
        int cacheBytes = 1024 * 1024 * ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 8;
        this.picassoCache = new com.squareup.picasso.LruCache(cacheBytes);
        builder.memoryCache(picassoCache);
        // setSingletonInstance throws IllegalStateException when a singleton already exists, for
        // example when the activity is recreated. The exception is printed and the earlier
        // instance stays in use.
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(builder.build());
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }

        com.crashlytics.android.Crashlytics.log(Log.INFO, "MainActivity", "Picasso built with a RAM cache size of " + cacheBytes + " Bytes");
        /*
        Set up the view pager and schedule the notification alarm.
     */

        this.setupPagerAndAlarms();
        com.crashlytics.android.Crashlytics.log(Log.INFO, "MainActivity", "onCreate is completed");

        // The app-indexing client is built last; onStart connects it and onStop ends a view action
        // on it.
        apiClient = new GoogleApiClient.Builder(MainActivity.this).addApi(AppIndex.API).build();
        if (tracingEnabled) {
            Debug.stopMethodTracing();
        }
    }

    /**
     * An intent delivered to the running activity goes through the same deep-link routing as the
     * launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

    //Set the overflow menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The analytics item's check mark reflects trackingAllowed. The search view is only wired
        // up once pagerAdapter exists.
        getMenuInflater().inflate(R.menu.navigation, menu);
        menu.findItem(R.id.analytics).setChecked(trackingAllowed);
        if (pagerAdapter != null) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryRefinementEnabled(true);
            // The search view's existing focus listener is reused as its query text focus
            // listener.
            View.OnFocusChangeListener keyboardListener = searchView.getOnFocusChangeListener();
            searchView.setOnQueryTextFocusChangeListener(keyboardListener);
            // Recent queries are kept by the suggestions provider under this authority in
            // query-only mode. The query listener receives this object to record them.
            final SearchRecentSuggestions recentSuggestions = new SearchRecentSuggestions(this.getApplicationContext(), "com.lanlevio.koers.wallpapers.MainActivity.RecentSearchSuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
            searchView.setOnCloseListener(new SearchCloseListener(MainActivity.this));
            MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.search), new SearchMenuItemListener(MainActivity.this));
            searchView.setOnQueryTextListener(new SearchQueryListener(MainActivity.this, searchView, recentSuggestions));
            searchView.setOnSuggestionListener(new SearchSuggestionListener(MainActivity.this, searchView));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        }

        return true;
    }

    //Handle clicks on the options in the overflow menu
    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // actionTaken is true for each item handled below; for any other item it comes from the
        // base class.
        boolean actionTaken;
        int activeIndex = 0;
        switch (menuItem.getItemId()) {
            case R.id.settings://Update the theme
                if (preferences != null) {
                    // Index 1 (light) is preselected only when the stored theme is AppTheme_Light;
                    // any other or missing value preselects index 0 (dark).
                    switch (preferences.getInt("themeId", 0)) {
                        case R.style.AppTheme_Light:
                            activeIndex = 1;
                            break;
                        default:
                            activeIndex = 0;
                            break;
                    }
                }
                CharSequence[] selections = {getString(R.string.dark_theme), getString(R.string.light_theme)};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.themepicker));
                builder.setSingleChoiceItems(selections, activeIndex, new ThemeChoiceClickListener(MainActivity.this));
                builder.show();
                actionTaken = true;
                break;
            case R.id.licensing:
                Intent licensingIntent = new Intent(MainActivity.this, LicensingActivity.class);
                startActivity(licensingIntent);
                actionTaken = true;
                break;
            case R.id.contentprovider:
                // The confirmation dialog gives this suggestions object to its OK listener; cancel
                // goes to CloseDialogClickListener.
                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.lanlevio.koers.wallpapers.MainActivity.RecentSearchSuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
                AlertDialog.Builder historyDialogBuilder = new AlertDialog.Builder(this);
                historyDialogBuilder.setTitle(this.getString(R.string.manageSuggestions) + "?").
                        setNegativeButton(android.R.string.cancel, new CloseDialogClickListener(MainActivity.this)).
                        setPositiveButton(android.R.string.ok, new ClearHistoryClickListener(MainActivity.this, suggestions)).
                        setMessage(R.string.removeHistory).
                        setIcon(android.R.drawable.ic_menu_delete).show();
                actionTaken = true;
                break;
            case android.R.id.home:
                if (this.drawerLayout != null) {

                    // The home button opens the drawer from the start edge when a drawer exists;
                    // the item counts as handled either way.
                    this.drawerLayout.openDrawer(Gravity.START);
                }
                actionTaken = true;
                break;
            case R.id.bug_report:
                AlertDialog.Builder bugReportDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                bugReportDialogBuilder.setTitle(this.getString(R.string.send_feedback_title));
                View bugReportDialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.bug_report_dialog, null, false);

                EditText bugReporterName = (EditText) bugReportDialogView.findViewById(R.id.name);
                EditText bugReporterEmail = (EditText) bugReportDialogView.findViewById(R.id.senderEmail);
                CheckBox contactMe = (CheckBox) bugReportDialogView.findViewById(R.id.contactMe);
                EditText bugReportMessage = (EditText) bugReportDialogView.findViewById(R.id.bug_message);

                bugReportDialogBuilder.setView(bugReportDialogView);
                // The four form fields are handed to BugReportClickListener for the send button;
                // cancel goes to DismissDialogClickListener.
                bugReportDialogBuilder.setPositiveButton(MainActivity.this.getString(R.string.send_feedback), new BugReportClickListener(MainActivity.this, bugReporterName, bugReporterEmail, contactMe, bugReportMessage));
                bugReportDialogBuilder.setNegativeButton(this.getString(android.R.string.cancel), new DismissDialogClickListener(MainActivity.this));
                bugReportDialogBuilder.show();
                actionTaken = true;
                break;
            case R.id.refer:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.refer.example/app_refer.html"));
                startActivity(intent);
                actionTaken = true;
                break;
            case R.id.analytics:
                // The check mark is toggled first, and its new state drives analytics collection
                // and is saved to the trackingAllowed preference.
                menuItem.setChecked(!menuItem.isChecked());
                trackingAllowed = menuItem.isChecked();
                analytics.setAnalyticsCollectionEnabled(trackingAllowed);
                preferences.edit().putBoolean("trackingAllowed", trackingAllowed).apply();
                actionTaken = true;
                break;

            case 54687://Debug report: screenshot and logcat dump

                actionTaken = true;
                File logCatLogFile;
                // Both file names start with a separate read of System.currentTimeMillis() and sit
                // in a Wallpapers folder on external storage.
                logCatLogFile = new File(Environment.getExternalStorageDirectory() + "/Wallpapers/" + String.format("%s_com.lanlevio.koers.wallpapers.debug.request.log", System.currentTimeMillis()));
                File screenShotFile = new File(Environment.getExternalStorageDirectory() + "/Wallpapers/" + String.format("%s_com.lanlevio.koers.wallpapers.debug.request.jpg", System.currentTimeMillis()));
                try {
                    // createNewFile returns false when the file already exists, and then no
                    // screenshot is taken. A failure while drawing or writing is only printed, and
                    // the toast still shows.
                    if (screenShotFile.createNewFile()) {
                        try {
                            View decorView = getWindow().getDecorView().getRootView();
                            decorView.setDrawingCacheEnabled(true);
                            // The decor view's drawing cache is copied into a new bitmap before
                            // the cache is turned off, then written as JPEG at quality 100.
                            Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
                            decorView.setDrawingCacheEnabled(false);

                            FileOutputStream fout = new FileOutputStream(screenShotFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                            fout.flush();
                            fout.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(hostContext, "Screenshot is taken: " + screenShotFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // Without a logcat process the log dump is skipped and the case reports false,
                    // although a screenshot may already have been saved.
                    if (logcatProcess == null) {
                        actionTaken = false;
                    } else if (logCatLogFile.createNewFile()) {
                        Toast.makeText(hostContext, "Logfile: " + logCatLogFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                        try {
                            Toast.makeText(hostContext, "Punching logcat", Toast.LENGTH_SHORT).show();
                            BufferedReader logReader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));
                            OutputStreamWriter logOutputWriter = new OutputStreamWriter(new FileOutputStream(logCatLogFile));

                            String resultLine;
                            // readLine returns null only when the process output ends, so copying
                            // goes on until that stream is closed.
                            while ((resultLine = logReader.readLine()) != null) {
                                logOutputWriter.append(resultLine);
                            }
                            Toast.makeText(hostContext, "Starting to gather some contextual information", Toast.LENGTH_SHORT).show();
                            // Only whether an access token exists is written after the log, not
                            // the token itself.
                            logOutputWriter.append("AccessToken: " + (UnsplashOAUTHClient.with(hostContext).getAccessToken() != null ? "present" : "missing"));
                            logOutputWriter.flush();
                            logOutputWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(hostContext, "For ducksacke, something has gone wrong", Toast.LENGTH_SHORT).show();

                        } finally {
                            // This toast shows in the finally block, so it appears whether or not
                            // the copy succeeded.
                            Toast.makeText(hostContext, "Jeeeeejjj, logging is complete! Thanks :-)", Toast.LENGTH_SHORT).show();

                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.uploadPhoto:
                Intent startUploadActivity = new Intent(this, UploadActivity.class);
                startActivity(startUploadActivity);
                actionTaken = true;
                break;
            case R.id.showTOS:
                AlertDialog.Builder tosDialogBuilder = new AlertDialog.Builder(this);
                tosDialogBuilder.setTitle(R.string.termsOfService);

                StringBuilder permissionGroupBuilder = new StringBuilder();
                // Each permission group string goes on its own line, and the joined text fills the
                // privacy_policy_permissions format string.
                for (final String  permissionGroup : getResources().getStringArray(R.array.permission_groups)){
                    permissionGroupBuilder.append("\n").append(permissionGroup);
                }
                tosDialogBuilder.setMessage(String.format(this.getString(R.string.privacy_policy_permissions),permissionGroupBuilder.toString()));
                tosDialogBuilder.setNeutralButton(R.string.dismiss,new DismissPromptClickListener(MainActivity.this));
                tosDialogBuilder.show();
                actionTaken = true;
                break;
            default:
                actionTaken = super.onOptionsItemSelected(menuItem);
        }//End if

        return actionTaken;
    }

    /**
     * Toolbar clicks get the same handling as overflow items. The value returned is the base
     * class's answer for the item, not the one from onOptionsItemSelected.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        this.onOptionsItemSelected(menuItem);
        //Handle item selection
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Connects the app-indexing client built in onCreate and starts a view action for the main
     * page.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (apiClient != null) {
            apiClient.connect();
            Action action = Action.newAction(
                    "http://schema.org/ViewAction",
                    "Main Page",
                    Uri.parse("https://unsplash.com/new"),
                    Uri.parse("android-app://com.lanlevio.koers.wallpapers/http/unsplash.com/new")
            );
            AppIndex.AppIndexApi.start(apiClient, action);
        }

    }

    /**
     * Switches theme by recreating the activity; 0 is ignored. The favorites, drawer and toolbar
     * listeners that point at this instance are detached first. The new instance takes its theme
     * from the themeId preference in onCreate.
     */
    public void applyTheme(int newTheme) {
        if (newTheme == 0) {
            return;
        } else {
            //Free up resources
            FavoritesManager.getInstance(this).removeListener(this);
            this.navigationView.setNavigationItemSelectedListener(null);
            toolbar.setOnMenuItemClickListener(null);
            setTheme(newTheme);
            this.recreate();
        }

    }

    /**
     * Keeps the pager in step with a tapped tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {//No code required

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {//Not necessary
    }

    /**
     * Handles drawer picks. It first saves the feed's scroll position under the key of the
     * category being left, then acts on the item. Wallpapers and the six categories load a
     * category by id from the navigationcategories array. The community items log an analytics
     * event and open a link.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {//Handle the menu presses
        boolean actionTaken = false;
        menuItem.setCheckable(true);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }

        if (menuItem.getItemId() != R.id.wallpapers) {
            newTabTapCount = 0;
        }
        // Indexes 0 to 6 of this array hold the ids for wallpapers, buildings, food and drinks,
        // nature, objects, people and technology, in the order the cases below read them.
        int[] integers = getResources().getIntArray(R.array.navigationcategories);


        if (savedState == null) {
            savedState = new Bundle();
        }
        String title = currentCategory.getTitle();
        Resources resources = getResources();
        //Force the English locale before the category titles are compared
        Configuration configuration = new Configuration(resources.getConfiguration());
        // The title checks read English resources of their own, so category titles are compared
        // with the English string resources whatever the device language is. The app's own
        // configuration keeps the device language (before API 17 it is switched to English).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(Locale.ENGLISH);
            resources = createConfigurationContext(configuration).getResources();
        } else {
            configuration.locale = Locale.ENGLISH;
            resources.updateConfiguration(configuration, null);
        }
        // The fragment at pager index 0 is the one whose scroll position is saved here and which
        // the category callbacks receive.
        Fragment tab2Fragment = this.pagerAdapter.getFragment(0);

        // Only the first matching title is used. Example: with the nature category open, its title
        // contains the English nature string, so its layout state goes under natureScrollKey. A
        // title matching none of the six, or a null title, falls through to allCategoryScrollKey
        // when the fragment has a view.
        if (title != null &&
                title.contains(resources.getString(R.string.buildings)) &&
                tab2Fragment != null &&
                tab2Fragment.getView() != null &&
                (((SwipeRefreshLayout) tab2Fragment.getView())).getChildAt(0) != null) {

            savedState.putParcelable(buildingsScrollKey, ((RecyclerView) ((SwipeRefreshLayout) tab2Fragment.getView()).getChildAt(0)).getLayoutManager().onSaveInstanceState());


        } else if (title != null &&
                title.contains(resources.getString(R.string.foodDrinks)) &&
                tab2Fragment != null &&
                tab2Fragment.getView() != null &&
                (((SwipeRefreshLayout) tab2Fragment.getView())).getChildAt(0) != null) {

            savedState.putParcelable(foodScrollKey, ((RecyclerView) ((SwipeRefreshLayout) tab2Fragment.getView()).getChildAt(0)).getLayoutManager().onSaveInstanceState());


        } else if (title != null &&
                title.contains(resources.getString(R.string.nature)) &&
                tab2Fragment != null &&
                tab2Fragment.getView() != null &&
                (((SwipeRefreshLayout) tab2Fragment.getView())).getChildAt(0) != null) {

            savedState.putParcelable(natureScrollKey, ((RecyclerView) ((SwipeRefreshLayout) tab2Fragment.getView()).getChildAt(0)).getLayoutManager().onSaveInstanceState());


        } else if (title != null &&
                title.contains(resources.getString(R.string.people)) &&
                tab2Fragment != null &&
                tab2Fragment.getView() != null &&
                (((SwipeRefreshLayout) tab2Fragment.getView())).getChildAt(0) != null) {

            savedState.putParcelable(peopleScrollKey, ((RecyclerView) ((SwipeRefreshLayout) tab2Fragment.getView()).getChildAt(0)).getLayoutManager().onSaveInstanceState());


        } else if (title != null &&
                title.contains(resources.getString(R.string.objects)) &&
                tab2Fragment != null &&
                tab2Fragment.getView() != null &&
                (((SwipeRefreshLayout) tab2Fragment.getView())).getChildAt(0) != null) {
            savedState.putParcelable(objectsScrollKey, ((RecyclerView) ((SwipeRefreshLayout) tab2Fragment.getView()).getChildAt(0)).getLayoutManager().onSaveInstanceState());

        } else if (title != null &&
                title.contains(resources.getString(R.string.technology)) &&
                tab2Fragment != null &&
                tab2Fragment.getView() != null &&
                (((SwipeRefreshLayout) tab2Fragment.getView())).getChildAt(0) != null) {
            savedState.putParcelable(technologyScrollKey, ((RecyclerView) ((SwipeRefreshLayout) tab2Fragment.getView()).getChildAt(0)).getLayoutManager().onSaveInstanceState());

        } else if (tab2Fragment != null &&
                tab2Fragment.getView() != null &&
                (((SwipeRefreshLayout) tab2Fragment.getView())).getChildAt(0) != null) {

            savedState.putParcelable(allCategoryScrollKey, ((RecyclerView) ((SwipeRefreshLayout) tab2Fragment.getView()).getChildAt(0)).getLayoutManager().onSaveInstanceState());

        }
        switch (menuItem.getItemId()) {
            case R.id.wallpapers:
                // Example: the fifth tap in a row launches the scanner with request code 1, and
                // each later tap launches it again until the counter is reset.
                newTabTapCount++;
                if (newTabTapCount >= 5) {
                    // If no app handles the scan action, starting it throws, and the scanner app's
                    // store page is opened instead.
                    try {
                        Intent intent = new Intent("com.google.zxing.client.android.SCAN");

                        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                        startActivityForResult(intent, 1);

                    } catch (Exception ex) {
                        Uri marketUri = Uri.parse("market://details?id=com.google.zxing.client.android");
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        startActivity(marketIntent);
                    }

                }
                if (toolbar != null) {
                    toolbar.setTitle(R.string.app_name);
                }
                // Choosing wallpapers shows the tabs, lets the pager swipe and enables all six
                // category items.
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setShouldPage(true);
                navigationView.getMenu().findItem(R.id.buildings).setEnabled(true);
                navigationView.getMenu().findItem(R.id.foodDrinks).setEnabled(true);
                navigationView.getMenu().findItem(R.id.nature).setEnabled(true);
                navigationView.getMenu().findItem(R.id.objects).setEnabled(true);
                navigationView.getMenu().findItem(R.id.people).setEnabled(true);
                navigationView.getMenu().findItem(R.id.technology).setEnabled(true);

                // Categories load only while the first tab is selected; on other tabs a toast is
                // shown and the title is reset.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    try {
                        // The callback is built with the menu item and the index 0 fragment before
                        // Category.fromId receives it along with the id from the array.
                        Category.fromId(this.getApplicationContext(), integers[0], new CategoryFragmentCallback(MainActivity.this, menuItem, tab2Fragment));
                    } catch (IOException | InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                    menuItem.setChecked(true);
                    actionTaken = true;
                } else if (this.hostContext != null) {
                    Toast.makeText(this.hostContext, R.string.notAllowedOffline, Toast.LENGTH_SHORT).show();
                    if (this.toolbar != null) {
                        this.toolbar.setTitle(R.string.app_name);
                    }
                }

                break;
            case R.id.buildings:

                if (tabLayout.getSelectedTabPosition() == 0) {


                    try {
                        Category.fromId(this.getApplicationContext(), integers[1], new CategoryMenuCallback(MainActivity.this, menuItem, tab2Fragment));
                    } catch (IOException | InterruptedException | ExecutionException e1) {
                        e1.printStackTrace();
                    }

                    menuItem.setChecked(true);
                    actionTaken = true;
                } else if (this.hostContext != null) {
                    Toast.makeText(this.hostContext, R.string.notAllowedOffline, Toast.LENGTH_SHORT).show();
                    if (this.toolbar != null) {
                        this.toolbar.setTitle(R.string.app_name);
                    }
                }
                break;
            case R.id.foodDrinks:
                if (tabLayout.getSelectedTabPosition() == 0) {

                    try {
                        Category.fromId(this.getApplicationContext(), integers[2], new MenuCategoryCallback(MainActivity.this, menuItem, tab2Fragment));
                    } catch (IOException | InterruptedException | ExecutionException e1) {
                        e1.printStackTrace();
                    }
                    menuItem.setChecked(true);
                    actionTaken = true;
                } else if (this.hostContext != null) {
                    Toast.makeText(this.hostContext, R.string.notAllowedOffline, Toast.LENGTH_SHORT).show();
                    if (this.toolbar != null) {
                        this.toolbar.setTitle(R.string.app_name);
                    }
                }
                break;
            case R.id.nature:
                if (tabLayout.getSelectedTabPosition() == 0) {


                    try {
                        Category.fromId(this.getApplicationContext(), integers[3], new NatureCategoryCallback(MainActivity.this, menuItem, tab2Fragment));
                    } catch (IOException | ExecutionException | InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    menuItem.setChecked(true);
                    actionTaken = true;
                } else if (this.hostContext != null) {
                    Toast.makeText(this.hostContext, R.string.notAllowedOffline, Toast.LENGTH_SHORT).show();
                    if (this.toolbar != null) {
                        this.toolbar.setTitle(R.string.app_name);
                    }
                }

                break;
            case R.id.objects:
                if (tabLayout.getSelectedTabPosition() == 0) {

                    try {
                        Category.fromId(this.getApplicationContext(), integers[4], new ObjectsCategoryCallback(MainActivity.this, menuItem, tab2Fragment));
                    } catch (IOException | ExecutionException | InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    menuItem.setChecked(true);
                    actionTaken = true;
                } else if (this.hostContext != null) {
                    Toast.makeText(this.hostContext, R.string.notAllowedOffline, Toast.LENGTH_SHORT).show();
                    if (this.toolbar != null) {
                        this.toolbar.setTitle(R.string.app_name);
                    }
                }
                break;
            case R.id.people:
                if (tabLayout.getSelectedTabPosition() == 0) {

                    try {
                        Category.fromId(this.getApplicationContext(), integers[5], new PeopleCategoryCallback(MainActivity.this, menuItem, tab2Fragment));
                    } catch (IOException | ExecutionException | InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    menuItem.setChecked(true);
                    actionTaken = true;
                } else if (this.hostContext != null) {
                    Toast.makeText(this.hostContext, R.string.notAllowedOffline, Toast.LENGTH_SHORT).show();
                    if (this.toolbar != null) {
                        this.toolbar.setTitle(R.string.app_name);
                    }
                }
                break;
            case R.id.technology:
                if (tabLayout.getSelectedTabPosition() == 0) {

                    try {
                        Category.fromId(this.getApplicationContext(), integers[6], new TechnologyCategoryCallback(MainActivity.this, menuItem, tab2Fragment));
                    } catch (IOException | ExecutionException | InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    menuItem.setChecked(true);
                    actionTaken = true;
                } else if (this.hostContext != null) {
                    Toast.makeText(this.hostContext, R.string.notAllowedOffline, Toast.LENGTH_SHORT).show();
                    if (this.toolbar != null) {
                        this.toolbar.setTitle(R.string.app_name);
                    }
                }
                break;
            case R.id.facebook:
                // Each community case logs a select_content event with the network name and a link
                // content type before opening its page.
                Bundle bundle = new Bundle();
                bundle.putString("Community", "Opened facebook Wallpapers Page");
                bundle.putString("Network", "Facebook");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link");
                analytics.logEvent("select_content", bundle);
                Intent fbIntent = new Intent(Intent.ACTION_VIEW);
                fbIntent.setData(Uri.parse("https://community.example/facebook"));
                Toast.makeText(this, R.string.facebook_message, Toast.LENGTH_LONG).show();

                startActivity(fbIntent);

                break;
            case R.id.google_plus:
                //Analytics tracking call, as the deeplink goes to Google+
                Bundle bundle2 = new Bundle();
                bundle2.putString("Community", "Opened Google+ Community page");
                bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link");
                bundle2.putString("Network", "Google+");
                analytics.logEvent("select_content", bundle2);
                Intent googleIntent = new Intent(Intent.ACTION_VIEW);
                googleIntent.setData(Uri.parse("https://community.example/googleplus"));
                Toast.makeText(this, R.string.google_plus_message, Toast.LENGTH_LONG).show();

                startActivity(googleIntent);
                break;
            case R.id.telegram:
                //Analytics tracking call, as the deeplink goes to Telegram
                Bundle bundle3 = new Bundle();
                bundle3.putString("Community", "Opened Telegram group");
                bundle3.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link");
                bundle3.putString("Network", "Telegram");
                analytics.logEvent("select_content", bundle3);
                //Intent for opening Telegram
                Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                telegramIntent.setData(Uri.parse("https://community.example/telegram"));
                Toast.makeText(this, R.string.google_plus_message, Toast.LENGTH_LONG).show();

                startActivity(telegramIntent);
                break;
            default:
                break;
        }
        // Only categories loaded on the first tab report true; community links and picks made on
        // other tabs report false, so the drawer does not show those items as selected.
        return actionTaken;

    }

    @Override
    public void onFavoriteRemoved(int itemStatus, String id) {

        if (!FavoritesManager.getInstance(getApplicationContext()).hasFavorites()) {
        }
    }

    @Override
    public void onFavoriteAdded(Photo photo, File favorite, int itemStatus, String uri) {

    }

    /**
     * Switches to the picked category and updates the listeners.
     */
    void openCategory(MenuItem menuItem, Object current, Fragment fragment) {
        // The title update is posted to the main looper, and it is skipped for the Facebook and
        // Telegram items.
        if (toolbar != null && menuItem.getItemId() != R.id.facebook && menuItem.getItemId() != R.id.telegram) {
            new Handler(Looper.getMainLooper()).post(new MenuTitleUpdater(MainActivity.this, menuItem));
        }
        // current must be a Category; any other object fails this cast.
        MainActivity.currentCategory = (Category) current;

        String categoryName = ((Category) current).getTitle();
        Resources resources = getResources();

        Configuration configuration = new Configuration(resources.getConfiguration());
        // Same English resources as in onNavigationItemSelected, made before they are passed on
        // to the attach listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(Locale.ENGLISH);
            resources = createConfigurationContext(configuration).getResources();
        } else {
            //noinspection deprecation
            configuration.locale = Locale.ENGLISH;
            resources.updateConfiguration(configuration, null);
        }

        // The new category goes to WallpaperFragment first and then to the single category
        // listener, if one is set.
        WallpaperFragment.setCategory(currentCategory);
        if (categoryListener != null) {
            categoryListener.onCategoryPicked(currentCategory);
        }
        // The pager is invalidated and a layout forced. When the fragment's RecyclerView exists, a
        // ChildAttachListener is added with the category title and the English resources.
        if (viewPager != null) {
            viewPager.invalidate();
            viewPager.forceLayout();
            if (fragment != null &&
                    fragment.getView() != null &&
                    ((SwipeRefreshLayout) fragment.getView()).getChildAt(0) != null) {
                final RecyclerView recyclerView = (RecyclerView) ((SwipeRefreshLayout) fragment.getView()).getChildAt(0);
                recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(MainActivity.this, categoryName, resources, fragment));
            }
        }
    }

    private void handleDeepLink(Intent fromIntent) {
        if (fromIntent != null && fromIntent.getData() != null) {
            TaskStackBuilder.create(MainActivity.this).addParentStack(MainActivity.this);
            //Check what deeplink was called, and escort the user to the right location

            String path = fromIntent.getData().getPath();
            int currentCollectionTab = 1;
            if (path.contains("collections/")) {
                Intent collectionIntent = new Intent(this, CollectionActivity.class);
                if (tabLayout != null && tabLayout.getTabAt(currentCollectionTab) != null) {
                    tabLayout.getTabAt(currentCollectionTab).select();
                }
                collectionIntent.putExtra("id", path.substring(path.lastIndexOf("/") + 1, path.length()));
                collectionIntent.putExtra("curated", path.contains("curated"));
                startActivity(collectionIntent);
            } else if (path.contains("new")) {
                if (tabLayout != null && tabLayout.getTabAt(0) != null) {
                    tabLayout.getTabAt(0).select();
                }
            } else if (path.contains("collections")) {
                if (tabLayout != null && tabLayout.getTabAt(currentCollectionTab) != null) {
                    tabLayout.getTabAt(currentCollectionTab).select();
                }
            } else if (path.contains("photos")) {
                Intent photoIntent = new Intent(this, ImageDetails.class);
                photoIntent.putExtra("id", path.replace("/photos/", ""));
                startActivity(photoIntent);
            } else if (path.contains("@")) {
                Intent userIntent = new Intent(this, UserDetails.class);
                userIntent.putExtra("username", path.substring(path.lastIndexOf("@") + 1, path.length()));
                startActivity(userIntent);
            }
        }
    }

    /**
     * Fetches the signed-in user and category 0, builds the pager adapter from the tabs string
     * array, links tabs and pager, routes the launch intent's deep link and schedules
     * NotificationService. It runs at the end of onCreate and again when the welcome screen
     * returns, and each run replaces pagerAdapter.
     */
    private void setupPagerAndAlarms() {

        try {
            User.getUser(getApplicationContext(), "me", new UserCallback(MainActivity.this));
            Category.fromId(this.getApplicationContext(), 0, new MainCategoryCallback(MainActivity.this));
        } catch (IOException | ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        // The adapter is given a MainActivityListener; onDestroy calls clearListener on the
        // adapter.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.tabs), new MainActivityListener(MainActivity.this));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(MainActivity.this));
        handleDeepLink(getIntent());
        //Schedule the notification service every two hours
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent notificationIntent = new Intent(getApplicationContext(), NotificationService.class);

        // Request code 0 and flags 0 give an equal PendingIntent on each call, and an alarm set
        // with an equal PendingIntent replaces the earlier one, so repeated calls keep a single
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, notificationIntent, 0);
        // The interval is two hours, 2 × 3600000 = 7200000 ms, and the first trigger is that long
        // after the current time in milliseconds taken from System.nanoTime(). Being inexact, the
        // alarm may be batched with others by the system.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, (System.nanoTime() / 1000000) + Math.round(AlarmManager.INTERVAL_HOUR * 2), Math.round(AlarmManager.INTERVAL_HOUR * 2), pendingIntent);
    }

    /**
     * Fills the drawer header. The bolt badge and the logout listener are set even for a null
     * user, which is how checkUnlockCode refreshes the badge. With a user, the avatar, full name
     * and username are shown, and all three open EditableOwnProfile.
     */
    void bindProfileHeader(View header, User user) {
        TextView nameText = (TextView) header.findViewById(R.id.name);
        TextView usernameText = (TextView) header.findViewById(R.id.username);
        CircularImageView image = (CircularImageView) header.findViewById(R.id.circularAvatar);
        ImageView logoutImage = (ImageView) header.findViewById(R.id.logout);
        if (MainActivity.multipleCpus) {
            usernameText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(hostContext, R.drawable.bolt), null);
            usernameText.setCompoundDrawablePadding(Math.round(ScreenUtils.dpToPxFloat(8)));
        }
        logoutImage.setOnClickListener(new LogoutClickListener(MainActivity.this));

        if (user != null) {

            //Load the picture with Picasso
            com.squareup.picasso.Picasso.with(this.getApplicationContext()).load(user.getProfileImage("large")).transform(new ImageTransform()).placeholder(R.drawable.fallback_user).into(image);

            // First and last name are joined by a tab character.
            nameText.setText(user.getFirst_name() + "\t" + user.getLast_name());

            usernameText.setText(user.getUsername());

            Intent ownProfileIntent = new Intent(MainActivity.this, EditableOwnProfile.class);
            IntentStartListener intentListener = new IntentStartListener(MainActivity.this, ownProfileIntent);
            nameText.setOnClickListener(intentListener);
            usernameText.setOnClickListener(intentListener);
            image.setOnClickListener(intentListener);
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice for each result.
     */
    public static void registerPermissionListener(PermissionResultCallback listener) {
        MainActivity.permissionListeners.add(listener);
    }

    /**
     * remove drops one occurrence of the listener, if present.
     */
    public static void unregisterPermissionListener(PermissionResultCallback listener) {
        MainActivity.permissionListeners.remove(listener);
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public static void setCategoryListener(CategoryConsumer listener) {
        MainActivity.categoryListener = listener;
    }

    /*
        Requests the permission, first showing a rationale dialog when Android asks for one.
    */
    public static void requestPermissionWithRationale(Activity hostActivity, String permission, int requestCode) {
        com.crashlytics.android.Crashlytics.log(Log.INFO, "PermissionRequester", "activity =\t " + hostActivity + "\trequested permission " + permission);
        // The request code picks the rationale string resource: 0 camera, 1 storage, 2 gallery, 3
        // data, 4 network and 5 vibration.
        int permissionRationaleResId = 0;
        switch (requestCode) {
            case 1:
                permissionRationaleResId = R.string.storageRationale;
                break;
            case 0:
                permissionRationaleResId = R.string.cameraRationale;
                break;
            case 2:
                permissionRationaleResId = R.string.galleryRationale;
                break;
            case 3:
                permissionRationaleResId = R.string.dataRationale;
                break;
            case 4:
                permissionRationaleResId = R.string.networkRationale;
                break;
            case 5:
                permissionRationaleResId = R.string.vibrationRationale;
                break;
        }

        // When Android says a rationale should be shown, the dialog's OK button goes to
        // PermissionRequestListener with the same permission and code. Otherwise the permission is
        // requested at once, and the result arrives in the host activity's
        // onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, permission)) {
            com.crashlytics.android.Crashlytics.log(Log.INFO, "PermissionRequester", "Showing explaination of the permission");
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(hostActivity);
            alertDialogBuilder.setTitle(R.string.perrmisons_requesting);
            alertDialogBuilder.setMessage(permissionRationaleResId);
            alertDialogBuilder.setNeutralButton(android.R.string.ok, new PermissionRequestListener(hostActivity, permission, requestCode));
            alertDialogBuilder.show();

        } else {
            com.crashlytics.android.Crashlytics.log(Log.INFO, "PermissionRequester", "Not showing explaination of the permission");
            ActivityCompat.requestPermissions(hostActivity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Opens the uCrop screen for a picked image. Colours come from the theme, the output goes to a
     * file in UploadActivity.uploadDirectory, and the result returns to onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    private void startImageCrop(@NonNull Uri sourceUri) {
        TypedValue typedValue = new TypedValue();
        TypedValue primaryTextColorValue = new TypedValue();
        TypedValue activeColorValue = new TypedValue();
        // colorPrimary is resolved for both the toolbar and the active widget colour, so the two
        // match; statusBarColor is the value stored by onCreate.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        getTheme().resolveAttribute(R.attr.colorPrimary, activeColorValue, true);
        getTheme().resolveAttribute(android.R.attr.textColorPrimary, primaryTextColorValue, true);
        toolbarColor = ContextCompat.getColor(this, typedValue.resourceId);
        activeWidgetColor = ContextCompat.getColor(this, activeColorValue.resourceId);
        primaryTextColor = ContextCompat.getColor(this, primaryTextColorValue.resourceId);
        if (sourceUri == null) {
            Snackbar.make(coordinatorLayout, getString(R.string.unhandledRequestontentprovider), Snackbar.LENGTH_LONG).show();
        } else {
            //Build the destination uri
            int extensionStart = sourceUri.getPath().lastIndexOf(".");
            String extension = extensionStart < 0 ? "" : sourceUri.getPath().substring(extensionStart, sourceUri.getPath().length());

            if (!UploadActivity.uploadDirectory.exists()) {
                UploadActivity.uploadDirectory.mkdirs();
            }

            // The file name is the directory's path followed directly by filePrefix and the
            // extension, joined as plain strings.
            UploadActivity.croppedFile = new File(UploadActivity.uploadDirectory + UploadActivity.filePrefix + extension);
            com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(sourceUri, Uri.fromFile(UploadActivity.croppedFile));
            com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
            // Output is PNG at quality 100, and Integer.MAX_VALUE as the maximum bitmap size puts
            // no practical limit on the decoded size through this option.
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            options.setCompressionQuality(100);
            options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
            options.setMaxBitmapSize(Integer.MAX_VALUE);

            options.setToolbarColor(toolbarColor);
            options.setStatusBarColor(statusBarColor);
            options.setActiveWidgetColor(activeWidgetColor);
            uCrop.withOptions(options);
            uCrop.start(MainActivity.this);
        }
    }

    /**
     * Listeners are never removed here, so each one receives every successful crop for the life of
     * the activity.
     */
    public void addActivityResultListener(UriCallback listener) {
        synchronized (activityResultListeners) {
            activityResultListeners.add(listener);
        }
    }

    /**
     * Hashes the typed text with SHA-256 over its UTF-8 bytes and compares the 64-digit lowercase
     * hex form with the scanned hash. A match resets the tap counter, stores multipleCPUS as true,
     * sets the static flag and refreshes the header badge. Anything else shows the invalid-code
     * snackbar.
     */
    public void checkUnlockCode(String hash, String string) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            assert messageDigest != null;
            messageDigest.update(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        assert messageDigest != null;
        byte[] digest = messageDigest.digest();

        // %064x pads with leading zeros, so a digest whose first byte is 0x0a still gives 64
        // digits starting with 0a, which BigInteger alone would drop. The comparison is
        // case-sensitive.
        if (String.format("%064x", new BigInteger(1, digest)).equals(hash)) {
            newTabTapCount = 0;
            Snackbar.make(coordinatorLayout, getString(R.string.correctUnlockCode), Snackbar.LENGTH_LONG).show();
            // Without preferences nothing is stored and the badge is not refreshed, though the
            // success snackbar has already been shown.
            if (preferences != null) {
                preferences.edit().putBoolean("multipleCPUS", true).apply();
                MainActivity.multipleCpus = true;
                bindProfileHeader(navHeaderView, null);
            }

        } else {
            Snackbar.make(coordinatorLayout, getString(R.string.invalidUnlockCode), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * A network counts as available while it is connected or still connecting; with no active
     * network the result is false.
     */
    boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = false;

        if (activeNetworkInfo != null) {
            NetworkInfo.State state = activeNetworkInfo.getState();
            isAvailable = (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING);
        }
        return isAvailable;
    }

    public void refreshImageAdapter() {
        ImageAdapter.refreshInstances(true);
    }

    /**
     * Slides each view down from above the screen, then the tabs. Each view starts one action bar
     * height up, or its own height if that attribute cannot be resolved, and moves to 0 over 300
     * ms after a 300 ms delay. The tabs start 120 dp up (twice 60 dp, in pixels) and move 50 ms
     * later.
     */
    private void animateHeaderIn(final TabLayout tabs, View... views) {
        for (final View header : views) {
            // A null view ends the method at once, so the views after it and the tabs are not
            // animated.
            if (header == null) {
                return;
            }
            //The position of the view outside the visible bounds of the screen
            int offset = header.getHeight();

            //Resolve the deafult ActionBar height
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                offset = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
            //Position the view offscreen and slide it in
            header.setTranslationY(-offset);
            header.animate()
                    .translationY(0)
                    .setDuration(animationDuration)
                    .setListener(new AnimationEndHandler(MainActivity.this))
                    .setStartDelay(animationDuration);
        }//End for
        tabs.setTranslationY(-(ScreenUtils.dpToPx(60) * 2));
        // ElevationAnimationListener is the listener attached to the tab slide.
        tabs.animate()
                .translationY(0)
                .setDuration(animationDuration)
                .setStartDelay(animationDuration + 50)
                .setListener(new ElevationAnimationListener(MainActivity.this));
    }

    /*
    These are callbacks from the context menu.
     */
    @Override
    public void onSharePhotoClick(View cancelButton, MenuItem dismissMenu, int viewHolderAdapterPosition, String photoId) {
        // Each context-menu callback passes this activity and its own arguments on to a static
        // WallpaperFragment method.
        WallpaperFragment.sharePhoto(MainActivity.this, cancelButton, dismissMenu, viewHolderAdapterPosition, photoId);
    }

    @Override
    public void onCopyShareUrlClick(View cancelButton, MenuItem dismissMenu, int viewHolderAdapterPosition, String photoId) {
        WallpaperFragment.copyShareUrl(MainActivity.this, cancelButton, dismissMenu, viewHolderAdapterPosition, photoId);
    }

    @Override
    public void onSavePhotoClick(View cancelButton, int viewHolderAdapterPosition, String photoId) {
        // The three-argument form forwards to the four-argument form with a null menu item.
        this.onSavePhotoClick(cancelButton, null, viewHolderAdapterPosition, photoId);
    }

    @Override
    public void onSavePhotoClick(View cancelButton, MenuItem dismissMenu, int viewHolderAdapterPosition, String photoId) {
        // The menu item is not passed on to savePhoto.
        WallpaperFragment.savePhoto(MainActivity.this, cancelButton, viewHolderAdapterPosition, photoId);

    }

    @Override
    public void onCancelClick(View source, MenuItem menuItem, int viewHolderAdapterPosition, String photoId) {
        WallpaperFragment.cancelMenu(MainActivity.this, source, menuItem, viewHolderAdapterPosition, photoId);
    }

    @Override
    public void onMoreClick(View itemView, PhotoViewHolder holder, int saveItemId, String photoId) {
        // This activity is passed as both of the first two arguments.
        WallpaperFragment.showContextMenu(MainActivity.this, MainActivity.this, itemView, holder, saveItemId, photoId);

    }

    @Override
    public void onFavoriteCheckedChange(View view, Boolean stateChanged, PhotoViewHolder holder, int viewHolderAdapterPosition, String photoId) {
        WallpaperFragment.toggleFavorite(MainActivity.this, view, stateChanged, holder, viewHolderAdapterPosition, photoId);
    }

    @Override
    public void onLikeCheckedChange(View likeBar, Boolean stateChanged, PhotoViewHolder holder, int viewHolderAdapterPosition, String photoId) {
    }
}
