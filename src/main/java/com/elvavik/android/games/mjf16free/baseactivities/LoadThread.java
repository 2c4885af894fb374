package com.elvavik.android.games.mjf16free.baseactivities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import lib.json.JsonMap;

import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

/**
 * 
 * Loads a single request on its own thread and starts the next queued
 * thread when done.
 * 
 */
final class LoadThread extends Thread {

	/** Activity */
	final BaseActivity activity;

	/** Context used for the disk cache */
	private Context context;

	/** Load request */
	private LoadRequest request;

	/**
	 * Thread
	 * @param activity Activity that owns the request
	 * @param context Context used for the disk cache
	 * @param req Load request object
	 */
	public LoadThread(final BaseActivity activity, final Context context, final LoadRequest req) {
		super();
		this.activity = activity;
		this.context = context;
		request = req;
	}

	/**
	 * A non-null memory entry means the path is already loaded. Then nothing is fetched and only
	 * the finish bookkeeping runs.
	 */
	@Override
	public final void run() {
		final Object objP = activity.getCached(request.path);
		Bitmap bitmap = null;
		JsonMap jsonObj = null;

		final Message msgObj = new Message();
		boolean isCached = false;
		msgObj.obj = null;
		try {
			msgObj.obj = request.path;
			if (request.loadType == 0) {
				msgObj.what = 1; // JSON loaded
				if (objP == null) {
					String text = null;
					// The disk read is skipped when the activity's intent carries
					// system_restart_activity, which forces a network fetch. The result is still
					// written back to disk.
					if (activity.diskCacheEnabled
							&& !activity.getIntent().getBooleanExtra(
									"system_restart_activity", false)) {
						// look in the disk cache
						text = GameDatabase.getCachedText(context, request.path);
					}
					if (text == null) {
						// not cached anywhere
						jsonObj = NetImageUtil.fetchJson(request.path);
						// Only network results are written to disk; text read from disk is not
						// rewritten.
						if (jsonObj != null && activity.diskCacheEnabled) {
							GameDatabase.cacheText(context, request.path, jsonObj.toString(),
									activity.cacheFlags);
						}
					} else {
						jsonObj = new JsonMap(text);
					}
					activity.handleJsonResult(request, jsonObj);
				}
			} else if (request.loadType == 2
					|| request.loadType == 3
					|| request.loadType == 4) {
				msgObj.what = 2; // request of load type 2, 3 or 4 finished
				if (objP == null) {
					if (request.loadType == 2) {
						jsonObj = NetImageUtil.fetchJson(request.path);
						activity.handleJsonResult(request, jsonObj);
					} else if (request.loadType == 3) {
						jsonObj = NetImageUtil.postForm(request.path);
						activity.handleJsonResult(request, jsonObj);
					} else if (request.loadType == 4) {
						String text = NetImageUtil.fetchText(request.path);
						// Text is cached as is, without an error check.
						activity.putCached(request.path, text);
					}
				}
			} else if (request.loadType == 1) {
				msgObj.what = 3; // bitmap loaded

				if (objP == null) {
					// look in the disk cache
					bitmap = GameDatabase.getCachedImage(context, request.path, request.width);
					if (bitmap != null) {
						isCached = true;
					} else {
						// not cached anywhere
						bitmap = NetImageUtil.fetchScaledBitmap(request.path,
								request.width, request.height);
					}
					// Both sources failed. The exception reaches the toast via reportError.
					if (bitmap == null) {
						throw new LoadException(activity, "Unable to load image: "
								+ request.path);
					}
					activity.putCached(request.path, bitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A null obj makes handleMessage skip removeCached for a failed path.
			msgObj.obj = null;
			// All three exits do this bookkeeping under the workers lock. Then only the last
			// finisher sees an empty vector and sends 5 or 6, and no waiting thread is started
			// twice.
			synchronized (activity.workers) {
				// done with this thread
				activity.workers.remove(Thread.currentThread());
				activity.pending.remove(request.path);
				activity.sendMessage(msgObj);
				activity.anyLoaded = true;
				activity.reportError(e);

				if (request.loadType == 1 && bitmap != null && !isCached) {
					// cache bitmap image on the disk
					try {
						if (GameDatabase.cacheImage(context, request.path, bitmap, request.width)) {
							Message cachedMsg = new Message();
							cachedMsg.what = 4; // image stored in the disk cache
							cachedMsg.obj = request.path;
							activity.sendMessage(cachedMsg);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				if (activity.workers.size() != 0) {
					// this will start the next queued thread
					for (int i = 0; i < activity.workers.size(); i++) {
						// Finished threads were already removed, so the first thread that is not
						// alive is one not yet started.
						if (!((Thread) activity.workers.elementAt(i))
								.isAlive()) {
							((Thread) activity.workers.elementAt(i)).start();
							break;
						}
					}
				} else {
					// all threads finished
					Message msg = new Message();
					// 6 if any request in the batch failed, otherwise 5.
					msg.what = activity.anyLoaded
							? 6 // some requests failed
							: 5;
					msg.obj = new Integer(request.loadType);
					activity
							.sendMessage(msg);
				}
			}
			return;
		} catch (Error err) {
			msgObj.obj = null;
			synchronized (activity.workers) {
				// done with this thread
				activity.workers.remove(Thread.currentThread());
				activity.pending.remove(request.path);
				activity.sendMessage(msgObj);
				activity.anyLoaded = true;
				if (request.loadType == 1 && bitmap != null && !isCached) {
					// cache bitmap image on the disk
					try {
						if (GameDatabase.cacheImage(context, request.path, bitmap, request.width)) {
							Message cachedMsg = new Message();
							cachedMsg.what = 4; // image stored in the disk cache
							cachedMsg.obj = request.path;
							activity.sendMessage(cachedMsg);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				if (activity.workers.size() != 0) {
					// this will start the next queued thread
					for (int i = 0; i < activity.workers.size(); i++) {
						if (!((Thread) activity.workers.elementAt(i)).isAlive()) {
							((Thread) activity.workers.elementAt(i)).start();
							break;
						}
					}
				} else {
					// all threads finished
					final Message msg = new Message();
					msg.what = activity.anyLoaded
							? 6 // some requests failed
							: 5;
					msg.obj = new Integer(request.loadType);
					activity.sendMessage(msg);
				}
			}
			throw err;
		}
		synchronized (activity.workers) {
			// done with this thread
			activity.workers.remove(Thread.currentThread());
			activity.pending.remove(request.path);
			activity.sendMessage(msgObj);
			// Bitmaps that came from disk are not written again. what 4 makes handleMessage drop
			// the memory copy once it is on disk.
			if (request.loadType == 1 && bitmap != null && !isCached) {
				// cache bitmap image on the disk
				try {
					if (GameDatabase.cacheImage(context, request.path, bitmap, request.width)) {
						Message cachedMsg = new Message();
						cachedMsg.what = 4; // image stored in the disk cache
						cachedMsg.obj = request.path;
						activity.sendMessage(cachedMsg);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (activity.workers.size() != 0) {
				// this will start the next queued thread
				for (int i = 0; i < activity.workers.size(); i++) {
					if (!((Thread) activity.workers.elementAt(i)).isAlive()) {
						((Thread) activity.workers.elementAt(i)).start();
						break;
					}
				}
			} else {
				// all threads finished
				final Message msg = new Message();
				msg.what = activity.anyLoaded
						? 6 // some requests failed
						: 5;
				msg.obj = new Integer(request.loadType);
				activity.sendMessage(msg);
			}
		}
	}
}
