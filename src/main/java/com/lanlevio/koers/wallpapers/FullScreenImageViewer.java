/*
 * Shows one image full screen in a SubsamplingScaleImageView. A toolbar fade switches the system
 * bars between an immersive layout and a normal one. onCreate reads the image id, preview_url and
 * url from the intent extras, prefers the preview URL when it is present, and starts ImageLoadTask
 * on a separate thread. A GestureDetectorCompat listener and a touch listener, both given this
 * activity, handle touches on the image. toggleToolbar picks a fade by the toolbar's alpha;
 * hideToolbar and showToolbar share one AnimatorSet field.
 */
package com.lanlevio.koers.wallpapers;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanlevio.koers.wallpapers.utils.CrashApplication;
import com.lanlevio.koers.wallpapers.utils.decoder.factory.PicassoDecoderFactory;
import com.lanlevio.koers.wallpapers.utils.decoder.factory.RegionDecoderFactory;

public class FullScreenImageViewer extends AppCompatActivity
{
	SubsamplingScaleImageView imageView;
	String imageUrl;
	private boolean toolbarHidden = false;
	Toolbar toolbar;
	private View decorView;
	Context context;
	private boolean animating = false;
	/**
	 * A tension of 4 makes each fade swing past its end alpha before settling.
	 */
	final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);
	/**
	 * Replaced by each new fade. Both fade methods check it first to see whether a fade is still
	 * running.
	 */
	AnimatorSet animatorSet = new AnimatorSet();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		new CrashApplication().onCreate();
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		if (sharedPrefs.contains("themeId"))
			setTheme(sharedPrefs.getInt("themeId", 0));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_image_viewer_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle("\t\t\t");
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		decorView = getWindow().getDecorView();
		context = this;
		Rect rectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		imageView = (SubsamplingScaleImageView) findViewById(R.id.full_image_view);
		// Shared-element transitions pair views by name, so transition_string plus this id has to
		// equal the name on the launching view.
		String identifier = this.getIntent().getExtras().getString("id");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			imageView.setTransitionName(getResources().getString(R.string.transition_string) + identifier);
		// Decoding goes through the custom factories. Pan and zoom are off, and a maximum scale of
		// 1 never magnifies the image beyond one image pixel per screen pixel.
		imageView.setRegionDecoderFactory(new RegionDecoderFactory());
		imageView.setBitmapDecoderFactory(new PicassoDecoderFactory());
		imageView.setDebug(false);
		imageView.setParallelLoadingEnabled(true);
		imageView.setPanEnabled(false);
		imageView.setZoomEnabled(false);
		imageView.setMinimumTileDpi(250);
		imageView.setMaxScale(1f);
		imageView.setQuickScaleEnabled(true);
		imageView.setDrawingCacheEnabled(true);
		imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
		final Bundle data;
		data = this.getIntent().getExtras();
		imageView.setQuickScaleEnabled(true);
		// Example: a preview_url that is missing or "" falls back to url; any non-empty
		// preview_url is used.
		if (data.getString("preview_url") == null || data.getString("preview_url").isEmpty())
			imageUrl = data.getString("url");
		else
			imageUrl = data.getString("preview_url");
		// The image loads off the main thread.
		Thread imageLoad = new Thread(new ImageLoadTask(this));
		imageLoad.start();
		GestureDetectorCompat gesture = new GestureDetectorCompat(this, new ImageGestureListener(this));
		imageView.setOnTouchListener(new ImageTouchListener(this, gesture));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed()
	{
		supportFinishAfterTransition();
	}

	final void toggleToolbar()
	{
		// toolbarHidden is true only when the decor view itself is not VISIBLE; both fade methods
		// change the system bar flags only when it is false.
		toolbarHidden = !(decorView.getVisibility() == View.VISIBLE);
		// A fully transparent toolbar goes to showToolbar, which fades it in. Any other alpha goes
		// to hideToolbar, which fades it out.
		if (toolbar.getAlpha() == 0.0f && !animating)
			showToolbar();
		else if(!animating)
			hideToolbar();
	}

	private void hideToolbar()
	{
		animating = true;
		// With a fade still running, a listener holding the current alpha is added, and end()
		// jumps the set to its final values and fires that listener's end callback.
		if (animatorSet.isRunning())
		{
			float oldAlpha = toolbar.getAlpha();
			animatorSet.addListener(new FadeOutAnimatorListener(this,oldAlpha));
				animatorSet.end();
		}
		else
		{
			// Fades from fully opaque to transparent over 300 ms.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(toolbar, "alpha", 1f, 0.0f);
			objectAnimator.setDuration(300);
			objectAnimator.setInterpolator(overshootInterpolator);
			// Each fade gets a set of its own, so the earlier fades are not played again with it.
			animatorSet = new AnimatorSet();
			animatorSet.play(objectAnimator);
			animatorSet.start();
		}
		// Hides the status and navigation bars and lays content beneath them. This runs only on
		// KitKat and later, where SYSTEM_UI_FLAG_IMMERSIVE exists.
		if (!toolbarHidden && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_IMMERSIVE);
			toolbarHidden = false;
		}
		// The fade goes on asynchronously, so animating is true only while this method body runs.
		animating = false;
	}

	private void showToolbar()
	{
		animating = true;
		if (animatorSet.isRunning())
		{
			float oldAlpha = toolbar.getAlpha();
			animatorSet.addListener(new FadeInAnimatorListener(this,oldAlpha));
			animatorSet.end();
		}
		else
		{
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(toolbar, "alpha",0.0f, 1f);
			objectAnimator.setDuration(300);
			objectAnimator.setInterpolator(overshootInterpolator);
			// Each fade gets a set of its own, so the earlier fades are not played again with it.
			animatorSet = new AnimatorSet();
			animatorSet.play(objectAnimator);
			animatorSet.start();
		}
		if (!toolbarHidden)
		{
			// Keeps the layout flags but drops the hide flags, so the bars come back while the
			// content stays laid out beneath them.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			toolbarHidden = false;
		}
		animating = false;
	}
}
