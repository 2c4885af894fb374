package com.elvavik.android.games.mjf16free.baseactivities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import lib.json.JsonError;
import lib.json.JsonMap;

/**
 * Base for activities that load requests on worker threads and show results through a Handler. The
 * memory cache is static and shared by every instance; each instance's keys are prefixed with its
 * own cachePrefix.
 */
public abstract class BaseActivity extends Activity implements Handler.Callback {

	/** Handler used to send messages to the activity */
	private Handler mHandler;

	/** Number of instances of this activity */
	private static int instanceCount = 0;

	/** Number of instances ever created, used in cache prefix */
	private static int prefixCount = 0;

	/** Prefix prepended to each file name (for unique keys in the cache) */
	private String cachePrefix = null;

	/** Hashtable used as memory cache */
	private static volatile Hashtable cache = null;

	/** Name of the activity, used in cache prefix */
	public String name = null;

	public int lastIndex = -1;

	/** Progress dialog shown when loading */
	public ProgressDialog progressDialog = null;

	/** Has window focus */
	protected boolean hasFocus = false;

	/** Flags passed along when caching JSON to the disk */
	protected int cacheFlags = 0;

	/** Disk caching enabled or not */
	protected boolean diskCacheEnabled = false;

	/** Pending request hashtable */
	volatile Hashtable pending = new Hashtable();

	private volatile Hashtable results = new Hashtable();

	/** Existing worker threads */
	volatile Vector workers = new Vector();

	/** Set when a request of the current load failed */
	boolean anyLoaded = false;

	/**
	 * Drops one entry; the key gets the same prefix that putCached and getCached add.
	 */
	private synchronized void removeCached(String key) {
		// Example: name "Main" and the first instance give the key "Main#1#" followed by the path.
		cache.remove(new StringBuilder(String.valueOf(cachePrefix)).append(key).toString());
	}

	/**
	 * Puts a JSON response in the cache, or shows the error message it
	 * carries. Responses of load type 2 are cached even when they carry an
	 * error.
	 * 
	 * @param req
	 *            Load request
	 * @param json
	 *            Loaded JSON response
	 * @return true if the response carries no error
	 */
	final boolean handleJsonResult(LoadRequest req, JsonMap json) throws JsonError {
		boolean noError;
		// On this branch only load type 2 responses are cached. Other types leave getCached
		// returning null, so the next LoadThread for the same path fetches again.
		if (!json.isNull("error")) {
			if (req.loadType == 2) {
				putCached(req.path, json);
			}
			// showToast posts through the handler, so this can run on a LoadThread.
			showToast(json.getMap("error").getString("message"));
			noError = false;
		} else {
			putCached(req.path, json);
			noError = true;
		}
		return noError;
	}

