/*
 * Opens the street screen from the intent that the action menu's item 5 starts, then idles the
 * looper so its startup work runs. The login path relies on the social-login session class in the
 * stubs, whose authorize always reports "Login is not available". The tests cover three cases:
 * with no stored token only the login button shows; a stored token shows the menu block; and the
 * first options item clears the token and brings the login button back.
 */
package com.elvavik.android.games.mjf16free.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavik.android.games.mjf16free.Host;
import com.elvavik.android.games.mjf16free.ActionMenu;
import com.elvavik.android.games.mjf16free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The street screen, reached through the action menu's "MAP" item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreetMainActivityTest {

	private static StreetMainActivity openFromActionMenu() {
		Intent intent = ActionMenu.open(5, StreetMainActivity.class).intent;
		StreetMainActivity street = Robolectric.buildActivity(StreetMainActivity.class, intent).setup().get();
		Host.idle();
		return street;
	}

	@Test
	public void loginReportsTheStandInsOutcome() {
		StreetMainActivity street = openFromActionMenu();
		assertEquals(View.VISIBLE, street.findViewById(R.id.facebook_button).getVisibility());
		assertEquals(View.GONE, street.findViewById(R.id.main_menu_block).getVisibility());
		street.findViewById(R.id.facebook_button).performClick();
		Host.idle();
		assertEquals("Login is not available", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, street.findViewById(R.id.main_menu_block).getVisibility());
	}

	@Test
	public void storedSessionShowsMenuExploreOpensPlacesAndLogoutClearsIt() {
		// An expires_in of 0 counts as a token that never expires in the session's a() check, so
		// the stored token opens the menu.
		RuntimeEnvironment.getApplication().getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit()
				.putString("access_token", "token-1").putLong("expires_in", 0L).commit();
		StreetMainActivity street = openFromActionMenu();
		assertEquals(View.GONE, street.findViewById(R.id.facebook_button).getVisibility());
		assertEquals(View.VISIBLE, street.findViewById(R.id.main_menu_block).getVisibility());

		street.findViewById(R.id.explore_button).performClick();
		Intent places = shadowOf(street).getNextStartedActivity();
		assertEquals(PlacesMapActivity.class.getName(), places.getComponent().getClassName());
		// The intent resolves only if the manifest declares PlacesMapActivity.
		assertNotNull(street.getPackageManager().resolveActivity(places, 0));
		Robolectric.buildActivity(PlacesMapActivity.class, places).setup();

		// The session's logout clears both the token and the expiry, so a() turns false and the
		// screen goes back to the login button.
		shadowOf(street).clickMenuItem(android.view.Menu.FIRST);
		Host.idle();
		assertNull(street.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).getString("access_token", null));
		assertFalse(street.facebookSession.a());
		assertEquals(View.VISIBLE, street.findViewById(R.id.facebook_button).getVisibility());
		assertEquals(View.GONE, street.findViewById(R.id.main_menu_block).getVisibility());
	}
}
