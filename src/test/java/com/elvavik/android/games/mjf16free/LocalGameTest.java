/*
 * Plays local games on the real board view under Robolectric. The start helper launches
 * MJ16ViewActivity from the main menu, rig deals chosen hands through Table into the board's own
 * BridgeGame, and tap turns a TextTile's bounds into touch events scaled from the game bitmap to
 * the view. The board plays the other seats on its own threads, so each step is waited for through
 * Host.waitFor while drawing, and playOnBoard advances the local seat on a separate thread on the
 * player's turn. Some MahjongBoardView state is static (busy, game over, worker thread), so each
 * test must shut its game down; the controller field and the After method do this.
 */
package com.elvavik.android.games.mjf16free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import bridge.game.BridgeGame;
import bridge.game.Table;
import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.state.SessionRecord;
import com.elvavik.android.games.mjf16free.ui.TextTile;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** A local game from its start to its end, leaving and resuming, score mode, the in-game menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalGameTest {
	/**
	 * The game activity a test has open, or null; start overwrites it, and leave shuts down the
	 * one it holds last.
	 */
	private ActivityController<MJ16ViewActivity> controller;

	/** Ends the game the test started once its board has dealt (the end of a score-mode game saves what the deal sets) and
	 * rests, so that none of its threads outlives the test. */
	@After
	public void leave() throws Exception {
		// Waits until the board has dealt or the activity is already gone, so the game is not
		// ended mid-deal. An empty string from Host.end means no program thread survived.
		if (controller != null) {
			Host.waitFor(controller.get(), 30000, () -> controller.get().isDestroyed() || controller.get().gameView.gameState != null);
			assertEquals("", Host.end(controller));
		}
	}

	private static MJ16Activity menuWith(String setting, String value) {
		// commit, not apply, so the preference is written before the menu reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(setting, value).commit();
		return Host.startMenu();
	}

	/** Starts a local game of the type from the main menu, answering the resume prompt with the button if it shows. */
	private MJ16ViewActivity start(MJ16Activity menu, int type, int answer) {
		MJ16Activity.startLocalGame(menu, type);
		// A dialog left over from earlier is skipped by the isShowing check; when no prompt is up,
		// the answer is unused.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		if (prompt != null && prompt.isShowing()) prompt.getButton(answer).performClick();
		// Idling runs the click handler, so the menu records the intent that starts the game.
		Host.idle();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		controller = Robolectric.buildActivity(MJ16ViewActivity.class, intent).setup();
		return controller.get();
	}

	/** Back, answered yes: the activity closes and the system destroys it, which saves the game. */
	private void backToMenu(MJ16ViewActivity game) throws Exception {
		// Back is pressed only on a settled board, since the exit prompt must be the latest dialog
		// for the next line.
		Host.waitFor(game, 10000, () -> !game.gameView.exiting && !MahjongBoardView.isGameOver() && !MahjongBoardView.isBusy());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(game.isFinishing());
		// Host.end destroys the activity, which saves the game, and lists any program thread still
		// running.
		assertEquals("", Host.end(controller));
	}

	/** Taps a board button or dialog button at its place on the screen. */
	static void tap(MJ16ViewActivity game, TextTile t) {
		MahjongBoardView v = game.gameView;
		// Touches wait until the board is not busy and the chat view is not running; a board that
		// never settles fails the test here.
		assertTrue(Host.waitFor(game, 5000, () -> !MahjongBoardView.isBusy() && !v.getChatView().running));
		Rect b = t.getBounds();
		// Bounds are in game-bitmap pixels; scaling by view size over bitmap size gives view
		// coordinates. Example: with an 800-wide bitmap and a 1600-wide view, a centre at x 100 is
		// tapped at x 200.
		float x = b.centerX() * (float) v.getWidth() / MJ16Activity.gameBitmap.getWidth();
		float y = b.centerY() * (float) v.getHeight() / MJ16Activity.gameBitmap.getHeight();
		long now = SystemClock.uptimeMillis();
		// A press and release at the same point and time.
		v.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	static TextTile button(Object dialog, String name) throws Exception {
		// Walks up the class chain, because getDeclaredField sees only a class's own fields and
		// the button may be declared in a superclass; returns null when no class has the field.
		for (Class c = dialog.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (TextTile) f.get(dialog);
			} catch (NoSuchFieldException e) {}
		return null;
	}

	/** Closes the shown dialog with its OK / close button once it is up. */
	private static boolean closeDialog(MJ16ViewActivity game, MahjongBoardView v) throws Exception {
		// Returns false instead of failing, so callers can assert with their own message.
		if (!Host.waitFor(game, 10000, () -> v.activeDialog != null && v.activeDialog.isActive())) return false;
		TextTile ok = button(v.activeDialog, "okButton");
		// Falls back to closeButton when the dialog has no okButton field.
		tap(game, ok != null ? ok : button(v.activeDialog, "closeButton"));
		return true;
	}

	/** The page that the board's result web view shows. */
	private static String shown(MJ16ViewActivity game) {
		// There is no page until the result view first loads one; an empty string then makes
		// contains checks fail until it does.
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) game.findViewById(R.id.ResultView)).getLastLoadDataWithBaseURL();
		return page == null ? "" : page.data;
	}

	/**
	 * Every tile number of the four hands in seat order, used only to compare one deal with
	 * another.
	 */
	private static String hands(BridgeGame g) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 4; i++)
			for (Object t : g.getSeats()[i].getScoreState().getHandTiles()) b.append(((app.tiles.Tile) t).getNumber()).append(i == 3 ? " " : ",");
		return b.toString();
	}

	/** Rigs the board's game: the player (seat 0) deals with the given hand and draws 5T, which seat 1 waits on. */
	private static BridgeGame rig(MJ16ViewActivity game, String player) {
		// Deals into the game object the board plays from, then waits for viewState 1 before
		// returning that same game, so callers can still adjust it, as setDealer does.
		Table.deal(game.gameView.gameController.getSnapshot(), "5T", player, Table.READY_ON_5T, Table.MIXED, Table.MIXED);
		assertTrue("the deal", Host.waitFor(game, 10000, () -> game.gameView.viewState == 1));
		return game.gameView.gameController.getSnapshot();
	}

	/** The player taps the button once it shows, and the board plays on until the hand's result shows. */
	private static void endHandWith(MJ16ViewActivity game, TextTile button) {
		MahjongBoardView v = game.gameView;
		// The button is polled until the board shows it to the player.
		assertTrue(Host.waitFor(game, 15000, button::isVisible));
		tap(game, button);
		// The hand's result dialog being up marks the end of the hand.
		assertTrue("hand result", Host.waitFor(game, 15000, () -> v.activeDialog != null && v.activeDialog.isActive()));
	}

	/** Lets the board play its own turns, the local seat's moves chosen by the engine, until done holds. */
	private static void playOnBoard(MJ16ViewActivity game, java.util.function.BooleanSupplier done) throws Exception {
		MahjongBoardView v = game.gameView;
		// A one-element array lets the lambda replace the mover thread it started.
		Thread[] mover = {null};
		assertTrue(Host.waitFor(game, 30000, () -> {
			if (done.getAsBoolean()) return true;
			// advance starts only on the player's turn, with no dialog, worker or busy board and
			// no earlier mover alive, so the move for seat 0 never overlaps the board's own turns.
			if (v.gameState != null && v.gameState.players[0].isActive && !v.gameState.isGameOver && v.activeDialog == null
					&& MahjongBoardView.workerThread == null && !MahjongBoardView.isGameOver() && !v.busy
					&& (mover[0] == null || !mover[0].isAlive()))
				(mover[0] = new Thread(v.gameController::advance)).start();
			return false;
		}));
		// Join the mover, then wait for the board's worker, so no move is still running when the
		// caller goes on.
		if (mover[0] != null) mover[0].join(5000);
		Host.waitFor(game, 5000, () -> MahjongBoardView.workerThread == null);
	}

	@Test
	public void shortGameEndsWithStandingsScoreboardAndTopScore() throws Exception {
		// With the rounds preference at 4 and seat 3 dealing (set below), this hand's end finishes
		// the game.
		MJ16Activity menu = menuWith("list_game_rounds_preference", "4");
		MJ16ViewActivity game = start(menu, 0, 0);
		rig(game, Table.MIXED).setDealer(3); // the last hand of the round: seat 3 deals
		// The player discards the drawn 5T, on which seat 1 waits, so the hand ends with a result
		// to show.
		endHandWith(game, game.gameView.discardButton);
		assertTrue(game.gameView.isLastDiscardClaimable());
		// Leaving now saves a game whose last hand is over, so the resumed game must show that
		// hand's result first.
		backToMenu(game);
		assertTrue(GameDatabase.hasLocalSave(menu, 0));

		// The positive answer resumes the save.
		MJ16ViewActivity resumed = start(menu, 0, DialogInterface.BUTTON_POSITIVE);
		game = resumed;
		MahjongBoardView v = game.gameView;
		assertTrue("hand result", closeDialog(game, v));
		assertTrue(Host.waitFor(game, 10000, () -> v.continueButton.isVisible() && v.activeDialog == null));
		// Read before continuing; the standings page and the top score must both show this amount.
		int money = v.gameState.players[0].money;
		tap(game, v.continueButton);
		assertTrue("standings", Host.waitFor(game, 10000, () -> shown(resumed).contains("$" + money + "</font>")));
		Host.save(Host.draw(game, 1), "mj16-standings.png");
		Vector top = GameDatabase.getTopScores(menu, 4);
		assertEquals(money, ((SessionRecord) top.firstElement()).money);
		// Only seats with strictly more money push the player down. Example: with others at 900,
		// 500 and 1000 against the player's 900, place is 2.
		int place = 1; // ranked by money, the player first among equals
		for (int seat = 1; seat < 4; seat++) if (v.gameState.players[seat].money > money) place++;
		assertEquals(place, ((SessionRecord) top.firstElement()).ranking);
		// A finished game leaves no local save.
		assertFalse(GameDatabase.hasLocalSave(menu, 0));
		assertTrue(closeDialog(game, v));
		// The score board page is recognised by its colspan='3' cell.
		assertTrue("score board", Host.waitFor(game, 10000, () -> shown(resumed).contains("colspan='3'")));
		assertTrue(shown(game).contains("#" + ((SessionRecord) top.firstElement()).ranking + "</font>"));
		Host.save(Host.draw(game, 1), "mj16-scoreboard.png");
		assertTrue(closeDialog(game, v));
		// Closing the score board finishes the activity, so leave only has threads to wait for.
		assertTrue(Host.waitFor(game, 10000, game::isFinishing));
	}

	@Test
	public void leaveMidHandThenResumeOrStartNew() throws Exception {
		MJ16Activity menu = Host.startMenu();
		MJ16ViewActivity game = start(menu, 0, 0);
		MahjongBoardView v = game.gameView;
		// The player's turn with no worker running is a settled point at which to record the
		// hands.
		assertTrue(Host.waitFor(game, 30000, () -> v.gameState != null && v.gameState.players[0].isActive
				&& MahjongBoardView.workerThread == null && !MahjongBoardView.isGameOver()));
		String hands = hands(v.gameController.getSnapshot());
		backToMenu(game);

		// The positive answer resumes, so the hands match; the neutral answer below starts a new
		// deal, so they differ.
		game = start(menu, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(hands, hands(game.gameView.gameController.getSnapshot()));
		Host.save(Host.draw(game, 5), "mj16-resumed.png");
		backToMenu(game);

		game = start(menu, 0, DialogInterface.BUTTON_NEUTRAL);
		assertNotEquals(hands, hands(game.gameView.gameController.getSnapshot()));
	}

	@Test
	public void scoreModeKeepsTheMoneyOfTheLastGame() throws Exception {
		MJ16Activity menu = Host.startMenu();
		// Game type 2 is the score-mode game under test; each seat starts with 500 in drawCount.
		MJ16ViewActivity game = start(menu, 2, 0);
		MahjongBoardView v = game.gameView;
		assertEquals(500, v.gameController.getSnapshot().getSeats()[0].drawCount);
		// Waits for the player's turn, so the money is set on a settled board.
		playOnBoard(game, () -> v.gameState != null && v.gameState.players[0].isActive);
		// the seat's money set through the debug item of the options menu (G32)
		shadowOf(game).clickMenuItem(8);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((android.widget.EditText) shadowOf(dialog).getView()).setText("777");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		int money = 777;
		assertEquals(money, v.gameController.getSnapshot().getSeats()[0].drawCount);
		backToMenu(game);
		// Leaving stores the player's money under endless_money.
		assertEquals(String.valueOf(money), GameDatabase.getLookup(menu, "endless_money", null));

		// The neutral answer starts a new game instead of resuming, so the player's 777 must come
		// from the stored value; the other seats start again at 500.
		game = start(menu, 2, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(money, game.gameView.gameController.getSnapshot().getSeats()[0].drawCount);
		assertEquals(500, game.gameView.gameController.getSnapshot().getSeats()[1].drawCount);
	}

	@Test
	public void discardedTilesScreenListsEachPlayersDiscards() throws Exception {
		MJ16Activity menu = Host.startMenu();
		MJ16ViewActivity game = start(menu, 0, 0);
		MahjongBoardView v = game.gameView;
		// each seat throws its lone wind: the player NR, the others the wind that each draws
		String ready = PlayHandTest.READY_2T_5T;
		Table.deal(v.gameController.getSnapshot(), "9M ET SH WS", PlayHandTest.DRAGONS + "NR", ready, ready, ready);
		// Stops once four tiles are on the table, one per seat.
		playOnBoard(game, () -> v.gameState != null && v.gameState.playedCards.size() == 4);
		// Item 10 starts DiscardedTilesActivity, whose list is read from the static discardData.
		shadowOf(game).clickMenuItem(10);
		Intent intent = shadowOf(game).getNextStartedActivity();
		ActivityController<DiscardedTilesActivity> list = Robolectric.buildActivity(DiscardedTilesActivity.class, intent).setup();
		BridgeGame g = v.gameController.getSnapshot();
		for (int seat = 0; seat < 4; seat++) {
			Vector played = DiscardedTilesActivity.discardData.players[seat].playedTiles;
			// Each seat's played tiles, joined with dots and ending in a dot, must equal the
			// engine's name text; an empty list maps to an empty string.
			assertEquals(g.getSeats()[seat].getScoreState().getNameText(), played.isEmpty() ? "" : String.join(".", played) + ".");
		}
		Host.save(Host.draw(list.get(), 2), "mj16-discarded-tiles.png");
		// Ended here because leave ends only the game controller.
		list.pause().stop().destroy();
	}

	@Test
	public void inGameMenuGameInfoAndSettings() throws Exception {
		MJ16Activity menu = Host.startMenu();
		MJ16ViewActivity game = start(menu, 0, 0);
		MahjongBoardView v = game.gameView;
		playOnBoard(game, () -> v.gameState != null && v.gameState.players[0].isActive);

		// A RoboMenu is built and prepared by hand so each item's visibility can be read.
		org.robolectric.fakes.RoboMenu options = new org.robolectric.fakes.RoboMenu(game);
		game.onCreateOptionsMenu(options);
		game.onPrepareOptionsMenu(options);
		assertFalse(options.findItem(11).isVisible()); // retry and game info: challenge games only
		assertFalse(options.findItem(9).isVisible());
		// Item 10 shows only once tiles have been played.
		assertEquals(v.gameState.playedCards.size() > 0, options.findItem(10).isVisible());
		assertTrue(options.findItem(5).isVisible() && options.findItem(0).isVisible());
		shadowOf(game).clickMenuItem(0);
		assertEquals(InstructionActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		shadowOf(game).clickMenuItem(9);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		// The info message ends with the gameCount setting.
		assertTrue(shadowOf(info).getMessage().toString().endsWith(": " + GameSettings.gameCount));

		shadowOf(game).clickMenuItem(5);
		Intent settings = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(PreferencesActivity.class.getName(), settings.getComponent().getClassName());
		// is_playing tells the settings screen that it was opened during a game.
		assertTrue(settings.getBooleanExtra("is_playing", false));
		String label = v.discardButton.getText();
		// The language is switched away from the current one before RESULT_OK is handed back; the
		// discard button's new label shows that the board reloads its text on return.
		PreferenceManager.getDefaultSharedPreferences(game).edit()
				.putString("list_langauge_preference", GameSettings.language == 1 ? "2" : "1").commit();
		shadowOf(game).receiveResult(settings, android.app.Activity.RESULT_OK, new Intent());
		assertNotEquals(label, v.discardButton.getText());
	}

	/** Robolectric's web view draws no page: the host's part, a capture the size of the view. */
	@Implements(WebView.class)
	public static class CapturingWebView extends ShadowWebView {
		@RealObject WebView view;

		@Implementation
		protected android.graphics.Picture capturePicture() {
			android.graphics.Picture picture = new android.graphics.Picture();
			// Math.max keeps both sides at least 1, so a view not yet laid out still gets a
			// picture.
			picture.beginRecording(Math.max(1, view.getWidth()), Math.max(1, view.getHeight())).drawColor(android.graphics.Color.WHITE);
			picture.endRecording();
			return picture;
		}
	}

	@Test
	@Config(shadows = CapturingWebView.class)
	public void resultScreenshotIsWrittenAndSharedToAChosenTarget() throws Exception {
		// A share target registered for ACTION_SEND with type image/jpeg, so the chooser has
		// exactly one entry.
		android.content.pm.ResolveInfo target = new android.content.pm.ResolveInfo();
		target.activityInfo = new android.content.pm.ActivityInfo();
		target.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		target.activityInfo.packageName = target.activityInfo.applicationInfo.packageName = "org.example.mail";
		target.activityInfo.name = "org.example.mail.Send";
		target.nonLocalizedLabel = "Mail";
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, target);

		MJ16Activity menu = Host.startMenu();
		MJ16ViewActivity game = start(menu, 0, 0);
		MahjongBoardView v = game.gameView;
		rig(game, Table.MIXED);
		endHandWith(game, v.discardButton);
		java.io.File shot = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Mahjong_and_Friends/Screen_Shot/screen_1.jpg");
		tap(game, button(v.activeDialog, "screenshotButton"));
		// Polled until the file has content, since it is written while the board keeps running.
		assertTrue(Host.waitFor(game, 5000, () -> shot.length() > 0));
		byte[] jpeg = java.nio.file.Files.readAllBytes(shot.toPath());
		// A JPEG file starts with the bytes FF D8.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);

		tap(game, button(v.activeDialog, "shareButton"));
		assertTrue(Host.waitFor(game, 5000, () -> game.alertDialog != null && game.alertDialog.isShowing()));
		android.widget.ListView targets = (android.widget.ListView) shadowOf(game.alertDialog).getView();
		// Only the registered target is listed.
		assertEquals(1, targets.getAdapter().getCount());
		Host.draw(game, 1);
		assertTrue(shadowOf(targets).performItemClick(0));
		Intent shared = shadowOf(game).getNextStartedActivity();
		assertEquals("org.example.mail.Send", shared.getComponent().getClassName());
		// The stream sent is the share copy, not the screenshot file.
		assertTrue(((android.net.Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("tmp_shareZZZ.jpg"));
	}

	@Test
	public void offersVibrate() throws Exception {
		// With the vibration preference at 2, the pung offer set up below vibrates for 40 ms.
		MJ16Activity menu = menuWith("list_vibration_preference", "2");
		MJ16ViewActivity game = start(menu, 0, 0);
		MahjongBoardView v = game.gameView;
		org.robolectric.shadows.ShadowVibrator vibrator = shadowOf((android.os.Vibrator) game.getSystemService("vibrator"));
		// the player throws NR, and the next seat throws the CN it draws: the player is offered a pung
		String ready = PlayHandTest.READY_2T_5T;
		Table.deal(v.gameController.getSnapshot(), "9M CN", PlayHandTest.DRAGONS + "NR", ready, ready, ready);
		// Also stops when the game ends, so a missing vibration fails at the assert below and not
		// by timeout.
		playOnBoard(game, () -> vibrator.getMilliseconds() == 40 || v.gameState != null && v.gameState.isGameOver);
		assertEquals(40, vibrator.getMilliseconds());
	}

	@Test
	public void wonHandRecordsFanHistoryAndShowsTheLevelUp() throws Exception {
		MJ16Activity menu = Host.startMenu();
		// a record one win short of each hand type's first star
		try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				menu.getDatabasePath("mjf16.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE)) {
			// Each grade's count is set one below the first entry of its rankTableA row, so a
			// single further win reaches it.
			for (int grade = 1; grade <= 10; grade++)
				db.execSQL("UPDATE local_fan_history SET count=? WHERE grade_id=?",
						new Object[] {com.elvavik.android.games.mjf16free.rank.RankTable.rankTableA[grade][0] - 1, grade});
		}
		MJ16ViewActivity game = start(menu, 0, 0);
		MahjongBoardView v = game.gameView;
		rig(game, Table.READY_ON_5T);
		// The player is ready on 5T and draws it; tapping selfKongButton ends the hand with the
		// player's win.
		endHandWith(game, v.selfKongButton);
		assertTrue("hand result", closeDialog(game, v));
		// The level-up text appears once the result dialog is closed and the win is recorded.
		assertTrue("level up", Host.waitFor(game, 10000, () -> shown(game).contains(GameUtils.translate("\u5347\u7d1a\u4e86"))));
		assertTrue(Host.waitFor(game, 5000, () -> v.activeDialog != null && v.activeDialog.isActive()));
		Host.save(Host.draw(game, 1), "mj16-level-up.png");
		assertFalse(v.resultList.isEmpty());
	}
}
