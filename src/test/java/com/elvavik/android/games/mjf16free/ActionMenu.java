package com.elvavik.android.games.mjf16free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Taps an item of the launcher's action menu (handleMenuAction(-1)) and returns the screen it starts. */
public final class ActionMenu {
	public static ShadowActivity.IntentForResult open(int item, Class<? extends Activity> expected) {
		MJ16Activity menu = Host.startMenu();
		menu.handleMenuAction(-1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(expected.getName(), started.intent.getComponent().getClassName());
		// Declared in the manifest, so a device would start it.
		assertNotNull(menu.getPackageManager().resolveActivity(started.intent, 0));
		return started;
	}
}
