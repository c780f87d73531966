/*
 * Supplies one WallpaperFragment per title for a view pager: the page count is the number of
 * titles and each page title is the matching title upper-cased in the default locale. Before each
 * new fragment is returned, the static category on WallpaperFragment is set from
 * MainActivity.currentCategory and the page position is stored in the fragment's arguments.
 */
package com.lanlevio.koers.wallpapers.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanlevio.koers.wallpapers.CachedFragmentPagerAdapter;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.utils.Marker;
import com.lanlevio.koers.wallpapers.utils.WallpaperFragment;

import java.util.Locale;

public class SectionsPagerAdapter extends CachedFragmentPagerAdapter {
    private Marker listener;
    private final String[] titles;

    public SectionsPagerAdapter (FragmentManager fm, String[] mTitles, Marker lst) {
        super (fm);
        this.listener = lst;
        this.titles = mTitles;
    }

    @Override
    public Fragment getItem (int position) {
        // getItem is called to instantiate the fragment for the given page.
        Fragment fr = new WallpaperFragment ();
        WallpaperFragment.setCategory (MainActivity.currentCategory);
        Bundle args = new Bundle ();
        // Fragment arguments survive fragment recreation by the system, unlike constructor values,
        // so the page index travels there under "section_number".
        args.putInt ("section_number", position);
        fr.setArguments (args);
        return fr;
    }

    @Override
    public int getCount () {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle (int position) {
        Locale l = Locale.getDefault ();

        // position must lie in 0..titles.length-1 or the array access throws; upper-casing uses
        // the default locale, so the result can differ between locales, e.g. "i" in a Turkish
        // locale.
        return titles[position].toUpperCase (l);
    }

    public void clearListener () {
        listener = null;
    }
}
