/*
 * Main street screen that switches between a login button and a main menu block, depending on a
 * persisted session. onCreate loads access_token and expires_in from the facebook-session
 * preferences into facebookSession. A login reply (message 2) writes both values back, and logout
 * clears them. In handleMessage, message 1000 restores the logged-out layout. The listeners reach
 * back through the package-visible facebookSession field and the static permission list.
 */
package com.elvavik.android.games.mjf16free.street;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.a.a.a.e;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.baseactivities.BaseActivity;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

public class StreetMainActivity extends BaseActivity implements Handler.Callback {

	/**
	 * Shared with LoginClickListener and LoginDialogListener. authManager is built from this same
	 * instance, so replacing the field would leave authManager holding the old one.
	 */
	protected e facebookSession = new e();

	/**
	 * Permission names that LoginClickListener passes along with the login call.
	 */
	final static String[] facebookPermissions = new String[] { "email", "publish_stream", "read_stream", "offline_access" };

	private com.a.a.a.a_2 authManager = new com.a.a.a.a_2(facebookSession);

	private View mainMenuBlock;

	private SessionListener sessionListener;

	private Button facebookButton;

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {

		// Logged-out state: the login button is shown and the menu hidden. It also ends any
		// progress shown by a login or logout.
		case 1000:
			hideProgress();
			facebookButton.setVisibility(View.VISIBLE);
			mainMenuBlock.setVisibility(View.GONE);
			break;

		case 2:
			hideProgress();
			// msg.obj is the URL of a finished load, and the parsed reply is read back from the
			// cache by that URL.
			String url = (String) msg.obj;
			if (url != null) {
				Object result = getCached(url);
				lib.json.JsonMap json = (lib.json.JsonMap) result;
				// Any exception in this block, including one from a null cache entry, goes to
				// reportError and leaves the layout unchanged.
				try {
					showToast("Logged in as: " + json.getString("name"));
					// NetImageUtil.lastUrl and the preferences both get the value of
					// facebookSession.b(), stored under the key that onCreate reads back.
					NetImageUtil.lastUrl = facebookSession.b();
					SharedPreferences prefs = getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
					Editor editor = prefs.edit();
					editor.putString("access_token", NetImageUtil.lastUrl);
					editor.putLong("expires_in", facebookSession.c());
					editor.commit();
					facebookButton.setVisibility(View.GONE);
					mainMenuBlock.setVisibility(View.VISIBLE);
				}
				catch (Exception e1) {
					e1.printStackTrace();
					reportError(e1);
				}
			}

			break;

		default:
			break;
		}

		return super.handleMessage(msg);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.init(savedInstanceState, "Street Main");

		// Must run before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.street_main);

		// Restores the values a previous login stored. When nothing was saved, the defaults are
		// null and 0.
		SharedPreferences prefs = getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
		facebookSession.b(prefs.getString("access_token", null));
		facebookSession.a(prefs.getLong("expires_in", 0L));

		facebookButton = (Button) findViewById(R.id.facebook_button);
		facebookButton.setOnClickListener(new LoginClickListener(this));
		mainMenuBlock = findViewById(R.id.main_menu_block);

		// The same facebookSession.a() test enables the Logout item in onPrepareOptionsMenu.
		if (facebookSession.a()) {
			facebookButton.setVisibility(View.GONE);
			mainMenuBlock.setVisibility(View.VISIBLE);
			NetImageUtil.lastUrl = facebookSession.b();
		}
		// Kept for the logout call in onOptionsItemSelected.
		sessionListener = new SessionListener(this);
		
		Button exploreButton = (Button) findViewById(R.id.explore_button);
		exploreButton.setOnClickListener(new ExploreClickListener(this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu.FIRST is the id matched in onOptionsItemSelected and looked up in
		// onPrepareOptionsMenu.
		menu.add(0, Menu.FIRST, 0, "Logout").setIcon(android.R.drawable.ic_menu_revert);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			// The preferences are cleared before authManager is called, so the next onCreate reads
			// the null and 0 defaults whatever that call does.
			showProgress();
			SharedPreferences prefs = getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.clear();
			editor.commit();
			// The progress shown above is hidden again by handleMessage case 1000, the message
			// sessionListener sends.
			authManager.a(this, sessionListener);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Logout is enabled only while facebookSession.a() holds.
		menu.findItem(Menu.FIRST).setEnabled(facebookSession.a());
		return super.onPrepareOptionsMenu(menu);
	}

}
