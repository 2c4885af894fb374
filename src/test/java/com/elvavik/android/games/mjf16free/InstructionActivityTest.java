/*
 * Opens the rules screen the way the main menu does and clicks its three tab buttons in turn.
 * After each click it checks the page that instructionView last loaded and which button is
 * checked, including that the button clicked before is now unchecked.
 */
package com.elvavik.android.games.mjf16free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules screen from the main menu: each of its three tabs shows its own page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstructionActivityTest {

	static String page(InstructionActivity a) {
		// Each tab click reloads this same web view, so the last loaded data is the page of the
		// current tab.
		return shadowOf(a.instructionView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void threeTabsShowTheirPages() throws Exception {
		MJ16Activity menu = Host.startMenu();
		// Menu action -2 starts InstructionActivity; the recorded intent is replayed into a built
		// activity.
		menu.handleMenuAction(-2);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		InstructionActivity rules = Robolectric.buildActivity(InstructionActivity.class, intent).setup().get();
		Host.draw(rules, 2);
		assertTrue(page(rules).contains("<h3>Hand types</h3>"));
		assertTrue(page(rules).contains("var imgs = ["));
		assertTrue(rules.typesButton.isChecked());

		assertTrue(rules.quickStartButton.isEnabled() && rules.quickStartButton.isClickable());
		rules.quickStartButton.performClick();
		assertTrue(page(rules).contains("<h3>Quick start</h3>"));
		// The quick start page embeds GameSettings.gameCount as a script variable and leaves out
		// the image list of the hand-types page.
		assertTrue(page(rules).contains("var min_points=" + GameSettings.gameCount + ";"));
		assertFalse(page(rules).contains("var imgs"));
		assertTrue(rules.quickStartButton.isChecked() && !rules.typesButton.isChecked());

		rules.rulesButton.performClick();
		assertTrue(page(rules).contains("<h3>Rules</h3>"));
		// Checking one tab unchecks the one checked before it.
		assertTrue(rules.rulesButton.isChecked() && !rules.quickStartButton.isChecked());

		rules.typesButton.performClick();
		assertTrue(page(rules).contains("<h3>Hand types</h3>"));
	}
}
