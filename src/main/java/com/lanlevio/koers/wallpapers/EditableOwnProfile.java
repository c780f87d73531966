/*
 * Shows the signed-in account's profile as read-only fields above a two-column photo grid, and
 * lets the toolbar's edit item switch those fields into an editable form and save them. onCreate
 * asks for the "me" user. doCallback receives it, fills the fields, loads the avatar and the first
 * page of photos, and registers grid listeners on the shared search adapter. The edit item flips
 * the editing flag: starting builds an EditableUser from the loaded user, and stopping copies the
 * field text into it and saves through saveProfile, after a prompt if the email differs. The
 * unchanged flag and the loaded user decide whether back asks about unsaved edits or returns the
 * user to the caller.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.EditableUser;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.CrashApplication;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;
import com.lanlevio.koers.wallpapers.utils.animation.SlideItemAnimator;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Serves as the toolbar's menu listener and as the callback that receives the result of
 * User.getUser.
 */
public class EditableOwnProfile extends AppCompatActivity implements Toolbar.OnMenuItemClickListener,BaseMethod.onCallback
{
	private CollapsingToolbarLayout collapsingToolbar;
	ImageView avatarImage;
	private LinearLayout fieldsContainer;
	EditText usernameField;
	EditText firstNameField;
	EditText lastNameField;
	EditText emailField;
	EditText portfolioField;
	EditText instagramField;
	EditText locationField;
	EditText bioField;
	Toolbar toolbar;
	RecyclerView photosList;
	Context context;

