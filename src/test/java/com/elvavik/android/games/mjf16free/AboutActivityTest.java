/*
 * Drives the About and manual screens under Robolectric. Each test starts the main menu through
 * Host, takes the intent that the menu or a network screen records, builds the target activity
 * from that intent, and reads the HTML its web view last loaded. It then checks that the OK button
 * finishes the activity.
 */
package com.elvavik.android.games.mjf16free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elvavik.android.games.mjf16free.network.TCPServerConnectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The About screen from the main options menu, and the manual opened by a network screen's help button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutActivityTest {

	/**
	 * Reads the HTML from the last loadDataWithBaseURL call on the view with id web_view, so both
	 * screens can be read with this one helper.
	 */
	static String page(android.app.Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		MJ16Activity menu = Host.startMenu();
		shadowOf(menu).clickMenuItem(7); // MENU_ABOUT
		// Robolectric only records the intent; replaying it through buildActivity gives the screen
		// the same extras the menu set.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// The expected version is read from the package manager, not written as a literal, so the
		// check follows whatever versionName the build declares.
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertTrue(page(about).contains(": " + version + "<br>"));
		assertTrue(page(about).contains("<h3>MJ16</h3>"));
		assertTrue(about.getTitle().toString().endsWith(" Free"));
		about.findViewById(R.id.ok).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void manualShowsThePageNamedByDoc() throws Exception {
		// Called for its setup of the device id and screen qualifiers; the network screen is then
		// built directly.
		Host.startMenu();
		TCPServerConnectionActivity server = Robolectric.buildActivity(TCPServerConnectionActivity.class).setup().get();
		server.findViewById(R.id.help).performClick();
		Intent intent = shadowOf(server).getNextStartedActivity();
		// The help button names the page in the doc extra, and the manual page asserted below is
		// the one loaded for that value.
		assertEquals("manual_tcp_server", intent.getStringExtra("doc"));
		ManualActivity manual = Robolectric.buildActivity(ManualActivity.class, intent).setup().get();
		assertTrue(page(manual).contains("<h3>Hosting a game on a server</h3>"));
		manual.findViewById(R.id.ok).performClick();
		assertTrue(manual.isFinishing());
	}
}
