/*
 * Opens an authorization page in a WebView. OAuthWebViewClient, given a RedirectFinishListener
 * built on this activity, handles the page's navigation. A static list of ResultCallbacks holds
 * the requests that are waiting. addRequest and removeRequest change that list only while holding
 * its lock.
 */
package com.lanlevio.koers.wallpapers;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;

import com.lanlevio.koers.wallpapers.UI.OAuthWebViewClient;
import com.lanlevio.koers.wallpapers.utils.CrashApplication;

import java.util.ArrayList;
import java.util.List;

public class RequestTokenActivity extends AppCompatActivity
{
	/**
	 * Static, so it is shared by every instance and thread; both methods lock on the list itself.
	 */
	static final List<ResultCallback> pendingRequests = new ArrayList<>();

	public static void addRequest(final ResultCallback callback)
	{
		synchronized(pendingRequests)
		{
			pendingRequests.add(callback);
		}
	}

	public static void removeRequest(final ResultCallback callback)
	{
		synchronized(pendingRequests)
		{
			pendingRequests.remove(callback);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		new CrashApplication().onCreate();
		super.onCreate(savedInstanceState);
		System.out.println("RequestTokenActivity has been started");
		setContentView(R.layout.webview_layout);
		WebView webView = (WebView) findViewById(R.id.webView);
		Bundle extras = this.getIntent().getExtras();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
		// The page loads only when the extras exist and are non-empty and the WebView was found;
		// the url extra is the address opened.
		if(extras!= null && !extras.isEmpty()&& webView != null)
		{
			webView.setVerticalScrollBarEnabled(true);
			webView.setWebViewClient(new OAuthWebViewClient(new RedirectFinishListener(this)));
			webView.loadUrl(extras.getString("url"));
		}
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
		// A first back press goes to onBackPressed; repeats from a held key use the default
		// handling.
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) &&(event.getRepeatCount() == 0))
		{
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		this.finish();
	}
}
