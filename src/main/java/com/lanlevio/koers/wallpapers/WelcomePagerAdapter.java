/*
 * Supplies the welcome pager's pages: the page count is read once at construction, and each
 * position is built as a PhotoPageFragment for that index.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanlevio.koers.wallpapers.UI.PhotoPageFragment;

/**
 * The welcome slideshow: one PhotoPageFragment per entry of welcomeScreenImages.
 */
class WelcomePagerAdapter extends CachedFragmentPagerAdapter {
    private final int pageCount;

    WelcomePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // Only the array's length is used, read from the resources once, so a page count of zero
        // leaves the pager empty.
        this.pageCount = context.getResources().getStringArray(R.array.welcomeScreenImages).length;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
