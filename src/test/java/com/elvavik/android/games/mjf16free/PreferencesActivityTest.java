/*
 * Drives the settings screen under Robolectric the way a user does: the main menu starts it for a
 * result, helpers tap rows of its preference list and pick items in the list dialogs those rows
 * open, and the menu then receives the result. The first test sets every choice, leaves with the
 * back key and checks GameSettings and the menu's orientation, then unlocks the wallpaper row by
 * rating and changes language, which closes the screen with RESULT_OK and makes the menu start it
 * again. The second test asks to clear two of four record kinds twice, declining and then
 * confirming, and checks that only the chosen ones are emptied.
 */
package com.elvavik.android.games.mjf16free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TableLayout;

import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.state.GridBounds;
import com.elvavik.android.games.mjf16free.state.ScoreRecord;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen as the main menu opens it: each choice is stored and takes effect on return. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesActivityTest {

	/** Opens the settings from the main menu's button, as the menu does (request code 5). */
	static PreferencesActivity open(MJ16Activity menu) {
		// Action -3 makes the menu start the settings for a result; building the screen from that
		// recorded intent keeps getIntent equal to what receiveResult is later given.
		menu.handleMenuAction(-3);
		Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
		Host.draw(prefs, 1);
		return prefs;
	}

	/** Taps the row of the preference with the given key (or title) in the settings list. */
	static void tap(PreferencesActivity a, String keyOrTitle) {
		// The root adapter lists the preferences in row order, so index i is also the list
		// position passed to performItemClick.
		ListAdapter rows = a.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Preference p = (Preference) rows.getItem(i);
			// getTitle returns a CharSequence, hence contentEquals; a row without a key gives
			// getKey null, which equals never matches, so such rows are found by title only.
			if (keyOrTitle.equals(p.getKey()) || keyOrTitle.contentEquals(p.getTitle())) {
				// No view and id 0 are needed: the list's click handler maps position i back to
				// the preference.
				a.getListView().performItemClick(null, i, 0);
				Host.idle();
				return;
			}
		}
		// A key or title matching no row fails the test here rather than letting later dialog
		// lookups read a stale dialog.
		fail("no row " + keyOrTitle);
	}

	/** Taps the row, then the given choice in the list dialog it opens. */
	static void choose(PreferencesActivity a, String key, int item) {
		tap(a, key);
		// The latest dialog is the one the tap just opened; item indexes count from zero in the
		// dialog's list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Host.idle();
	}

	@Test
	public void eachSettingIsStoredAndTakesEffectOnReturn() throws Exception {
		MJ16Activity menu = Host.startMenu();
		PreferencesActivity prefs = open(menu);
		// Free edition, not yet rated: no wallpaper choice and no full-screen option.
		assertNull(prefs.findPreference("text_wallpaper_preference"));
		assertNull(prefs.findPreference("toggle_hide_notification_bar_preference"));

		// The name row opens an edit dialog; the text is set on its field and only the positive
		// button stores it.
		tap(prefs, "text_user_name_preference");
		((EditTextPreference) prefs.findPreference("text_user_name_preference")).getEditText().setText("Mei Ling");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		choose(prefs, "text_player_pic_preference", 3);
		choose(prefs, "list_tile_color_preference", 2);
		choose(prefs, "list_game_rounds_preference", 1);
		// The summary shows the chosen entry, so index 1 reads as "2".
		assertEquals("2", prefs.findPreference("list_game_rounds_preference").getSummary());
		choose(prefs, "list_tile_style_preference", 2);
		assertEquals("Mixed", prefs.findPreference("list_tile_style_preference").getSummary());
		// Each of the six boxes is tapped once, flipping it from its default; the asserts after
		// leaving give the values this produces.
		for (String box : new String[] {"toggle_autoget_preference", "toggle_display_tile_hint_preference",
				"toggle_display_chara_preference", "toggle_eco_preference", "toggle_wipe_discard_preference",
				"toggle_sound_effect_preference"})
			tap(prefs, box);
		choose(prefs, "list_orientation_preference", 2);
		// The orientation choice is applied to the settings screen at once, before it is left.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, prefs.getRequestedOrientation());

		// A back key press needs both the down and the up event to finish the screen.
		prefs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		prefs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(prefs.isFinishing());
		// Back returns RESULT_CANCELED with no data, yet the menu still reads every stored setting
		// when it gets this result.
		shadowOf(menu).receiveResult(prefs.getIntent(), Activity.RESULT_CANCELED, null);
		assertEquals("Mei Ling", GameSettings.playerName);
		assertEquals("qboy4_h", GameSettings.playerPic);
		assertEquals("-5628386", GameSettings.tileColor);
		assertEquals(8, GameSettings.gameRounds);
		assertEquals(InputTypes.PASSWORD, GameSettings.tileStyle);
		assertFalse(GameSettings.autoGetTile);
		assertFalse(GameSettings.displayTileHint);
		assertFalse(GameSettings.hideCharaAnimation); // "don't show characters" ticked: TileAnimView draws none
		assertTrue(GameSettings.ecoEffects); // animation box cleared
		assertFalse(GameSettings.wipeDiscard);
		assertTrue(GameSettings.soundEffect);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, GameSettings.screenOrientation);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, menu.getRequestedOrientation());

		// Rating the game unlocks the wallpaper choice.
		menu.handleMenuAction(-8);
		// Confirming the rating dialog starts the store page; taking that intent off the queue
		// keeps the next open reading the settings intent instead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		shadowOf(menu).getNextStartedActivity(); // the store page
		prefs = open(menu);
		// The wallpaper row exists only now that the game has been rated.
		choose(prefs, "text_wallpaper_preference", 3);

		// A new language closes the screen, and the menu reopens it in that language.
		choose(prefs, "list_langauge_preference", 1);
		// Choosing a language finishes the screen immediately and sets RESULT_OK, unlike back.
		assertTrue(prefs.isFinishing());
		Intent back = shadowOf(prefs).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(prefs).getResultCode());
		// Given RESULT_OK, the menu applies the language and starts the settings screen again,
		// whose intent is read next.
		shadowOf(menu).receiveResult(prefs.getIntent(), Activity.RESULT_OK, back);
		assertEquals(2, GameSettings.language);
		assertEquals("ext_bg3_s", GameSettings.WALLPAPER);
		Intent again = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(PreferencesActivity.class.getName(), again.getComponent().getClassName());
		prefs = Robolectric.buildActivity(PreferencesActivity.class, again).setup().get();
		// The reopened screen builds its titles in the stored language.
		assertEquals("語言", prefs.findPreference("list_langauge_preference").getTitle());
		assertEquals("繁體中文", prefs.findPreference("list_langauge_preference").getSummary());
	}

	@Test
	public void clearRecordsAsksThenClearsTheChosenRecords() throws Exception {
		MJ16Activity menu = Host.startMenu();
		// One hand with that fan, one saved score and an endless-mode lookup give each record kind
		// something to clear or keep.
		LocalFanHistoryActivityTest.recordHand(menu, 70, "清一色");
		LocalFanHistoryActivityTest.saveScore(menu, 16, 500);
		GameDatabase.putLookup(menu, "endless_money", "900");
		PreferencesActivity prefs = open(menu);
		// Declining first must leave every count at 1; the same two rows are then picked again and
		// confirmed, which brings both to 0.
		for (int answer : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			tap(prefs, prefs.clearRecordPreference.getTitle().toString());
			AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
			Vector<View> rows = new Vector<>();
			// The pick dialog's choices are TableLayouts inside its window, found by walking the
			// decor view.
			collectRows(pick.getWindow().getDecorView(), rows);
			assertEquals(4, rows.size());
			rows.get(0).performClick(); // hand-type records
			rows.get(2).performClick(); // top scores
			// The positive button does not clear yet: it opens a second dialog that asks again.
			pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.idle();
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertNotSame(pick, ask);
			ask.getButton(answer).performClick();
			Host.idle();
			boolean cleared = answer == DialogInterface.BUTTON_POSITIVE;
			assertEquals(cleared ? 0 : 1, fanCount(menu, "清一色"));
			assertEquals(cleared ? 0 : 1, GameDatabase.getRoundCounts(menu).size());
		}
		// The toast comes only from the confirmed pass.
		assertEquals(GameUtils.translate("記錄已清除"), ShadowToast.getTextOfLatestToast());
		int hands = 0; // the unchosen fan totals and endless-mode money stay
		// Each fan stat's left field holds a hand total; the one recorded hand must still sum to
		// 1.
		for (Object b : GameDatabase.getFanStats(menu)) hands += ((GridBounds) b).left;
		assertEquals(1, hands);
		assertEquals("900", GameDatabase.getLookup(menu, "endless_money", ""));
	}

	/**
	 * Depth-first; a TableLayout is collected without looking inside it, so a table nested in a
	 * row is never counted twice.
	 */
	static void collectRows(View v, Vector<View> rows) {
		if (v instanceof TableLayout) rows.add(v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectRows(((ViewGroup) v).getChildAt(i), rows);
	}

	/**
	 * Returns -1 when no record has that name, so the 0 expected after clearing needs the name
	 * still listed with a zero count.
	 */
	static int fanCount(MJ16Activity c, String fan) {
		for (Object r : GameDatabase.getFanHistory(c))
			if (fan.equals(((ScoreRecord) r).name)) return ((ScoreRecord) r).count;
		return -1;
	}
}
