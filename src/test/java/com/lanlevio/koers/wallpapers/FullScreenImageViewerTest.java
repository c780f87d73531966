/*
 * Opens the full-screen viewer with the extras the photo screen passes and loads its image from
 * the stub server. The tests check that the image shows, that taps toggle the toolbar and the
 * system bars, and that a failed load is reported in a toast. Taps are sent as raw touch events,
 * so the image view's own gesture handling receives them.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The full-screen viewer opened as the photo screen opens it (FullScreenClickListener), loading
 * from the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenImageViewerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String base;

    @Before
    public void startServer() throws Exception {
        // start returns the base URL of the stub server, and every image URL below is built on it.
        base = StubApi.start();
        StubApi.resetPicasso();
    }

    /**
     * Width and height give the image's size; an empty previewUrl stands for a photo without a
     * preview.
     */
    private FullScreenImageViewer open(String previewUrl, String url) {
        Intent intent = new Intent(context, FullScreenImageViewer.class)
                .putExtra("url", url)
                .putExtra("width", 320f)
                .putExtra("height", 480f)
                .putExtra("preview_url", previewUrl)
                .putExtra("id", "p01");
        return Robolectric.buildActivity(FullScreenImageViewer.class, intent).setup().get();
    }

    private static void tap(View view) {
        // A press and a release 50 ms apart at one point, sent to the view as a single tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void previewFillsTheScreenAndATapTogglesToolbarAndSystemBars() throws Exception {
        // The first URL is the preview and the second is the full image; both request a width of
        // 320.
        FullScreenImageViewer viewer = open(base + "/images/p01?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=320",
                base + "/images/p01&q=80&fm=jpg&crop=entropy&w=320");
        assertTrue(StubApi.await(() -> viewer.imageView.hasImage()));
        // getSWidth gives the width of the loaded source, here 320.
        assertEquals(320, viewer.imageView.getSWidth());

        // The first tap fades the toolbar out and sets the fullscreen flag; the second tap fades
        // it back in and clears the flag.
        tap(viewer.imageView);
        assertTrue(StubApi.awaitAnimated(() -> viewer.toolbar.getAlpha() == 0f));
        assertTrue((viewer.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        tap(viewer.imageView);
        assertTrue(StubApi.awaitAnimated(() -> viewer.toolbar.getAlpha() == 1f));
        assertEquals(0, viewer.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        // A tap during a fade ends it and fades on: only that fade plays, not the earlier ones.
        tap(viewer.imageView);
        tap(viewer.imageView);
        assertTrue(StubApi.awaitAnimated(() -> viewer.toolbar.getAlpha() == 0f));
        // One child animation shows that the set was rebuilt for the last tap alone.
        assertEquals(1, viewer.animatorSet.getChildAnimations().size());
    }

    @Test
    public void withoutPreviewTheFullUrlIsLoadedAndAFailureIsToasted() throws Exception {
        // With an empty preview the viewer loads the full URL straight away; that path does not
        // exist on the server, so the load fails and the failure message is toasted.
        open("", base + "/missing&q=80&fm=jpg&crop=entropy&w=320");
        assertTrue(StubApi.await(() -> context.getString(R.string.failed_fullscreen).equals(ShadowToast.getTextOfLatestToast())));
    }
}
