package com.elvavik.android.games.mjf16free.baseactivities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Tab counterpart of BaseActivity with the same cache clearing, menu and result forwarding. It has
 * no init, so nothing here creates cache or sets cachePrefix.
 */
public abstract class BaseTabActivity extends TabActivity implements Handler.Callback {

	/** Number of instances of this activity, used in cache prefix */
	private static int instanceCount = 0;

	/** Prefix prepended to each file name (for unique keys in the cache) */
	private String cachePrefix = null;

	/** Hashtable used as memory cache */
	private static volatile Hashtable cache = null;

	/** Progress dialog shown when loading */
	public ProgressDialog progressDialog = null;

	public int lastIndex = -1;

	/** Has window focus */
	protected boolean hasFocus = false;

	/** Flags passed along when caching to the disk */
	protected int cacheFlags = 0;

	/** Disk caching enabled or not */
	protected boolean diskCacheEnabled = false;

	/** Pending request hashtable */
	private volatile Hashtable pending = new Hashtable();

	private volatile Hashtable results = new Hashtable();

	/** Existing worker threads */
	private volatile Vector workers = new Vector();

	/** Set when a request failed */
	private boolean anyLoaded = false;

	/**
	 * Removes all cache entries of this activity
	 */
	private synchronized void clearCache() {
		// the cache is never created here, so there may be nothing to clear
		if (cache == null) {
			return;
		}
		synchronized (cache) {
			Enumeration keys = cache.keys();
			synchronized (keys) {
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					if (key.startsWith(cachePrefix)) {
						cache.remove(key);
					}
				}
			}
		}
	}

	/**
	 * A child returning RESULT_OK with system_back_to_main is passed up, and this activity
	 * finishes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
				case RESULT_OK:
					boolean backToMain = data.getBooleanExtra("system_back_to_main",
							false);
					if (backToMain) {
						setResult(resultCode, data);
						finish();
					}
					break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
			case 1:
				dialog = progressDialog;
				break;
			default:
				dialog = null;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// Clears this instance's entries before its count is released.
		clearCache();
		--instanceCount;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Clears this instance's cache, marks its intent with system_restart_activity and
			// returns it to the caller as RESULT_OK.
			case 999: // restart
				clearCache();
				Intent data = super.getIntent();
				data.putExtra("system_restart_activity", true);
				setResult(RESULT_OK, data);
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onWindowFocusChanged(boolean arg0) {
		// Set on the first focus gain. Losing focus does not clear it here.
		if (arg0) {
			hasFocus = true;
		}
		super.onWindowFocusChanged(arg0);
	}

}