	/**
	 * Removes all cache entries of this activity
	 */
	private synchronized void clearCache() {
		// Holding the cache lock keeps other threads' Hashtable calls out during the scan.
		// Hashtable's key enumeration is not fail-fast, so removing while enumerating does not
		// throw ConcurrentModificationException.
		synchronized (cache) {
			Enumeration keys = cache.keys();
			synchronized (keys) {
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					// Only this instance's entries go. The trailing "#" keeps "Main#1#" from
					// matching keys of "Main#11#".
					if (key.startsWith(cachePrefix)) {
						cache.remove(key);
					}
				}
			}
		}
	}

	/**
	 * Gets a cache entry
	 * 
	 * @param key
	 *            Cache key
	 * @return Object
	 */
	protected final synchronized Object getCached(String key) {
		// Returns null when nothing is stored. LoadThread treats that as "not loaded yet".
		return cache.get(new StringBuilder(String.valueOf(cachePrefix)).append(key).toString());
	}

	/**
	 * Shows a short toast message
	 * 
	 * @param showme
	 *            Text to show
	 */
	public final void showToast(String showme) {
		// what 997 is shown with LENGTH_SHORT in handleMessage.
		Message showMeMsg = new Message();
		showMeMsg.what = 997; // short toast
		showMeMsg.obj = showme;
		sendMessage(showMeMsg);
	}

	/**
	 * Initializes the activity
	 * 
	 * @param savedInstanceState
	 * @param activityName
	 */
	public final void init(Bundle savedInstanceState, String activityName) {
		// The first init creates the shared cache. Later instances reuse it.
		if (cache == null) {
			cache = new Hashtable();
		}
		// Subclasses call init from onCreate instead of super.onCreate. It must run before
		// sendMessage or showProgress, which need mHandler and progressDialog.
		super.onCreate(savedInstanceState);
		name = activityName;
		++instanceCount;
		cachePrefix = new StringBuilder(String.valueOf(name)).append("#").append(++prefixCount)
				.append("#").toString();
		// The handler is bound to the looper of the thread calling init, and it dispatches to
		// handleMessage.
		mHandler = new Handler(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setIndeterminate(true);
		// Not cancelable, so only hideProgress (what 995) closes it.
		progressDialog.setCancelable(false);
	}

	/**
	 * Sends a message to the activity to run
	 * 
	 * @param msgObj
	 */
	public final void sendMessage(Message msgObj) {
		// Any thread may call this; handleMessage runs on the handler's thread.
		mHandler.sendMessage(msgObj);
	}

	/**
	 * Adds a pending request to load
	 * 
	 * @param req
	 */
	public final void addPending(LoadRequest req) {
		// Keyed by path: a second request for the same path replaces the first.
		pending.put(req.path, req);
	}

	/**
	 * Displays a Toast showing the exception
	 * 
	 * @param e
	 */
	protected final void reportError(Exception e) {
		Message msg = new Message();
		msg.what = 999; // error toast
		msg.obj = e.toString();
		sendMessage(msg);
	}

	/**
	 * Adds a single entry to the cache
	 * 
	 * @param key
	 *            Cache key
	 * @param value
	 *            Cache value
	 */
	protected final synchronized void putCached(String key, Object value) {
		cache.put(new StringBuilder(String.valueOf(cachePrefix)).append(key).toString(), value);
	}

	/**
	 * Starts loading the pending requests
	 */
	public final boolean startLoading() {
		// Returns true only when a new batch was queued. It returns false when nothing is pending
		// or a batch still has workers.
		boolean retVal = false;
		if (pending.size() == 0) {
			retVal = false;
		} else {
			if (workers.size() == 0) {
				// Clears the failure flag for the new batch. LoadThread sets it on any exception.
				anyLoaded = false;
				Message msgObj = new Message();
				msgObj.what = 0; // loading started
				sendMessage(msgObj);
				// queue a worker for each pending request
				LoadThread t;
				// One thread per pending request. Each thread removes its own pending entry when
				// done.
				Enumeration requests = pending.elements();
				while (requests.hasMoreElements()) {
					t = new LoadThread(this, this, (LoadRequest) requests.nextElement());
					workers.addElement(t);
				}
				// run at most 5 workers at once
				synchronized (workers) {
					// Example: 8 requests start 5 threads here. Each finishing thread starts one
					// of the other 3.
					for (int i = 0; i < workers.size() && i < 5;
							i++) {
						((Thread) workers.elementAt(i)).start();
					}
				}
				retVal = true;
			} else {
				retVal = false;
			}
		}
		return retVal;
	}

	public final void showProgress() {
		if (!progressDialog.isShowing()) {
			Message showProgressMsg = new Message();
			showProgressMsg.what = 996; // show progress
			sendMessage(showProgressMsg);
		}
	}

	protected final void hideProgress() {
		if (progressDialog.isShowing()) {
			Message hideProgressMsg = new Message();
			hideProgressMsg.what = 995; // hide progress
			sendMessage(hideProgressMsg);
		}
	}

	/**
	 * Returning false lets the Handler's own handleMessage run after this callback.
	 */
	@Override
	public synchronized boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0: // loading started
				setProgressBarIndeterminateVisibility(true);
				break;

			// A successful finish carries the path, and that path's memory entry is dropped here.
			// A failed load sends null, so nothing is removed.
			case 2: // request of load type 2, 3 or 4 finished
			case 4: // image stored in the disk cache
				if (msg.obj != null) {
					removeCached((String) msg.obj);
				}
				break;

			// msg.obj holds the load type of the request that finished last.
			case 5: // all requests finished
			case 6: // all requests finished, some failed
				setProgressBarIndeterminateVisibility(false);
				break;

			case 995: // hide progress
				// Dialog id 1 maps to progressDialog in onCreateDialog.
				dismissDialog(1);
				break;

			case 996: // show progress
				showDialog(1);
				break;

			case 997: // short toast
				Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			case 998: // long toast
				Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;

			// Shown the same way as 997.
			case 999: // error toast
				Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child returning RESULT_OK with system_back_to_main is passed up and this activity
		// finishes. The stack unwinds until an activity does not forward it.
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
		// Only id 1 is known; any other id gets null.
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
		// Runs before the decrement while cachePrefix still names this instance.
		clearCache();
		--instanceCount;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Marks this activity's own intent with system_restart_activity and returns it as
			// RESULT_OK. LoadThread skips the disk cache when that extra is set.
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
