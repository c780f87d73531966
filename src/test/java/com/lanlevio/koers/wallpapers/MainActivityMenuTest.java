/*
 * Drives the signed-in main screen against the StubApi server through its menus, drawer and search
 * box, and asserts on adapters, toasts, started intents, dialogs and stored preferences. Setup
 * clears the static client, adapters and Picasso, then signs in, and only then builds the
 * activity. It then waits until the feed holds its ten-photo first page, which later tests count
 * on. The private helpers wrap the Robolectric shadows: they fire menu items, find and press
 * dialogs, pop started intents and run a search. Work finishes asynchronously, so each check polls
 * through StubApi.await or awaitAnimated instead of asserting at once.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.services.NotificationService;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The toolbar menu, the drawer and the search of the main screen, signed in against the local API
 * server, driven as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMenuTest {

    /**
     * The suggestion provider's content URI with the framework's query path segment; suggestions()
     * queries it directly.
     */
    private static final String SUGGESTIONS = "content://com.lanlevio.koers.wallpapers.MainActivity.RecentSearchSuggestionProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * The controller is kept so tests can recreate the screen; after a recreation, activity must
     * be read again from controller.get().
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // Client, adapters and Picasso are statics that an earlier test may have left behind.
        UnsplashOAUTHClient.with(app).destroy();
        ImageAdapter.releaseInstances();
        StubApi.resetPicasso();
        // Signing in must happen before the activity is built, so the screen starts in its
        // signed-in state.
        StubApi.signIn(app);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        final RecyclerView feed = (RecyclerView) activity.findViewById(R.id.mainPhotosList);
        // Waits for ten items and at least one laid-out row; several tests assert counts of 10 and
        // scroll positions against this first page.
        assertTrue(StubApi.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 10 && feed.getChildCount() > 0));
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(app).destroy();
        ImageAdapter.releaseInstances();
    }

    /**
     * Collects photo ids in adapter order, skipping items that are not Photo; a null adapter gives
     * an empty list, so a search with no results compares equal to [].
     */
    private static List<String> ids(RecyclerView.Adapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Object item = ((ImageAdapter) adapter).getItem(i);
            if (item instanceof Photo) ids.add(((Photo) item).getId());
        }
        return ids;
    }

    /**
     * performIdentifierAction runs the navigation menu's handler for that item as a tap would,
     * without opening the drawer.
     */
    private void drawer(int id) {
        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(id, 0);
    }

    private void menu(int id) {
        activity.toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Polls until the latest dialog is an AlertDialog, then returns that dialog.
     */
    private AlertDialog dialog() throws Exception {
        StubApi.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    private void press(int button) throws Exception {
        dialog().getButton(button).performClick();
        // The click handler is posted to the main looper; idling it runs the handler before the
        // test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() throws Exception {
        // Waits until a start is recorded, then removes it from the shadow's queue, so the next
        // call sees the start that follows.
        assertTrue(StubApi.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    private SearchView search(String query) throws Exception {
        MenuItem item = activity.toolbar.getMenu().findItem(R.id.search);
        // The action view must be expanded before setQuery; passing true submits the query as
        // pressing search on the keyboard does.
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQuery(query, true);
        return searchView;
    }

    /** The recent searches the search box is offered while the user types the text. */
    private Cursor suggestions(String typed) {
        // The typed text goes in as the only selection argument, and the cursor holds the recent
        // searches the provider matches.
        return app.getContentResolver().query(Uri.parse(SUGGESTIONS), null, " ?", new String[]{typed}, null);
    }

    @Test
    @Config(qualifiers = "de")
    public void drawerCategoryShowsOnlyItsPhotosAndAllWallpapersShowsEveryPhotoAgain() throws Exception {
        drawer(R.id.nature);
        // The stub returns three photos for the nature category, in the order p01, p04, p09.
        assertTrue(StubApi.await(() -> ids(ImageAdapter.getPhotosAdapter(app)).equals(Arrays.asList("p01", "p04", "p09"))));
        // The title is expected in English although the test runs with the de qualifier.
        assertEquals("Nature", activity.toolbar.getTitle().toString());
        // The screen keeps the device's language.
        assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());

        drawer(R.id.wallpapers);
        assertTrue(StubApi.await(() -> ImageAdapter.getPhotosAdapter(app).getItemCount() == 10));
    }

    @Test
    public void feedComesBackToWhereItWasScrolledWhenItsCategoryIsPickedAgain() throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.mainPhotosList);
        final LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        list.scrollToPosition(6);
        // scrollToPosition only asks for a scroll, so the test waits for layout to move past row
        // 3, then records the exact first visible row.
        assertTrue(StubApi.awaitAnimated(() -> rows.findFirstVisibleItemPosition() > 3));
        final int scrolledTo = rows.findFirstVisibleItemPosition();
        drawer(R.id.nature);
        // A new category starts from the top, at row 0, with the three nature photos.
        assertTrue(StubApi.awaitAnimated(() -> ImageAdapter.getPhotosAdapter(app).getItemCount() == 3 && rows.findFirstVisibleItemPosition() == 0));

        drawer(R.id.wallpapers);
        // Returning to all wallpapers must bring back ten photos and the first visible row
        // recorded before the switch.
        assertTrue(StubApi.awaitAnimated(() -> ImageAdapter.getPhotosAdapter(app).getItemCount() == 10 && rows.findFirstVisibleItemPosition() == scrolledTo));
    }

    @Test
    public void imagesTheFeedShowsAgainComeFromTheMemoryCache() throws Exception {
        // A positive cacheHits count means at least one image request was answered from Picasso's
        // memory cache.
        assertTrue(StubApi.awaitAnimated(() -> Picasso.with(app).getSnapshot().cacheHits > 0));
    }

    @Test
    public void openDrawerStaysOpenWhenTheScreenIsRecreated() throws Exception {
        // false opens the drawer without animation, so it is fully open before the recreation.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity = controller.recreate().get();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        final RecyclerView feed = (RecyclerView) activity.findViewById(R.id.mainPhotosList);
        assertTrue(StubApi.await(() -> feed.getChildCount() > 0));
    }

    @Test
    public void categoryIsNotSwitchedAwayFromThePhotoTab() throws Exception {
        // Tab 1 is selected, so the drawer category is refused with the notAllowedOffline toast
        // and the feed keeps its ten photos.
        activity.tabLayout.getTabAt(1).select();
        drawer(R.id.people);
        assertEquals(activity.getString(R.string.notAllowedOffline), ShadowToast.getTextOfLatestToast());
        assertEquals(10, ImageAdapter.getPhotosAdapter(app).getItemCount());
    }

    @Test
    public void searchShowsTheMatchingPhotosAndClosingItBringsBackTheTabs() throws Exception {
        search("red car");
        // Only p05 matches "red car" on the stub server.
        assertTrue(StubApi.await(() -> ids(activity.recyclerView.getAdapter()).equals(Arrays.asList("p05"))));
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        // Fewer than a page: the next page is asked for, comes back empty and paging stops.
        assertTrue(StubApi.await(() -> activity.searchExhausted));

        PhotoViewHolder row = (PhotoViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        assertTrue(StubApi.awaitAnimated(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // A tapped result row opens the next screen with the photo id in the "id" extra.
        assertEquals("p05", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        activity.toolbar.getMenu().findItem(R.id.search).collapseActionView();
        assertTrue(StubApi.awaitAnimated(() -> activity.recyclerView.getVisibility() == View.INVISIBLE
                && activity.viewPager.getAlpha() == 1f && activity.tabLayout.getAlpha() == 1f));
        // Closing the search hides the results list, fades the pager and tabs back to full alpha
        // and detaches the results adapter.
        assertEquals(null, activity.recyclerView.getAdapter());
    }

    @Test
    public void searchWithoutResultsShowsAnEmptyListAndTheCloseButtonBringsBackTheTabs() throws Exception {
        SearchView searchView = search("zebra");
        assertTrue(StubApi.await(() -> activity.searchExhausted));
        assertTrue(ids(activity.recyclerView.getAdapter()).isEmpty());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        // The query is emptied first, so the close button closes the search rather than only
        // clearing typed text.
        searchView.setQuery("", false);
        searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        assertTrue(StubApi.awaitAnimated(() -> activity.recyclerView.getVisibility() == View.INVISIBLE
                && activity.tabLayout.getVisibility() == View.VISIBLE && activity.tabLayout.getAlpha() == 1f
                && activity.viewPager.getAlpha() == 1f));
    }

    @Test
    public void rowButtonsOfASearchResultAreHandledByTheMainScreen() throws Exception {
        search("red car");
        assertTrue(StubApi.await(() -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null));
        ((PhotoViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0)).shareButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());

        popup.getMenu().performIdentifierAction(R.id.action_copy_photo_share_url, 0);
        // The started intent wraps the share intent in EXTRA_INTENT; its text ends with the photo
        // path of p05.
        Intent shared = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("/photos/p05"));
    }

    @Test
    public void choosingARecentSearchFromTheSuggestionsSearchesItAgain() throws Exception {
        SearchView searchView = search("red car");
        // The submitted query is saved as a recent search; the wait ends once the prefix "red"
        // matches exactly one saved entry.
        assertTrue(StubApi.await(() -> {
            try (Cursor saved = suggestions("red")) {
                return saved.getCount() == 1;
            }
        }));
        activity.toolbar.getMenu().findItem(R.id.search).collapseActionView();

        // The framework lists the provider's suggestions; Robolectric's SearchManager has no
        // searchable info, so the list gets the provider's own cursor here.
        activity.toolbar.getMenu().findItem(R.id.search).expandActionView();
        searchView.setSuggestionsAdapter(new SimpleCursorAdapter(activity, android.R.layout.simple_list_item_1, suggestions("red"),
                new String[]{SearchManager.SUGGEST_COLUMN_QUERY}, new int[]{android.R.id.text1}, 0));
        AutoCompleteTextView box = (AutoCompleteTextView) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // Calls the box's item listener directly for row 0, with null views; the screen is
        // expected to put the chosen query back in the box and search it again.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("red car", searchView.getQuery().toString());
        assertTrue(StubApi.await(() -> ids(activity.recyclerView.getAdapter()).equals(Arrays.asList("p05"))));
    }

    @Test
    public void chosenThemeIsStoredAndTheScreenComesBackInIt() throws Exception {
        menu(R.id.settings);
        ListView choices = dialog().getListView();
        // The first theme is checked at first; choosing row 1 stores AppTheme_Light under themeId
        // and recreates the screen, which shows as a new instance from the controller.
        assertEquals(0, choices.getCheckedItemPosition());
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        assertEquals(R.style.AppTheme_Light, preferences.getInt("themeId", 0));
        assertTrue(StubApi.await(() -> controller.get() != activity));

        activity = controller.get();
        // Clears the recorded dialogs so dialog() cannot return the one from the screen before
        // recreation.
        ShadowDialog.reset();
        menu(R.id.settings);
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void usageStatisticsCanBeTurnedOffAndStayOff() throws Exception {
        MenuItem item = activity.toolbar.getMenu().findItem(R.id.analytics);
        // Statistics start on; toggling writes false to trackingAllowed, and the recreated menu
        // reads it back unchecked.
        assertTrue(item.isChecked());
        menu(R.id.analytics);
        assertFalse(item.isChecked());
        assertFalse(preferences.getBoolean("trackingAllowed", true));

        controller.recreate();
        assertFalse(controller.get().toolbar.getMenu().findItem(R.id.analytics).isChecked());
    }

    @Test
    public void feedbackIsSentWithTheUsersMessage() throws Exception {
        menu(R.id.bug_report);
        AlertDialog form = dialog();
        ((EditText) form.findViewById(R.id.name)).setText("Ann");
        ((EditText) form.findViewById(R.id.senderEmail)).setText("ann@example.com");
        ((EditText) form.findViewById(R.id.bug_message)).setText("The feed is empty");
        // Ticking contactMe is what makes the report carry "USER ALLOWED CONTACT = true".
        form.findViewById(R.id.contactMe).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        String report = null;
        boolean reported = false;
        // The last log under the BUG REPORT tag is kept as the report text, and any log whose
        // throwable is a BugReportException counts as sent.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            if ("BUG REPORT".equals(log.tag)) report = log.msg;
            reported |= log.throwable instanceof BugReportException;
        }
        assertTrue(report.contains("USER ALLOWED CONTACT = true") && report.contains("The feed is empty"));
        assertTrue(reported);
    }

    @Test
    public void debugReportSavesAScreenshot() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Wallpapers");
        // The folder is created beforehand, and list()[0] reads its first entry as the saved
        // screenshot.
        folder.mkdirs();
        shadowOf(activity).clickMenuItem(54687);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Screenshot is taken: "));
        // The saved file name ends with the package name followed by the debug request suffix.
        assertTrue(folder.list()[0].endsWith("_com.lanlevio.koers.wallpapers.debug.request.jpg"));
    }

    @Test
    public void licencesScreenListsTheLibraries() throws Exception {
        menu(R.id.licensing);
        Intent intent = started();
        assertEquals(LicensingActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric records the start without launching it, so the licences screen is built from
        // the recorded intent.
        LicensingActivity licences = Robolectric.buildActivity(LicensingActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) licences.findViewById(R.id.recycle);
        assertEquals(10, list.getAdapter().getItemCount());
        // The first row's first child holds the library name, and Picasso is listed first among
        // the ten entries.
        assertEquals("Picasso", ((TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void termsDialogListsThePermissions() throws Exception {
        menu(R.id.showTOS);
        String message = ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
        for (String group : activity.getResources().getStringArray(R.array.permission_groups)) {
            // Each permission group must open a line of the terms message, hence the leading
            // newline.
            assertTrue(message.contains("\n" + group));
        }
    }

    @Test
    public void referAFriendOpensTheReferralPage() throws Exception {
        menu(R.id.refer);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.refer.example/app_refer.html", intent.getDataString());
    }

    @Test
    public void communityItemsOpenTheirPages() throws Exception {
        // items and pages are parallel arrays: the drawer item at index i must open the community
        // page ending in pages[i].
        int[] items = {R.id.facebook, R.id.google_plus, R.id.telegram};
        String[] pages = {"facebook", "googleplus", "telegram"};
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            Intent intent = started();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://community.example/" + pages[i], intent.getDataString());
        }
    }

    @Test
    public void uploadItemOpensTheUploadScreen() throws Exception {
        menu(R.id.uploadPhoto);
        assertEquals(UploadActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void logOutForgetsTheUserAndStartsOver() throws Exception {
        // A theme is stored beforehand so the test can see that logging out removes it as well.
        preferences.edit().putInt("themeId", R.style.AppTheme_Light).commit();
        activity.navHeaderView.findViewById(R.id.logout).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        // Logging out must remove both the login flag and the theme, clear the access token,
        // finish this screen and start a new main screen.
        assertFalse(preferences.contains("hasLoggedIn") || preferences.contains("themeId"));
        assertEquals(null, UnsplashOAUTHClient.with(app).getAccessToken());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void newPhotoCheckIsScheduledEveryTwoHours() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is scheduled while the screen is set up: a wakeup alarm on elapsed time
        // repeating every 2 × INTERVAL_HOUR, which is 7,200,000 ms, firing NotificationService.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(2 * AlarmManager.INTERVAL_HOUR, alarm.interval);
        assertEquals(NotificationService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
