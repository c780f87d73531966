/*
 * Shows a user's profile: avatar, name, bio, location, an optional job line, a two-column grid of
 * photos and, on some devices, a banner ad. onCreate reads the "user" and "username" extras and
 * paints the avatar at once when a User was passed. It then asks User.getUser for fresh data, with
 * this activity as the callback. doCallback receives that User and calls populateProfile, which
 * fills in the texts and requests photos through Photo.fromUsername and PhotosLoadCallback. The
 * photo grid uses a shared ImageAdapter, so this screen clears its items on create and detaches
 * its listeners on back and on destroy, while onOffsetChanged tracks the app bar in one of three
 * scroll states.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.Data.ImageSize;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.UI.FeedContextMenu;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.CrashApplication;
import com.lanlevio.koers.wallpapers.utils.TextSpanHandler;

import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * <p>
 * The Activity that shows user details.
 * </p>
 */
@UiThread
public class UserDetails extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, BaseMethod.onCallback {

    ImageView coverImage;
    CircularImageView avatarView;

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    private TextView nameView;
    private RelativeLayout bioLayout;
    private RelativeLayout nameLayout;
    private TextView bioView;

    private ImageView locationIcon;
    private TextView locationView;

    private TextView occupationView;
    private LinearLayout occupationLayout;
    RecyclerView photoList;

    AdView adView;

    private AppBarLayout appBar;
    private PositionCallback toolbarStateListener;

    /**
     * The three values scrollState can hold; onOffsetChanged passes them to toolbarStateListener.
     */
    private final int stateCollapsed = 0;
    private final int stateExpanded = 1;
    private final int stateIdle = 2;

    /**
     * Starts as expanded, which matches an app bar at offset 0.
     */
    int scrollState = stateExpanded;

    String username = null;
    private String bio = null;
    private String location = null;
    private String jobTitle = null;

    private List<Photo> photos = new ArrayList<>();
    User user;

    /**
     * backPressed is set in onBackPressed and checked by populateProfile, so a profile that
     * arrives during the exit can be skipped.
     */
    boolean finishing = false;
    boolean backPressed = false;

    /**
     * This activity itself, handed to the occupation and photo callbacks.
     */
    private AppCompatActivity context = this;
    /**
     * usernameBeginSize comes from the intent and is 0 when that extra is missing; usernameEndSize
     * is a layout dimension in pixels.
     */
    int usernameBeginSize = 0;
    int usernameEndSize = 0;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {
        new CrashApplication().onCreate();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The theme has to be set before super.onCreate and setContentView for the inflated views
        // to use it.
        if (prefs.contains("themeId")) {
            int themeID = prefs.getInt("themeId", 0);
            setTheme(themeID);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // During the transition, shared elements are drawn in the window overlay rather than
            // inside their own parents.
            getWindow().setSharedElementsUseOverlay(true);
        }

        // A title made of two tab characters shows no visible text in the toolbar.
        setTitle("\t\t");

        // "user" is absent for a deep link and then stays null; the fetch below relies only on
        // "username".
        user = (User) getIntent().getExtras().getSerializable("user");
        username = getIntent().getExtras().getString("username");

        try {
            // The fetch reports back through doCallback; if it throws, the exception is only
            // printed and the screen keeps what the passed User gave.
            User.getUser(getApplicationContext(), username, this);
        } catch (IOException | InterruptedException | ExecutionException e1) {
            e1.printStackTrace();
        }

        TypedValue typedValue = new TypedValue();
        // Resolves the theme's background color, used further down for the status bar.
        getTheme().resolveAttribute(R.attr.wondr_ThemeColorBackground, typedValue, true);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        occupationView = (TextView) findViewById(R.id.userOccupation);
        avatarView = (CircularImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.username);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        coverImage = (ImageView) findViewById(R.id.backdrop);

        locationIcon = (ImageView) findViewById(R.id.place_icon);
        if (user != null) {
            // With a passed User the avatar appears before the fresh data arrives;
            // PlaceholderCallback receives the result of the load.
            Picasso.with(UserDetails.this).load(user.getProfileImage(ImageSize.getCustomSize(256, 256)))
                    .config(ImageConfig.defaultConfig).placeholder(R.drawable.ic_account_circle_white_48dp).into(avatarView, new PlaceholderCallback(this, this));
        }

        usernameBeginSize = getIntent().getExtras().getInt("usernameBeginSize");
        usernameEndSize = getResources().getDimensionPixelSize(R.dimen.user_details_username_size);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        photoList = (RecyclerView) findViewById(R.id.profile_images_recycler);
        locationView = (TextView) findViewById(R.id.userLocation);
        bioView = (TextView) findViewById(R.id.userBio);
        bioLayout = (RelativeLayout) findViewById(R.id.bioLayout);
        nameLayout = (RelativeLayout) findViewById(R.id.nameLayout);
        occupationLayout = (LinearLayout) findViewById(R.id.occupationLayout);
        adView = (AdView) findViewById(R.id.adView);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_details);

