package com.lanlevio.koers.wallpapers;

import android.os.Looper;

import java.util.TimerTask;

/**
 * Advances the welcome slideshow by one page, wrapping from the last page to the first. The Timer
 * runs it on its own thread, so it hands itself to the UI thread and turns the page there.
 */
class AutoScrollTask extends TimerTask {
    final WelcomeActivity activity;

    AutoScrollTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this);
            return;
        }
        int pageCount = activity.viewPager.getAdapter().getCount();
        activity.viewPager.setCurrentItem((activity.viewPager.getCurrentItem() + 1) % pageCount, true);
    }
}