	User user;
	EditableUser editableUser;
	AppBarLayout appBarLayout;
	/**
	 * Returned by onCreateOptionsMenu, so it decides whether the inflated menu is shown.
	 */
	private boolean optionsMenuEnabled = true;
	/**
	 * True while the fields are editable; each press of the edit item flips it, and every
	 * setEnabled and setFocusable call on the fields reads it.
	 */
	private boolean editing = false;
	boolean saveInProgress = false;
	/**
	 * Static so the save callback can log through it; each onCreate assigns it again.
	 */
	public static FirebaseAnalytics analytics;
	/**
	 * Goes false as soon as editing starts and back to true only when a save succeeds; back asks
	 * about unsaved edits only while it is false.
	 */
	boolean unchanged=true;
	/**
	 * Both listeners are null until a user has loaded, and are kept so they can be removed from
	 * the adapter later.
	 */
	private ImageAdapter.OnItemClick itemClickListener;
	private ImageAdapter.OnLoadMoreListener loadMoreListener;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		new CrashApplication().onCreate();
		// The stored theme has to be set before super.onCreate and setContentView, so the inflated
		// views pick up its attributes.
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		if (sharedPrefs.contains("themeId"))
			setTheme(sharedPrefs.getInt("themeId", 0));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editable_profile_layout);
		toolbar = (Toolbar) findViewById(R.id.profile_toolbar);
		if (toolbar != null)
		{
			toolbar.inflateMenu(R.menu.your_profile_menu);
			toolbar.setOnMenuItemClickListener(this);
			// A title made of whitespace keeps the toolbar from showing the activity label.
			toolbar.setTitle("\t\t");
			setSupportActionBar(toolbar);
		}

		// The status bar takes the theme's colorPrimaryDark, resolved to a color resource id;
		// setStatusBarColor exists only from Lollipop on.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
		{
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, typedValue, true);
			getWindow().setStatusBarColor(ContextCompat.getColor(this,typedValue.resourceId));
		}

		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		context = this;
		appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
		fieldsContainer = (LinearLayout) findViewById(R.id.fieldsContainer);
		avatarImage = (ImageView) findViewById(R.id.avatarImageView);
		usernameField = (EditText) findViewById(R.id.usernameField);
		firstNameField = (EditText) findViewById(R.id.firstnameField);
		lastNameField = (EditText) findViewById(R.id.lastnameField);
		emailField = (EditText) findViewById(R.id.emailField);
		portfolioField = (EditText) findViewById(R.id.portfolioField);
		instagramField = (EditText) findViewById(R.id.instagramField);
		locationField = (EditText) findViewById(R.id.locationField);
		bioField = (EditText) findViewById(R.id.bioField);
		photosList = (RecyclerView) findViewById(R.id.photoList);
		// Every field starts disabled and unfocusable, because editing is false; the edit item
		// turns them on together.
		usernameField.setEnabled(editing);
		firstNameField.setEnabled(editing);
		lastNameField.setEnabled(editing);
		emailField.setEnabled(editing);
		portfolioField.setEnabled(editing);
		instagramField.setEnabled(editing);
		locationField.setEnabled(editing);
		bioField.setEnabled(editing);
		usernameField.setFocusable(editing);
		firstNameField.setFocusable(editing);
		lastNameField.setFocusable(editing);
		emailField.setFocusable(editing);
		portfolioField.setFocusable(editing);
		instagramField.setFocusable(editing);
		locationField.setFocusable(editing);
		bioField.setFocusable(editing);
		EditableOwnProfile.analytics = FirebaseAnalytics.getInstance(this);
		// Collection is switched on and then set again to MainActivity.trackingAllowed, so that
		// flag decides the final state.
		EditableOwnProfile.analytics.setAnalyticsCollectionEnabled(true);
		EditableOwnProfile.analytics.setAnalyticsCollectionEnabled(MainActivity.trackingAllowed);
		firstNameField.clearFocus();
		avatarImage.findFocus();
		// Two vertical columns, filled by the shared search adapter that doCallback later attaches
		// listeners to.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
		photosList.setLayoutManager(layoutManager);
		photosList.setAdapter(ImageAdapter.getSearchAdapter(getApplicationContext()));
		photosList.setItemAnimator(new SlideItemAnimator());

		try
		{
			// The answer arrives in doCallback, with this activity passed as the callback. If the
			// request throws, the exception is only printed, and the screen stays without a user.
			User.getUser(this.getApplicationContext(),"me",this);
		}
		catch(IOException|ExecutionException|InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Inflates the same menu the toolbar already holds.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.your_profile_menu, menu);
		return optionsMenuEnabled;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// A first back press, with repeat count 0, goes to onBackPressed so the unsaved-edits
		// check runs. Repeats from a held key fall through to the default handling.
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR)&& (keyCode == KeyEvent.KEYCODE_BACK) &&(event.getRepeatCount() == 0))
		{
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Removes this screen's listeners, then either asks about unsaved edits or finishes with the
	 * loaded user as the result.
	 */
	@Override
	public void onBackPressed()
	{
		ImageAdapter.getUserAdapter(this.getApplicationContext()).removeItemClickListener(this.itemClickListener);
		ImageAdapter.getUserAdapter(this.getApplicationContext()).removeLoadMoreListener(this.loadMoreListener);
		// a profile that has not been loaded yet counts as unchanged
		boolean changed = user == null || (usernameField.getText().toString().equals(user.getUsername())&firstNameField.getText().toString().equals(user.getFirst_name())&lastNameField.getText().toString().equals(user.getLast_name())&emailField.getText().toString().equals(user.getEmail())&portfolioField.getText().toString().equals(user.getPortfolio_url())&instagramField.getText().toString().equals(user.getInstagram_username())&locationField.getText().toString().equals(user.getLocation())&bioField.getText().toString().equals(user.getBio()));
		// Example: the username was edited, so the comparison gives false. With unchanged false
		// because editing started, changed = !false & !false = true and the dialog opens. After a
		// successful save unchanged is true, so changed is false whatever the fields hold. A null
		// user short-circuits the || before any getter is called on it.
		changed = !changed & !unchanged;
		if(changed)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.ic_info);
			builder.setTitle(R.string.not_saved_question);
			builder.setMessage(R.string.not_saved_description);
			// This button leaves through the default back handling, without setting a result here.
			builder.setNegativeButton(R.string.possible_save, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{ EditableOwnProfile.super.onBackPressed(); }
			});
			// The positive button saves through the edit item, which copies the fields first, and
			// leaves the screen open. The item is disabled so it cannot start a second save while
			// this one runs.
			builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					toolbar.getMenu().findItem(R.id.action_edit).setEnabled(false);
					onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_edit));
				}
			});
			builder.show();
		}
		else
			{
				// The loaded user goes back serialized under "user". The result is RESULT_OK only
				// when a user has loaded, and RESULT_CANCELED otherwise.
				Intent output = new Intent();
				Bundle data = new Bundle();
				data.putSerializable("user", user);
				output.putExtras(data);
				if (user != null)
					setResult(RESULT_OK,output);
				else
					setResult(RESULT_CANCELED,output);
				supportFinishAfterTransition();
				super.onBackPressed();
			}
	}

	/**
	 * Drops the user and some view references, and takes this screen's listeners off the shared
	 * search adapter. clearItemClickListeners then empties that adapter's remaining click
	 * listeners.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		user = null;
		collapsingToolbar = null;
		usernameField = null;
		bioField = null;
		locationField = null;
		instagramField = null;
		ImageAdapter.getSearchAdapter(this.getApplicationContext()).removeItemClickListener(this.itemClickListener);
		ImageAdapter.getSearchAdapter(this.getApplicationContext()).removeLoadMoreListener(this.loadMoreListener);
		ImageAdapter.getSearchAdapter(this.getApplicationContext()).clearItemClickListeners();
	}

	@Override
	public void doCallback(Result result, Object data)
	{
		// Only an OK result that carries a User is handled; any other result changes nothing.
		if (result== BaseMethod.OK)
		{
			if (data != null && data instanceof User)
			{
				user = (User) data;
				try
				{
					// Requests page 1 of the user's photos, 30 per page; OwnProfileCallback
					// receives them. An exception here is only printed, and the rest of the setup
					// still runs.
					Photo.fromUsername(this.getApplicationContext(),user.getUsername(), 1, 30,new OwnProfileCallback(this));
				}
				catch(IOException|ExecutionException|InterruptedException e)
				{
					e.printStackTrace();
				}
				// The two listener fields are null before this point, so they are set only once a
				// profile exists.
				itemClickListener = new ProfileItemClickListener(this);

				loadMoreListener = new ProfileLoadMoreListener(this);
				ImageAdapter.getSearchAdapter(this.getApplicationContext()).addItemClickListener(this.itemClickListener);
				ImageAdapter.getSearchAdapter(this.getApplicationContext()).addLoadMoreListener(this.loadMoreListener);
				// Loads the "large" profile image, showing the launcher icon until it arrives;
				// ProfileAvatarCallback gets the outcome.
				Picasso.with(context).load(user.getProfileImage("large")).config(ImageConfig.defaultConfig).placeholder(R.drawable.ic_launcher)
						.transform(new ImageTransform())
						.into(avatarImage, new ProfileAvatarCallback(this));
				// onBackPressed compares the fields against these same getters to detect edits.
				usernameField.setText(user.getUsername());
				firstNameField.setText(user.getFirst_name());
				lastNameField.setText(user.getLast_name());
				emailField.setText(user.getEmail());
				portfolioField.setText(user.getPortfolio_url());
				instagramField.setText(user.getInstagram_username());
				locationField.setText(user.getLocation());
				bioField.setText(user.getBio());
			}
		}
	}


	@Override
	public void onStop()
	{
		super.onStop();
	}

	/**
	 * Home goes through onBackPressed so the unsaved-edits check runs. The edit item toggles
	 * between viewing and editing.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_edit:
				if(editing)
					{
						//we were editing before, so stop and save
						editing = false;
						// editableUser is null only when editing began before a user had loaded;
						// then nothing is saved, but editing still turns off.
						if(editableUser!= null)
						{
							editableUser.setFirstname(firstNameField.getText().toString());
							editableUser.setLast_name(lastNameField.getText().toString());
							editableUser.setBio(bioField.getText().toString());
							editableUser.setPortfolio_url(portfolioField.getText().toString());
							editableUser.setLocation(locationField.getText().toString());
							editableUser.setInstagram_username(instagramField.getText().toString());
							// The fields are already copied into editableUser, so they wait there
							// while the email dialog is open.
							if(!emailField.getText().toString().equals(user.getEmail()))
							{
								AlertDialog.Builder warning = new AlertDialog.Builder(this);
								warning.setIcon(R.drawable.ic_info);
								warning.setTitle(R.string.email_change_warning_title);
								warning.setMessage(R.string.email_change_warning_message);
								// Keeping the old address saves the other edits with the account's email.
								warning.setNegativeButton(R.string.email_change_warning_possible_save, new ProfileEmailFromAccountListener(this, item));
								// Saving takes the new address from emailField.
								warning.setPositiveButton(R.string.email_change_warning_save, new ProfileEmailFromInputListener(this, item));
								warning.show();
							}
							else
							{
								// With the email unchanged, the save starts at once.
								saveProfile(item);
								if (getCurrentFocus() != null)
									getCurrentFocus().clearFocus();
							}
						}
					}
				else
					{
						//we werent editing before, now we will
						editing = true;
						// Going into edit mode counts as a change even before any text differs, so
						// from here back compares the field text.
						unchanged = false;
					}
				// This runs after both toggles whenever a user has loaded. Field state follows
				// editing; editableUser is rebuilt from the loaded user only when editing starts, so
				// a save that waits on the email dialog keeps the copied fields.
				if(user!=null)
				{
					if(editing)
						editableUser = new EditableUser(this.user);
					usernameField.setFocusableInTouchMode(editing);
					firstNameField.setFocusableInTouchMode(editing);
					lastNameField.setFocusableInTouchMode(editing);
					emailField.setFocusableInTouchMode(editing);
					portfolioField.setFocusableInTouchMode(editing);
					instagramField.setFocusableInTouchMode(editing);
					locationField.setFocusableInTouchMode(editing);
					bioField.setFocusableInTouchMode(editing);
					usernameField.setFocusable(editing);
					firstNameField.setFocusable(editing);
					lastNameField.setFocusable(editing);
					emailField.setFocusable(editing);
					portfolioField.setFocusable(editing);
					instagramField.setFocusable(editing);
					locationField.setFocusable(editing);
					bioField.setFocusable(editing);
					usernameField.setEnabled(editing);
					firstNameField.setEnabled(editing);
					lastNameField.setEnabled(editing);
					emailField.setEnabled(editing);
					portfolioField.setEnabled(editing);
					instagramField.setEnabled(editing);
					locationField.setEnabled(editing);
					bioField.setEnabled(editing);
					item.setTitle(R.string.action_enter_profile_editor);
					item.setIcon(R.drawable.ic_done);
					// Focus moves to the first-name field and the keyboard is requested for it;
					// SHOW_IMPLICIT is a hint the system may ignore.
					firstNameField.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(firstNameField, InputMethodManager.SHOW_IMPLICIT);
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Disables home and the edit item while the commit runs, so neither can be pressed again
	 * mid-save, and re-enables both in the success callback. editableUser must be non-null when
	 * this is called.
	 */
	final void saveProfile(final MenuItem item)
	{
				if(this.toolbar.getMenu().findItem(android.R.id.home) != null)
					this.toolbar.getMenu().findItem(android.R.id.home).setEnabled(false);
				item.setEnabled(false);
			try
			{
				// The callback receives the User that the commit returns.
				editableUser.commitChanges(EditableOwnProfile.this.getApplicationContext(),new AsyncRequestResultListener<User>()
				{
					@Override
					public void callback(User result)
					{
						Bundle bundle = new Bundle();
						// Records the save as a SHARE event with the content type "your edited
						// profile".
						bundle.putString("firebase_analytics_collection_enabled", "true");
						bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "your edited profile");
						EditableOwnProfile.analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
						item.setEnabled(true);
						if(EditableOwnProfile.this.getCurrentFocus()!= null)
							EditableOwnProfile.this.getCurrentFocus().clearFocus();
						if(EditableOwnProfile.this.toolbar.getMenu().findItem(android.R.id.home) != null)
							EditableOwnProfile.this.toolbar.getMenu().findItem(android.R.id.home).setEnabled(true);
						unchanged = true;//Changes have been saved.
						// The saved profile is what back hands to the caller and what "me" answers next.
						user = result;
						User.me = result;
					}
				});
			}
			catch(IOException|ExecutionException|InterruptedException e)
			{
				e.printStackTrace();
				// If the commit throws, a long snackbar shows an error string on the app bar's
				// parent view.
				Snackbar.make((View)appBarLayout.getParent(), R.string.photo_error_image_loading,Snackbar.LENGTH_LONG).show();
			}
	}

	/**
	 * Handles the click through onOptionsItemSelected and returns whatever the superclass gives
	 * for the same item.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		this.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}

}