        // Each pair holds views that appear together; the ad and photo pairs have no second view,
        // so only their first view is hidden below.
        Pair<View, View> bioClip = Pair.create(findViewById(R.id.bioTitle), (View) bioView);
        Pair<View, View> locationClip = Pair.create((View) locationIcon, (View) locationView);
        Pair<View, View> adClip = Pair.create((View) adView, (View) null);
        Pair<View, View> photoClip = Pair.create((View) photoList, (View) null);

        sharedElements.add(bioClip);
        sharedElements.add(locationClip);
        sharedElements.add(adClip);
        sharedElements.add(photoClip);


        // Every view listed in sharedElements starts fully transparent.
        bioClip.first.setAlpha(0f); bioClip.second.setAlpha(0f);
        locationClip.first.setAlpha(0f); locationClip.second.setAlpha(0f);
        adClip.first.setAlpha(0f);
        photoClip.first.setAlpha(0f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && user != null) {
            // Appending the user id gives the avatar a per-user transition name. The starting
            // screen must use the same name for the shared element to animate. A deep link
            // passes only "username", and then there is no shared element to name.
            avatarView.setTransitionName(avatarView.getTransitionName()+user.getId());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (rootLayout != null) {
                // A transition group makes the root layout animate as one unit instead of child by
                // child.
                rootLayout.setTransitionGroup(true);
            }
        }

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(MainActivity.trackingAllowed);

        setSupportActionBar(toolbar);
        // Two vertical columns of staggered tiles.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        photoList.setLayoutManager(staggeredGridLayoutManager);
        // The adapter is shared: the photos of a profile opened before are dropped.
        ImageAdapter.getUserAdapter(getApplicationContext()).clearItems();

