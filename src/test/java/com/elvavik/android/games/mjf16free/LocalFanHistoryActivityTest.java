/*
 * Seeds the game database through GameDatabase with won hands, a saved score and an item count,
 * then opens the statistics screen from the main menu and walks its tabs. Pages are read from the
 * HTML last loaded into the screen's web view. Stars are counted by matching the exact image tag
 * that NetImageUtil builds for star_on.png at the menu's scale. The item tab replaces the web view
 * with a grid, and going back to the hand-type tab must reload the very same page.
 */
package com.elvavik.android.games.mjf16free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.tiles.TileSlot;

import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.state.SessionRecord;
import com.elvavik.android.games.mjf16free.state.Snapshot;
import com.elvavik.android.games.mjf16free.ui.entity.GridItem;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The statistics screen from the main menu: its four tabs, with the free edition's one-star cap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalFanHistoryActivityTest {

	/** Records a won hand of the given total and fan names, as the board does when a hand ends. */
	static void recordHand(Context c, int totalFans, String... fans) {
		// Builds a GameState holding one Snapshot with the given total and one TileSlot per fan
		// name, the shape that updateFanHistory reads.
		GameState state = new GameState();
		Snapshot win = new Snapshot();
		win.totalFan = totalFans;
		win.winningFans = new Vector();
		for (String fan : fans) win.winningFans.add(new TileSlot(totalFans, totalFans, fan, false, 1));
		state.scores.add(win);
		GameDatabase.updateFanHistory(c, state);
	}

	/**
	 * Saves a first-place score row labelled me with the given hand count and money.
	 */
	static void saveScore(Context c, int hands, int money) {
		SessionRecord r = new SessionRecord();
		r.label = "me";
		r.rounds = hands;
		r.money = money;
		r.ranking = 1;
		GameDatabase.saveLocalScore(c, r);
	}

	static String page(LocalFanHistoryActivity a) {
		return shadowOf(a.webView).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Counts non-overlapping occurrences of part. Quoting keeps regex characters literal, and the
	 * -1 limit keeps trailing empty pieces so a match at the end still counts. Example: "abab"
	 * with "ab" splits into three empty pieces, giving 2.
	 */
	static int count(String s, String part) {
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void fourTabsShowRecordsCappedAtOneStar() throws Exception {
		MJ16Activity menu = Host.startMenu();
		// Ten wins of one hand type at 70 fans each feed both the hand-type tab and the fan-range
		// tab.
		for (int i = 0; i < 10; i++) recordHand(menu, 70, "清一色");
		saveScore(menu, 16, 12345);
		// Item 5 with count 3 shows below as grid index 4, titled x 3.
		GameDatabase.addItemCount(menu, 5, 3);
		menu.handleMenuAction(-4);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		LocalFanHistoryActivity stats = Robolectric.buildActivity(LocalFanHistoryActivity.class, intent).setup().get();
		Host.draw(stats, 2);
		// The tag is rebuilt with the screen's own path and 16-pixel size scaled by
		// MJ16Activity.scale, so count matches only the stars the page draws.
		String star = NetImageUtil.buildImageTag(stats, "images/star_on.png", (int) (16 * MJ16Activity.scale), (int) (16 * MJ16Activity.scale));

		// Hand types: ten hands of a grade-2 type would reach the second star; the free edition stops at one.
		String types = page(stats);
		assertTrue(MJ16Activity.hasLocalData);
		assertTrue(types.contains(GameUtils.translate("Free版只記錄至一星級")));
		assertTrue(types.contains("1/1</span>"));
		assertEquals(1, count(types, star));

		stats.fanButton.performClick();
		String fans = page(stats);
		assertTrue(fans.contains("61-70" + GameUtils.translate("番")));
		assertTrue(fans.contains(">3/3</span>")); // ten hands in the 61-70 bucket, capped at the first star (3)
		assertEquals(1, count(fans, star));
		// The button of the tab now shown is no longer clickable.
		assertFalse(stats.fanButton.isClickable());

		stats.allTimeButton.performClick();
		String top = page(stats);
		assertTrue(top.contains("(16 " + GameUtils.translate("盤") + ")"));
		assertTrue(top.contains("$12345"));

		stats.itemButton.performClick();
		Host.draw(stats, 1);
		// The item tab drops the web view reference and shows the grid in its place.
		assertNull(stats.webView);
		assertEquals(View.VISIBLE, stats.itemsGrid.getVisibility());
		assertEquals(60, stats.itemsGrid.getAdapter().getCount());
		assertEquals(" x 3", ((GridItem) stats.items.get(4)).title);
		// An item with no count gets a single-space title.
		assertEquals(" ", ((GridItem) stats.items.get(5)).title);

		stats.typeButton.performClick();
		assertEquals(View.GONE, stats.itemsGrid.getVisibility());
		// Returning to the hand-type tab must reload exactly the page first shown.
		assertEquals(types, page(stats));
	}
}
