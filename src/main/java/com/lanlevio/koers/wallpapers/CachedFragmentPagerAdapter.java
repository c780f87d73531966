/*
 * Tracks which fragment the FragmentStatePagerAdapter has live at each position, so callers can
 * reach a page's fragment. Entries are added when the pager instantiates a page and dropped when
 * it destroys one.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * An extension of the default fragment pager adapter with storage
 * which fragments the pager has created.
 */
public abstract class CachedFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public CachedFragmentPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records whatever super returns, whether the fragment was newly created or restored from
        // saved state.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for any position whose page is not currently instantiated.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