        photoList.setAdapter(ImageAdapter.getUserAdapter(getApplicationContext()));
        photoList.setVisibility(View.VISIBLE);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Colors the status bar with the theme background color resolved earlier.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, typedValue.resourceId));
        }

        // The enter callback receives this activity, which gives it access to sharedElements and
        // the username size fields.
        setEnterSharedElementCallback(new UserDetailsSharedElementCallback(this));

        // When MainActivity.multipleCpus is false an ad is loaded; otherwise the ad view is hidden
        // and removed from its parent.
        if(!MainActivity.multipleCpus) {
            // Ad requests made from the devices listed here receive test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("592A1AE675F99F496C531DAB1B10883F")
                    .addTestDevice("1F9759D9E626B09F7A09FE4072466E97")
                    .addTestDevice("67B036EE57AD7FF4D3F18BB86F4E2514")
                    .addTestDevice("69836E9BEB394AB595CE8452711557C8")
                    .addTestDevice("0C49D465BC836979398DB9000BDBC5A8")
                    .build();
            adView.loadAd(adRequest);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                adView.setTransitionGroup(true);
            }
        } else {
            adView.setVisibility(View.GONE);
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void doCallback(Result result, Object callbackObject) {
        // Only an OK result that carries a User changes state; any other result or object leaves
        // the screen as it is.
        if (result == BaseMethod.OK && callbackObject != null) {
            if (callbackObject instanceof User) {
                user = (User) callbackObject;
                populateProfile(getApplicationContext());
            }
        }
    }

    void populateProfile(Context context) {
        // The non-short-circuit | evaluates both sides, and the body is skipped only when the
        // activity is finishing and back has been pressed.
        if (!isFinishing() | !backPressed) {
            if (user != null) {
                // A name that is empty but not null falls back to first and last name, or to
                // username when both are empty or both are null; a null or non-empty name is shown
                // as it is. Example: name "", first "Ann", last "Lee" gives full_name formatted
                // with Ann and Lee, and name "", first null, last "Lee" also goes to that format.
                if (user.getName() != null && (user.getName().isEmpty())) {
                    if ((user.getFirst_name() != null && user.getLast_name() != null && (user.getFirst_name().isEmpty() && user.getLast_name().isEmpty()))
                            | (user.getFirst_name() == null && user.getLast_name() == null)) {
                        nameView.setText(username);
                    } else {
                        String userName = String.format(getString(R.string.full_name), user.getFirst_name(), user.getLast_name());
                        nameView.setText(userName);
                    }
                } else {
                    nameView.setText(user.getName());
                }
            }

            // Reloads the avatar from the fetched User, replacing the image loaded from the
            // intent's User.
            Picasso.with(getApplicationContext()).load(user.getProfileImage(ImageSize.getCustomSize(256, 256)))
                    .config(ImageConfig.defaultConfig).placeholder(R.drawable.ic_account_circle_white_48dp).into(avatarView, new DefaultPlaceholderCallback(UserDetails.this));

            bio = user.getBio();
            location = user.getLocation();


            // The job line shows only when jobTitle is not null; otherwise its layout becomes
            // INVISIBLE, which keeps the space it takes.
            if (jobTitle != null) {
                occupationLayout.setVisibility(View.VISIBLE);
                String jobTitleText = String.format(getString(R.string.userJob), jobTitle);
                occupationView.setText(jobTitleText);
                occupationView.setTextColor(ContextCompat.getColor(this, R.color.black));
                TextSpanHandler textHandler = new TextSpanHandler();
                // TextSpanHandler adds clickable spans over the text, and its tag is stored on the
                // view.
                textHandler.apply(occupationView, occupationView.getText(), new OccupationClickListener(this, context));

                occupationView.setTag(textHandler.getTag());
                occupationView.setVisibility(View.VISIBLE);
            } else {
                occupationLayout.setVisibility(View.INVISIBLE);
            }

            if (bio != null) {
                // Jsoup parses the bio as HTML and keeps only its text, so tags don't show in the
                // TextView.
                bio = Jsoup.parse(bio).text();
                bioView.setText(bio);
                TextSpanHandler textHandler = new TextSpanHandler();
                textHandler.apply(bioView, bioView.getText(), new BioClickListener(this));
                bioView.setTag(textHandler.getTag());
            } else {
                bioView.setText(getString(R.string.placeholder_textview));
            }

            if (location != null) {
                locationView.setText(location);
                locationView.setVisibility(View.VISIBLE);
                locationIcon.setVisibility(View.VISIBLE);
            } else {
                // With no location only the text changes to the placeholder; the view and icon
                // keep the visibility they had.
                locationView.setText(getString(R.string.placeholder_textview));
            }

            collapsingToolbar.setTitle("\t\t");

            try {
                // Photos are requested by username with the arguments 1 and 30, and
                // PhotosLoadCallback receives them; an exception is only printed.
                Photo.fromUsername(getApplicationContext(), username, 1, 30, new PhotosLoadCallback(this, context));
            } catch (IOException | ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The home arrow takes the same path as the back key; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled here, and repeats fall through to the
        // superclass.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            this.onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Set first so that populateProfile sees it if the fetch finishes while the screen is
        // leaving.
        backPressed = true;
        super.onBackPressed();
        // The adapter outlives this activity, so its listeners are detached here and again in
        // onDestroy.
        ImageAdapter.getUserAdapter(getApplicationContext()).removeItemClickListener(itemClickListener);
        ImageAdapter.getUserAdapter(getApplicationContext()).removeLoadMoreListener(loadMoreListener);
        // Where supported, the activity finishes after the reverse shared element transition has
        // run.
        supportFinishAfterTransition();
    }

    /**
     * The listeners that are removed from the shared adapter on back and on destroy.
     */
    ImageAdapter.OnItemClick itemClickListener;
    ImageAdapter.OnLoadMoreListener loadMoreListener;
    ImageAdapter.OnFeedItemClickListener feedItemClickListener;
    FeedContextMenu.OnFeedContextMenuItemClickListener feedContextMenuListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view is destroyed before the field is set to null below.
        adView.destroy();
        user = null;
        collapsingToolbar = null;
        toolbar = null;
        username = null;
        bio = null;
        location = null;
        jobTitle = null;
        adView = null;
        if (photos != null) {
            photos.clear();
        }
        // Detaching the adapter releases the RecyclerView's hold on the shared ImageAdapter.
        photoList.setAdapter(null);
        photos = null;
        ImageAdapter.getUserAdapter(getApplicationContext()).removeItemClickListener(itemClickListener);
        ImageAdapter.getUserAdapter(getApplicationContext()).removeLoadMoreListener(loadMoreListener);
        ImageAdapter.getUserAdapter(getApplicationContext()).clearFeedItemClickListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paused in onStop and resumed in onResume.
        adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered once the window exists; from then on the app bar reports its offsets to
        // onOffsetChanged.
        appBar.addOnOffsetChangedListener(this);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
        // Example with a total scroll range of 300: offset 0 is expanded, -300 is collapsed and
        // -150 is idle. The listener is told only when the state changes, so further offsets
        // within the same state don't notify it again.
        if (verticalOffset == 0) {
            // Expanded
            if (toolbarStateListener != null) {
                if (scrollState != stateExpanded) {
                    toolbarStateListener.onPositionSelected(stateExpanded);
                }
            }
            scrollState = stateExpanded;
        } else if (Math.abs(verticalOffset) >= appBar.getTotalScrollRange()) {
            // Collapsed
            if (toolbarStateListener != null) {
                if (scrollState != stateCollapsed) {
                    toolbarStateListener.onPositionSelected(stateCollapsed);
                }
            }
            scrollState = stateCollapsed;
        } else {
            //Somewhere in between
            if (toolbarStateListener != null) {
                if (scrollState != stateIdle) {
                    toolbarStateListener.onPositionSelected(stateIdle);
                }
            }
            scrollState = stateIdle;
        }
    }

    /**
     * Filled once in onCreate with the view pairs for the enter transition.
     */
    final List<Pair<View, View>> sharedElements = new ArrayList<>();

    /**
     * Static and shared; collection follows MainActivity.trackingAllowed.
     */
    public static FirebaseAnalytics analytics;
}
