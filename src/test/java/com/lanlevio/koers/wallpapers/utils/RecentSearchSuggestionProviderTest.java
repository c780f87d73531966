/*
 * Tests the recent-search suggestions. A query is submitted in MainActivity's toolbar SearchView,
 * and the suggestion provider is then read through the content resolver, as the search box would
 * read it. The submitted query must be offered for a matching prefix and not for other text. The
 * history-clearing menu item must empty the list once its dialog is confirmed.
 */
package com.lanlevio.koers.wallpapers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.StubApi;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The recent searches that the main screen's search box offers as suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchSuggestionProviderTest {

    /**
     * The provider's authority plus the standard search-suggest path. The typed text is passed as
     * the selection argument.
     */
    private static final Uri SUGGESTIONS = Uri.parse("content://com.lanlevio.koers.wallpapers.MainActivity.RecentSearchSuggestionProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY);
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(app).destroy();
        ImageAdapter.releaseInstances();
        FavoritesManager.instance = null;
    }

    /** The suggestions the search box asks for while the user types the text. */
    private String suggestionsFor(String typed) {
        // Each suggestion's first text column is joined with a trailing semicolon. One match reads
        // "forest lake;" and no match reads an empty string.
        try (Cursor cursor = app.getContentResolver().query(SUGGESTIONS, null, " ?", new String[]{typed}, null)) {
            StringBuilder texts = new StringBuilder();
            while (cursor.moveToNext())
                texts.append(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))).append(';');
            return texts.toString();
        }
    }

    @Test
    public void suggestionsMatchTheTypedTextUntilTheHistoryIsClearedFromTheMenu() throws Exception {
        StubApi.signIn(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.header);
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.search));

        // The true argument submits the query, which is what records it as a recent search.
        search.setQuery("forest lake", true);
        // The query is saved after the submit returns, so the prefix "for" is polled until it
        // yields the one saved query.
        assertTrue(StubApi.await(() -> suggestionsFor("for").equals("forest lake;")));
        assertEquals("", suggestionsFor("city"));

        // The contentprovider menu item opens a confirmation dialog, and its positive button
        // clears the history.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.contentprovider));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StubApi.await(() -> suggestionsFor("for").isEmpty()));
    }
}
