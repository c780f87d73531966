/*
 * Lists the app's third-party libraries and their licenses in a RecyclerView, using the Homage
 * library. The entries come from the licenses XML resource. Google Play services' open-source
 * license text is added as one more entry when it is available. refreshLibraries runs after that
 * addition and before the adapter is built from the Homage instance.
 */
package com.lanlevio.koers.wallpapers;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.WindowManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.lanlevio.koers.wallpapers.utils.CrashApplication;

public class LicensingActivity extends AppCompatActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		new CrashApplication().onCreate();
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		// The stored theme must be set before super.onCreate so the layout inflates with it.
		if (sharedPrefs.contains("themeId"))
			setTheme(sharedPrefs.getInt("themeId", 0));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.app_libraries);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The status bar color comes from the theme's updateColor attribute.
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(R.attr.updateColor, typedValue, true);
			int statusBarColor = ContextCompat.getColor(this, typedValue.resourceId);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(statusBarColor);
		}
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		me.oriley.homage.Homage homage = new me.oriley.homage.Homage(this, R.xml.licenses);
		// This can return null when Play services is unavailable, so the extra entry is added only
		// for non-null, non-empty text.
		String openSourceLicenseInfo = GoogleApiAvailability.getInstance().getOpenSourceSoftwareLicenseInfo(this);
		if (openSourceLicenseInfo != null && !openSourceLicenseInfo.isEmpty() && openSourceLicenseInfo.length() != 0)
			homage.addLicense("another",
					"Google Maps Android API",
					"https://developers.google.com/maps/documentation/android-api/intro#audience",
					openSourceLicenseInfo
			);
		homage.refreshLibraries();
		me.oriley.homage.recyclerview.HomageAdapter homageAdapter = new me.oriley.homage.recyclerview.HomageAdapter(homage,
				me.oriley.homage.recyclerview.HomageView.ExtraInfoMode.EXPANDABLE, false);
		recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWindowBackground));
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(homageAdapter);
	}

	/**
	 * The home arrow acts like back.
	 */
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

}
