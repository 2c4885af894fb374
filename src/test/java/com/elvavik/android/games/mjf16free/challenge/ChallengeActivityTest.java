/*
 * Opens the challenge screen with the intent the action menu starts, and checks that it sets up
 * without finishing and that its window is shown.
 */
package com.elvavik.android.games.mjf16free.challenge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvavik.android.games.mjf16free.ActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The challenge screen, reached through the action menu's "Challenge" item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeActivityTest {

	@Test
	public void actionMenuOpensTheChallengeScreen() {
		// The intent from the menu's recorded start builds the activity, so any extras the menu
		// adds reach the screen.
		Intent intent = ActionMenu.open(12, ChallengeActivity.class).intent;
		ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
		assertFalse(challenge.isFinishing());
		assertTrue(challenge.getWindow().getDecorView().isShown());
	}
}
