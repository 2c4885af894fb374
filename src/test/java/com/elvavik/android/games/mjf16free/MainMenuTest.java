/*
 * Tests drive the main menu through its real input path. Each test starts the menu with
 * Host.startMenu and finds a button by the action number held in its tooltip. It touches the
 * button's centre, scaled from game-bitmap to view coordinates, or sends a key or menu call. It
 * then checks the dialog Robolectric recorded last or the intent the activity started next. The
 * helpers read the static MJ16Activity.gameSurface and gameBitmap, so they only work after the
 * menu has started. Host.idle is called after each input and before anything is checked.
 */
package com.elvavik.android.games.mjf16free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.ui.TextTile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menu's jobs, each started from MJ16Activity and driven by pressing its controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

	/**
	 * Finds the button whose tooltip is the action number as text, so -5 matches "-5". The cast
	 * assumes every entry in buttons is a TextTile, and an action with no button fails the test.
	 */
	private static TextTile button(int action) {
		for (Object o : MJ16Activity.gameSurface.buttons)
			if (((TextTile) o).tooltip.equals(String.valueOf(action))) return (TextTile) o;
		throw new AssertionError("no button " + action);
	}

	/** Touches the centre of the button's rectangle as a finger would: down, then up. */
	private static void press(int action) {
		MainMenuView v = MJ16Activity.gameSurface;
		Rect r = button(action).getBounds();
		// Button bounds are in game-bitmap pixels but touch events use view pixels. For example, a
		// centre x of 100 on a 400-wide bitmap shown in an 800-wide view becomes 200.
		float x = r.exactCenterX() * v.getWidth() / MJ16Activity.gameBitmap.getWidth();
		float y = r.exactCenterY() * v.getHeight() / MJ16Activity.gameBitmap.getHeight();
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 10 ms after the down, at the same point, so the pair is a tap and not
		// a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		Host.idle();
	}

	private static AlertDialog dialog() {
		// Takes the last dialog Robolectric recorded. The assertion fails if none was shown or if
		// it has already been dismissed.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d != null && d.isShowing());
		return d;
	}

	private static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		Host.idle();
	}

	private static Intent started(MJ16Activity a, Class<?> c) {
		// Each call consumes the next recorded start, so repeated calls check started activities
		// in order. If nothing was started, the null intent makes the next line throw instead of
		// failing an assertion.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Two colours count as near when red, green and blue each differ by less than 12, so 250
	 * against 240 passes and 250 against 238 fails. Alpha is not compared.
	 */
	private static boolean near(int c, int d) {
		return Math.abs(Color.red(c) - Color.red(d)) < 12 && Math.abs(Color.green(c) - Color.green(d)) < 12
				&& Math.abs(Color.blue(c) - Color.blue(d)) < 12;
	}

	@Test
	public void menuShowsButtonsCaptionsFreeLineAndStar() {
		MJ16Activity a = Host.startMenu();
		Bitmap screen = Host.draw(a, 1), game = MJ16Activity.gameBitmap;
		MainMenuView v = MJ16Activity.gameSurface;
		// The view's offset in the window is added to each bitmap point, so the point can be found
		// in the whole-window screenshot taken by Host.draw.
		int[] at = new int[2];
		v.getLocationInWindow(at);
		String[] captions = {"Play", "Settings", "Statistics", "How to play"};
		int[] actions = {-5, -3, -4, -2};
		for (int i = 0; i < 4; i++) {
			TextTile t = button(actions[i]);
			assertTrue(t.isVisible());
			assertEquals(captions[i], t.getText());
			Rect r = t.getBounds(); // the button shows on the screen, at its place scaled from the game bitmap
			// The sample is 4 pixels above the button's bottom edge, scaled the same way as a
			// touch. It must equal the bitmap pixel, which proves the bitmap is what the view
			// shows.
			int shown = screen.getPixel(at[0] + r.centerX() * v.getWidth() / game.getWidth(),
					at[1] + (r.bottom - 4) * v.getHeight() / game.getHeight());
			assertEquals(game.getPixel(r.centerX(), r.bottom - 4), shown);
			assertTrue(Color.red(shown) > 200 && Color.blue(shown) > 180); // the light button face, not the dark table
		}
		assertFalse(button(-6).isVisible()); // buy full version starts hidden
		Rect star = button(-8).getBounds();
		assertTrue(button(-8).isVisible());
		// The star's centre must differ from the pixel 20 pixels to its right, so the star is
		// actually drawn and not only marked visible.
		assertFalse(near(game.getPixel(star.right + 20, star.centerY()), game.getPixel(star.centerX(), star.centerY())));
		int white = 0; // the white "Free Version: 1.0" line at the bottom left
		// Counts near-white pixels in columns 15 to 199 and in the rows from 32 to 15 above the
		// bottom. More than 100 such pixels means text is drawn there.
		for (int x = 15; x < 200; x++)
			for (int y = game.getHeight() - 32; y < game.getHeight() - 14; y++)
				if (near(Color.WHITE, game.getPixel(x, y))) white++;
		assertTrue(white > 100);
	}

	@Test
	public void startOpensTheSixModesOnceAndLocalGamesStartNew() {
		MJ16Activity a = Host.startMenu();
		press(-5);
		AlertDialog chooser = dialog();
		assertEquals(6, chooser.getListView().getAdapter().getCount());
		press(-5); // a second press while it shows opens no second chooser
		assertSame(chooser, ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(chooser).clickOnItem(0);
		Host.idle();
		Intent i = started(a, MJ16ViewActivity.class);
		assertTrue(i.getBooleanExtra("is_local_game", false));
		// List position and type differ: item 0 sends type 0, while item 1 sends type 2, as the
		// end of this test checks.
		assertEquals(0, i.getIntExtra("type", -1));
		assertFalse(i.getBooleanExtra("is_restore", true));
		press(-5);
		shadowOf(dialog()).clickOnItem(1); // score mode
		Host.idle();
		assertEquals(2, started(a, MJ16ViewActivity.class).getIntExtra("type", -1));
	}

	@Test
	public void localGameWithASaveAsksResumeNewOrCancel() {
		MJ16Activity a = Host.startMenu();
		// A save under type 0 makes the same chooser item ask first. The loop answers positive,
		// then neutral, then negative. Only negative starts nothing, and only positive sets
		// is_restore.
		GameDatabase.saveLocalSave(a, 0, "saved game");
		int[] answers = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
		for (int answer : answers) {
			press(-5);
			shadowOf(dialog()).clickOnItem(0);
			Host.idle();
			AlertDialog ask = dialog();
			assertEquals("Continue game?", shadowOf(ask).getMessage().toString());
			click(ask, answer);
			if (answer == DialogInterface.BUTTON_NEGATIVE) {
				assertNull(shadowOf(a).getNextStartedActivity());
			} else {
				Intent i = started(a, MJ16ViewActivity.class);
				assertEquals(0, i.getIntExtra("type", -1));
				assertEquals(answer == DialogInterface.BUTTON_POSITIVE, i.getBooleanExtra("is_restore", false));
			}
		}
	}

	@Test
	public void settingsStatisticsRulesAndAboutStartTheirScreensAndTheLanguageApplies() {
		MJ16Activity a = Host.startMenu();
		press(-3);
		ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
		// Request code 5 is the one the result delivered below must match. The recreated-menu test
		// reuses it.
		assertEquals(5, settings.requestCode);
		press(-4);
		started(a, LocalFanHistoryActivity.class);
		press(-2);
		started(a, InstructionActivity.class);
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		// The menu holds exactly two items. About is found by its title, so if that title changes,
		// about stays null.
		assertEquals(2, menu.size());
		MenuItem about = null;
		for (int i = 0; i < menu.size(); i++)
			if ("About".equals(String.valueOf(menu.getItem(i).getTitle()))) about = menu.getItem(i);
		a.onOptionsItemSelected(about);
		started(a, AboutActivity.class);
		// a language chosen in Settings comes back with IS_RESTART: the menu speaks it and Settings reopens
		PreferenceManager.getDefaultSharedPreferences(a).edit().putString("list_langauge_preference", "5").commit();
		// The result intent is a copy of the request with IS_RESTART set to true.
		shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, new Intent(settings.intent).putExtra("IS_RESTART", true));
		Host.draw(a, 1);
		assertEquals("Jouer", button(-5).getText());
		settings = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(5, settings.requestCode);
		assertFalse(settings.intent.hasExtra("IS_RESTART"));
	}

	@Test
	public void settingsClosedBeforeARecreatedMenuIsLaidOutOnlySizesTheBitmap() {
		Host.startMenu();
		// Host.startMenu fills the static fields first. This second activity is only created,
		// never resumed or laid out. A cancelled Settings result with a null intent must still
		// leave the bitmap gameWidth wide.
		MJ16Activity a = Robolectric.buildActivity(MJ16Activity.class).create().get();
		shadowOf(a).callOnActivityResult(5, Activity.RESULT_CANCELED, null);
		assertEquals(MJ16Activity.gameWidth, MJ16Activity.gameBitmap.getWidth());
	}

	@Test
	public void backAsksBeforeLeaving() {
		MJ16Activity a = Host.startMenu();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idle();
		AlertDialog ask = dialog();
		assertEquals("Quit game?", shadowOf(ask).getMessage().toString());
		assertFalse(a.isFinishing());
		click(ask, DialogInterface.BUTTON_NEGATIVE); // "Yes" would end the process
		assertFalse(ask.isShowing());
		assertFalse(a.isFinishing());
	}

	@Test
	public void starAsksToRateOpensTheStoreAndUnlocksWallpapers() {
		MJ16Activity a = Host.startMenu();
		// The lookup defaults to "N", so a fresh start counts as locked until the store link
		// opens.
		assertEquals("N", GameDatabase.getLookup(a, "is_wallpaper_unlocked", "N"));
		shadowOf(a.getApplication()).checkActivities(true); // no app handles the store link: nothing opens, nothing unlocks
		press(-8);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("N", GameDatabase.getLookup(a, "is_wallpaper_unlocked", "N"));
		// The star stays visible after the failed attempt, so the player can try again.
		assertTrue(button(-8).isVisible());
		shadowOf(a.getApplication()).checkActivities(false);
		press(-8);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.elvavik.android.games.mjf16free", i.getDataString());
		assertEquals("Y", GameDatabase.getLookup(a, "is_wallpaper_unlocked", "N"));
		assertFalse(button(-8).isVisible());
		Host.startMenu(); // the unlock is kept: the next start shows no star
		assertTrue(MJ16Activity.isWallpaperUnlocked);
		assertFalse(button(-8).isVisible());
	}
}
