/*
 * Starts a place screen, queues three file requests on it and checks what its loader leaves
 * behind. The three files are readable text, a file holding an error object, and a file that does
 * not exist. request writes each file into the activity's files directory and adds a LoadRequest
 * for the file's URI to the pending queue; startLoading then runs the whole batch. The test polls
 * until no workers remain, checks the cache, then idles the main looper and checks that the text
 * has been taken out of the cache and the errors shown as toasts.
 */
package com.elvavik.android.games.mjf16free.baseactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvavik.android.games.mjf16free.Host;
import com.elvavik.android.games.mjf16free.street.PlaceActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The street screens' loader: a batch of requests on worker threads, results cached, errors shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseActivityTest {

	private static LoadRequest request(BaseActivity activity, String name, String text, int loadType) throws Exception {
		File file = new File(activity.getFilesDir(), name);
		// A null text leaves no file behind, which is how the missing-file case is built.
		if (text != null) try (FileWriter w = new FileWriter(file)) { w.write(text); }
		LoadRequest req = new LoadRequest(activity, file.toURI().toString());
		req.loadType = loadType;
		activity.addPending(req);
		return req;
	}

	@Test
	public void batchCachesResultsUntilHandledAndReportsErrors() throws Exception {
		// PlaceActivity is given its extras so it can complete setup and host the loader.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceActivity.class)
				.putExtra("place_name", "Hall").putExtra("address", "Street 1").putExtra("people_count", 3);
		BaseActivity place = Robolectric.buildActivity(PlaceActivity.class, intent).setup().get();
		LoadRequest text = request(place, "text.json", "{\"name\":\"Ann\"}", 4);
		request(place, "error.json", "{\"error\":{\"message\":\"Bad key\"}}", 0);
		LoadRequest missing = request(place, "missing.json", null, 2);
		assertTrue(place.startLoading());
		// The workers run on other threads, so the test polls for up to 5 s instead of idling the
		// looper. If they never finish, the next assertion fails.
		long end = System.currentTimeMillis() + 5000;
		while (!place.workers.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
		assertTrue(place.workers.isEmpty() && place.pending.isEmpty());
		assertEquals("{\"name\":\"Ann\"}", place.getCached(text.path));
		assertNull(place.getCached(missing.path));
		assertTrue(place.anyLoaded);

		// Running the main looper hands the results over. After that, the text's entry is no
		// longer cached and the error message has appeared as a toast.
		Host.idle();
		assertNull(place.getCached(text.path));
		assertTrue(ShadowToast.showedToast("Bad key"));
		// The other toast is the missing file's error.
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
