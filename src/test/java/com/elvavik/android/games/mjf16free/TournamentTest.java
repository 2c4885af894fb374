/*
 * Drives tournament and story mode under Robolectric through a player's steps: menu actions, the
 * level list activity, confirm dialogs, menu items and touches on the board view. Tickets live in
 * MJ16Activity's static ticketCount and are mirrored in the database as item 0; medals are other
 * item ids. Helpers reach private dialog fields by reflection and turn a TextTile's bounds in the
 * game bitmap into a touch on the view. endHand uses the game's debug item 8 and, for a match's
 * last hand, sets all four seats' tiles so a seat after the dealer wins on the dealer's discard,
 * starting board threads itself and waiting on them through Host.waitFor. The static lastGame
 * holds the running game's controller so the @After method can end it.
 */
package com.elvavik.android.games.mjf16free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import bridge.game.BridgeGame;
import bridge.game.Table;

import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.gameflow.TournamentFlow;
import com.elvavik.android.games.mjf16free.tournament.Tournament;
import com.elvavik.android.games.mjf16free.tournament.TournamentActivity;
import com.elvavik.android.games.mjf16free.ui.TextTile;
import com.elvavik.android.games.mjf16free.ui.result.MessageDialog;
import com.elvavik.android.games.mjf16free.ui.result.ResultView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tournament (challenge) mode: the level list and its tickets, a tournament played through its matches; and story mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TournamentTest {

	/** Ends the game that the test started, where the board waits for the player if it still plays, so that none of its
	 * threads (they post to the board's handler, which draws from the static bitmap cache) outlives the test. */
	@After
	public void leave() {
		// lastGame is cleared before ending, so a failing end is not retried by the next test's
		// teardown.
		ActivityController<MJ16ViewActivity> c = lastGame;
		lastGame = null;
		// Host.end must return an empty string for the game to count as ended.
		if (c != null) assertEquals("", Host.end(c));
	}

	@Test
	public void ticketsRefillAfter12And24HoursCapped() {
		Context app = Host.startMenu();
		int start = MJ16Activity.ticketCount;
		long now = System.currentTimeMillis();
		// Thirteen hours ago is one 12-hour step: 5 tickets, and the last update moves forward 12
		// hours to an hour ago, keeping the spare hour.
		MJ16Activity.lastTicketUpdate = now - 13 * 3600000L;
		TournamentActivity.updateTickets(app);
		assertEquals(start + 5, MJ16Activity.ticketCount);
		assertEquals(now - 3600000L, MJ16Activity.lastTicketUpdate, 5000);
		TournamentActivity.updateTickets(app);
		assertEquals("nothing before the next 12 hours", start + 5, MJ16Activity.ticketCount);
		// Twenty-five hours is two steps, 10 more tickets: start + 5 + 10 = start + 15.
		MJ16Activity.lastTicketUpdate = now - 25 * 3600000L;
		TournamentActivity.updateTickets(app);
		assertEquals(start + 15, MJ16Activity.ticketCount);
		// The refilled count is stored too, as item 0.
		assertEquals(start + 15, (int) GameDatabase.getItemCount(app, 0));
		// A zero last update means very many steps, but the count stops at 999.
		MJ16Activity.ticketCount = 995;
		MJ16Activity.lastTicketUpdate = 0;
		TournamentActivity.updateTickets(app);
		assertEquals(999, MJ16Activity.ticketCount);
	}

	@Test
	public void levelListShowsMedalsLocksAndTicketsAndChargesTwo() {
		MJ16Activity menu = Host.startMenu();
		GameDatabase.addItemCount(menu, 100001, 1); // a gold of level 0 opens level 1
		GameDatabase.addItemCount(menu, 100003, 2); // two bronzes of level 0
		TournamentActivity list = Robolectric.buildActivity(TournamentActivity.class).setup().get();
		Host.draw(list, 2);
		LinearLayout levels = (LinearLayout) list.findViewById(R.id.tournament_layout);
		// Rows are levels 0 to 3 plus one more; level 4 adds a sixth.
		assertEquals("level 4 is hidden until a gold of level 3", 5, levels.getChildCount());
		assertEquals("x " + MJ16Activity.ticketCount, ((TextView) list.findViewById(R.id.count)).getText().toString());
		View level0 = levels.getChildAt(0), level1 = levels.getChildAt(1), level2 = levels.getChildAt(2);
		assertEquals("x 1", ((TextView) level0.findViewById(R.id.medal1_count)).getText().toString());
		assertEquals("x 2", ((TextView) level0.findViewById(R.id.medal3_count)).getText().toString());
		assertTrue(level1.isClickable());
		assertEquals(View.GONE, level1.findViewById(R.id.lock).getVisibility());
		assertFalse("locked without a gold of the level before", level2.isClickable());
		assertEquals(View.VISIBLE, level2.findViewById(R.id.lock).getVisibility());

		list.findViewById(R.id.info).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(GameUtils.localize("每24小時自動補充10張遊戲劵。")));

		// One ticket is fewer than the two an entry costs, so the level row shows a refusal and
		// the list stays open.
		MJ16Activity.ticketCount = 1;
		level1.performClick();
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(GameUtils.localize("需要2張遊戲劵"), shadowOf(refused).getMessage().toString());
		refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertFalse(list.isFinishing());

		// With two tickets the confirm dialog ends the list with RESULT_OK and the chosen level as
		// tournament_type.
		MJ16Activity.ticketCount = 2;
		level1.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("tournament_type", -1));

		// Adding this item makes a newly built list show a sixth row.
		GameDatabase.addItemCount(menu, 100010, 1);
		TournamentActivity again = Robolectric.buildActivity(TournamentActivity.class).setup().get();
		assertEquals(6, ((LinearLayout) again.findViewById(R.id.tournament_layout)).getChildCount());
	}

	@Test
	public void tournamentIsPlayedThroughItsMatches() throws Exception {
		MJ16Activity menu = Host.startMenu();
		// rating the game unlocks the wallpapers: a random one for each match
		menu.handleMenuAction(-8);
		// Rating unlocks the wallpaper row; the store page it starts is taken off the queue so
		// open reads the settings intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		shadowOf(menu).getNextStartedActivity(); // the store page
		PreferencesActivity prefs = PreferencesActivityTest.open(menu);
		// Item 6 is the random wallpaper, checked below, so each match picks its own background.
		PreferencesActivityTest.choose(prefs, "text_wallpaper_preference", 6);
		shadowOf(menu).receiveResult(prefs.getIntent(), Activity.RESULT_CANCELED, null); // back
		assertEquals("random_bg_s", GameSettings.WALLPAPER);
		int tickets = MJ16Activity.ticketCount;
		MJ16ViewActivity game = startTournament(menu, 0);
		assertEquals("entry charges two tickets", tickets - 2, MJ16Activity.ticketCount);
		assertEquals(tickets - 2, (int) GameDatabase.getItemCount(menu, 0));
		MahjongBoardView v = game.gameView;
		Tournament t = ((TournamentFlow) v.gameScreen).getTournament();
		// The intro dialog's HTML names the tournament type and first round, the rounds per match
		// and the lowest rank that goes on.
		String intro = dialogHtml(game);
		assertTrue(intro, intro.contains(t.typeName() + " - " + t.roundName(1)));
		assertTrue(intro, intro.contains(GameUtils.localize("圈數") + ": 2"));
		assertTrue(intro, intro.contains(GameUtils.localize("最低晉級排名") + ": 3"));
		tapOk(game);

		// first match: first place qualifies; the next match's intro follows
		endMatch(game, 9000);
		// The match result shows seat 0's drawCount with a dollar sign.
		assertTrue(dialogHtml(game).contains("$" + v.getGameController().getSnapshot().getSeats()[0].drawCount));
		tapOk(game); // standings
		String qualified = awaitHtml(game, GameUtils.localize("成功晉級"));
		assertTrue(qualified, qualified.contains(GameUtils.localize("下一關") + ": " + t.roundName(2)));
		String background = MJ16Activity.backgroundKey;
		tapOk(game);
		// The next match starts when the round is 2 and the player's money is back to 500.
		assertTrue(Host.waitFor(game, 10000, () -> t.round == 2 && v.gameState.players[0].money == 500));
		assertNotEquals("the next match has another background", background, MJ16Activity.backgroundKey);

		// second match: last place fails, and a retry costs one ticket
		int left = MJ16Activity.ticketCount;
		// Zero money puts the player last, which fails the match.
		endMatch(game, 0);
		tapOk(game);
		assertTrue(Host.waitFor(game, 5000, () -> v.activeDialog instanceof MessageDialog && v.activeDialog.isActive()));
		MessageDialog failed = (MessageDialog) v.activeDialog;
		assertTrue(messageText(failed), messageText(failed).startsWith(GameUtils.localize("挑戰失敗")));
		// The dialog's skip button is the one that accepts the retry.
		TextTile yes = (TextTile) field(failed, "skipButton");
		assertTrue(Host.waitFor(game, 10000, () -> yes.isEnabled())); // once the text is typed
		tap(v, yes);
		// A retry after failing costs one ticket and restarts the same round with 500 money.
		assertTrue(Host.waitFor(game, 10000, () -> MJ16Activity.ticketCount == left - 1 && v.gameState.players[0].money == 500));
		assertEquals(2, t.round);
		assertEquals(left - 1, (int) GameDatabase.getItemCount(menu, 0));
		// The failure message's layout is hidden during the retried match.
		assertEquals("the retried match is played without the message", View.GONE, ((View) field(failed, "messageLayout")).getVisibility());
	}

	@Test
	public void menuRetryAndASavedTournamentThatContinuesToItsMedal() throws Exception {
		MJ16Activity menu = Host.startMenu();
		MJ16ViewActivity game = startTournament(menu, 0);
		ActivityController<MJ16ViewActivity> controller = lastGame;
		MahjongBoardView v = game.gameView;
		Tournament t = ((TournamentFlow) v.gameScreen).getTournament();
		tapOk(game);
		awaitTurn(game);
		assertTrue("retry offered", retryOffered(game));
		// Changing the type in place shows that level 5 hides the retry item; it is set back
		// before charging.
		t.type = 5;
		assertFalse("no retry at level 5", retryOffered(game));
		t.type = 0;
		int tickets = MJ16Activity.ticketCount;
		// Item 11 is the retry; confirming it restarts the tournament for two tickets.
		game.onOptionsItemSelected(new RoboMenuItem(11));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("the menu's retry costs two", tickets - 2, MJ16Activity.ticketCount);
		assertEquals(tickets - 2, (int) GameDatabase.getItemCount(menu, 0));
		awaitTurn(game);
		t.round = 3; // the tournament has come to its final
		assertFalse("no retry at the last match", retryOffered(game));

		assertEquals("", Host.end(controller)); // leaving the game saves it
		// The save is written after leaving, so slot 4 is polled until it holds a BridgeGame whose
		// tournament detail is at round 3.
		assertTrue(Host.waitFor(menu, 5000, () -> {
			Object saved = GameDatabase.loadLocalSave(menu, 4);
			return saved instanceof BridgeGame && ((Tournament) ((BridgeGame) saved).namedCards.get("tournament_detail")).round == 3;
		}));
		Intent choose = new Intent(menu, TournamentActivity.class);
		// With a save, the list's first row is the saved tournament and level 0 moves to index 1,
		// disabled.
		TournamentActivity fresh = Robolectric.buildActivity(TournamentActivity.class, choose).setup().get();
		LinearLayout levels = (LinearLayout) fresh.findViewById(R.id.tournament_layout);
		View level0 = levels.getChildAt(1);
		assertFalse("with a saved tournament the levels wait", level0.isEnabled());
		levels.getChildAt(0).performClick(); // a new tournament instead
		assertTrue(level0.isEnabled());
		assertEquals(View.GONE, level0.findViewById(R.id.overlay).getVisibility());
		// Another list built while the save exists offers it as the first button, labelled with
		// the type and its final round.
		TournamentActivity list = Robolectric.buildActivity(TournamentActivity.class, choose).setup().get();
		Button go = (Button) ((LinearLayout) list.findViewById(R.id.tournament_buttons)).getChildAt(0);
		assertTrue(go.getText().toString(), go.getText().toString().endsWith(t.typeName() + " - " + t.roundName(3)));
		go.performClick();
		// The list's result extras are copied onto a game intent, which marks it as a restore.
		Intent restore = new Intent(menu, MJ16ViewActivity.class).putExtras(shadowOf(list).getResultIntent());
		assertTrue(restore.getBooleanExtra("is_restore", false));
		lastGame = Robolectric.buildActivity(MJ16ViewActivity.class, restore).setup();
		game = lastGame.get();
		MahjongBoardView final_ = game.gameView;
		awaitDialog(game);
		// Restoring continues the saved tournament without charging tickets again.
		assertEquals("a saved tournament is not charged again", tickets - 2, MJ16Activity.ticketCount);
		assertTrue(dialogHtml(game).contains(t.typeName() + " - " + t.roundName(3)));
		tapOk(game);
		awaitTurn(game);
		assertEquals("the final is played before the tournament's background", "tour_bg1_s", MJ16Activity.backgroundKey);

		endMatch(game, 9000);
		tapOk(game);
		// Winning the final shows the completed page with the gold medal image.
		String done = awaitHtml(game, GameUtils.localize("完成"));
		assertTrue(done, done.contains("file:///android_asset/images/medal1.png"));
		assertEquals("a gold medal of level 0", 1, (int) GameDatabase.getItemCount(menu, 100001));
		assertFalse("the tournament's save is cleared", GameDatabase.hasLocalSave(menu, 4));
		tapOk(game);
		MJ16ViewActivity ended = game;
		// Closing the last dialog finishes the game activity.
		assertTrue(Host.waitFor(game, 5000, () -> ended.isFinishing()));
	}

	/**
	 * A fresh menu is created and prepared each call, so item 11's visibility reflects the
	 * tournament's current type and round.
	 */
	static boolean retryOffered(MJ16ViewActivity game) {
		org.robolectric.fakes.RoboMenu m = new org.robolectric.fakes.RoboMenu(game);
		game.onCreateOptionsMenu(m);
		game.onPrepareOptionsMenu(m);
		return m.findItem(11).isVisible();
	}

	static void awaitTurn(MJ16ViewActivity game) {
		MahjongBoardView v = game.gameView;
		assertTrue("player's turn", Host.waitFor(game, 15000, () -> atTurn(v)));
	}

	static boolean atTurn(MahjongBoardView v) {
		// The player's turn: no worker thread, board neither busy nor over, no dialog, a game
		// state not over, a nonzero view state, and none of the program's threads still running.
		return MahjongBoardView.workerThread == null && !MahjongBoardView.isBusy() && !MahjongBoardView.isGameOver()
				&& v.activeDialog == null && v.gameState != null && !v.gameState.isGameOver && v.viewState != 0 && noneRunning(null);
	}

	/** Whether none of the program's threads (nor the given thread) still runs: some go on after the worker is cleared. */
	static boolean noneRunning(Thread mover) {
		return (mover == null || !mover.isAlive()) && Host.quiet();
	}

	@Test
	public void storyShowsItsTextBetweenHands() throws Exception {
		MJ16Activity menu = Host.startMenu();
		// Action -1 opens the mode list.
		menu.handleMenuAction(-1);
		Host.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // "Story 1"
		Host.idle();
		lastGame = Robolectric.buildActivity(MJ16ViewActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		MJ16ViewActivity game = lastGame.get();
		MahjongBoardView v = game.gameView;
		shows(game, "Story 1: opening text");
		// The story dialog's portrait and the board's background name are read by reflection.
		View portrait = (View) field(v.activeDialog, "iconView");
		assertEquals("ext_bg1", field(v, "currentBackgroundName"));
		assertEquals(View.VISIBLE, portrait.getVisibility());
		// Saves a picture of the story screen.
		Host.save(Host.draw(game, 1), "mj16-story.png");
		tap(v, v.activeDialog, "nextButton");
		next(game, "Story 1: play a hand");
		assertEquals("a step without a background keeps it", "ext_bg1", field(v, "currentBackgroundName"));
		assertEquals(View.GONE, portrait.getVisibility());
		// A hand with money 600 and no rigged deal, so the match goes on afterwards.
		endHand(game, 600, false);
		closeResult(game);
		// The continue button under the result moves the story to its next step.
		tap(v, v.getContinueButton());
		next(game, "Story 1: text between hands");
		assertTrue("the script's end closes the game", Host.waitFor(game, 5000, () -> game.isFinishing()));
	}

	/** Waits for the story dialog to type the text, then taps its next button. */
	static void next(MJ16ViewActivity game, String text) throws Exception {
		shows(game, text);
		tap(game.gameView, game.gameView.activeDialog, "nextButton");
	}

	static void shows(MJ16ViewActivity game, String text) {
		MahjongBoardView v = game.gameView;
		assertTrue(text, Host.waitFor(game, 10000, () -> {
			try {
				// Reflection throws checked exceptions, which the lambda cannot pass on, so they
				// become an AssertionError.
				return v.activeDialog instanceof MessageDialog && ((TextTile) field(v.activeDialog, "nextButton")).isEnabled()
						&& messageText((MessageDialog) v.activeDialog).startsWith(text);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}));
	}

	// ---- driving the game the way a player does

	static MJ16ViewActivity startTournament(MJ16Activity menu, int level) throws Exception {
		// Action -5 opens the mode list; item 2 starts a game, which itself starts the level list
		// for a result.
		menu.handleMenuAction(-5);
		Host.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Host.idle();
		lastGame = Robolectric.buildActivity(MJ16ViewActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		MJ16ViewActivity game = lastGame.get();
		ShadowActivity.IntentForResult choose = shadowOf(game).getNextStartedActivityForResult();
		TournamentActivity list = Robolectric.buildActivity(TournamentActivity.class, choose.intent).setup().get();
		((LinearLayout) list.findViewById(R.id.tournament_layout)).getChildAt(level).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		// The list's result is handed to the game as if the list had returned, which starts the
		// tournament.
		shadowOf(game).receiveResult(choose.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		awaitDialog(game);
		return game;
	}

	/** Waits for the player's turn and plays the match's last hand (see endHand), won by a seat other than the dealer. */
	static void endMatch(MJ16ViewActivity game, int money) throws Exception {
		MahjongBoardView v = game.gameView;
		endHand(game, money, true);
		// The rigged wall makes the dealer's last discard one the winner can claim.
		assertTrue(v.isLastDiscardClaimable());
		v.gameScreen.onAction(0, null); // what the continue button under the hand's result does
		assertTrue(Host.waitFor(game, 10000, () -> v.activeDialog instanceof com.elvavik.android.games.mjf16free.ui.result.ResultDisplay && v.activeDialog.isActive()));
	}

	/** Closes the hand's result and waits until it is gone (the board routes touches to it until then). */
	static void closeResult(MJ16ViewActivity game) throws Exception {
		MahjongBoardView v = game.gameView;
		// Taps the result's close button, then waits for the board to drop the dialog.
		tap(v, v.activeDialog, "closeButton");
		assertTrue("result closed", Host.waitFor(game, 5000, () -> v.activeDialog == null && !MahjongBoardView.isBusy()));
	}

	/** The match's last hand: the dealer draws ET and throws it, and the winner (a seat after the dealer, not the player's,
	 * whose moves have no animation of their own) wins on it. */
	static final String DEALER = "1S 2S 3S 4S 5S 6S 7M 8M 9M 2M 3M 4M 9S 9S 3T 4T", WINNER = "1T 1T 1T 5T 6T 7T 1M 1M 1M 5M 6M 7M 6S 7S 8S ET",
			OTHER = "2T 3T 8T 9T 2S 7S 8S 4M 6M 9M CN CN FT PK SH WS";

	/** Waits for the player's turn, sets the player's money and the match's last hand by the game's own debug item (8),
	 * which ends the hand; with deal, deals that last hand on a rigged wall. The board plays until the hand's result shows. */
	static void endHand(MJ16ViewActivity game, int money, boolean deal) throws Exception {
		MahjongBoardView v = game.gameView;
		awaitTurn(game);
		// Item 8 opens a dialog whose view is a text field; the money typed there is applied by
		// the positive button.
		game.onOptionsItemSelected(new RoboMenuItem(8));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(String.valueOf(money));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		Host.idle();
		if (deal) {
			BridgeGame g = v.getGameController().getSnapshot();
			// The wall must deal before its tiles can be replaced.
			assertTrue(g.dealCards());
			// The winner is the seat after the dealer, skipping seat 0, the player: dealer 3 gives
			// (3 + 1) % 4 = 0, so seat 1; dealer 1 gives seat 2.
			int dealer = g.getDealer(), winner = (dealer + 1) % 4 == 0 ? 1 : (dealer + 1) % 4;
			String[] hands = new String[4];
			for (int s = 0; s < 4; s++) hands[s] = s == dealer ? DEALER : s == winner ? WINNER : OTHER;
			Table.set(g, "ET", hands);
		}
		// An array lets the lambda keep the thread it started between polls.
		Thread[] mover = {null};
		assertTrue("hand ended", Host.waitFor(game, 15000, () -> {
			// Whenever the board is idle between steps, the test starts the board as a new worker
			// thread, until the hand's result shows.
			if (MahjongBoardView.workerThread == null && !MahjongBoardView.isBusy() && v.activeDialog == null && !v.gameState.isGameOver
					&& noneRunning(mover[0]))
				(MahjongBoardView.workerThread = mover[0] = new Thread(v)).start();
			return v.activeDialog instanceof ResultView && v.activeDialog.isActive();
		}));
		// the step that ended the hand and the board's result thread run on after the result shows: let them end
		assertTrue("hand result settled", Host.waitFor(game, 10000, () -> noneRunning(mover[0]) && MahjongBoardView.workerThread == null
				&& !MahjongBoardView.isBusy() && v.activeDialog instanceof ResultView && v.activeDialog.isActive()));
	}

	/**
	 * Counts taps, giving each a 0 to 4 pixel offset.
	 */
	static int taps;
	/**
	 * The game started by the current test, ended by leave.
	 */
	static ActivityController<MJ16ViewActivity> lastGame;
	static void awaitDialog(MJ16ViewActivity game) {
		assertTrue("dialog", Host.waitFor(game, 10000, () -> game.gameView.activeDialog != null && game.gameView.activeDialog.isActive()
				&& !MahjongBoardView.isBusy()));
	}

	static String awaitHtml(MJ16ViewActivity game, String text) {
		assertTrue(text, Host.waitFor(game, 10000, () -> game.gameView.activeDialog != null && game.gameView.activeDialog.isActive()
				&& !MahjongBoardView.isBusy() && dialogHtml(game).contains(text)));
		return dialogHtml(game);
	}

	static String dialogHtml(MJ16ViewActivity game) {
		// The dialog's page is the last data loaded into the ResultView web view.
		return shadowOf((WebView) game.findViewById(R.id.ResultView)).getLastLoadDataWithBaseURL().data;
	}

	static String messageText(MessageDialog d) throws Exception {
		java.lang.reflect.Field f = MessageDialog.class.getDeclaredField("messageText");
		f.setAccessible(true);
		return ((TextView) f.get(d)).getText().toString();
	}

	static void tapOk(MJ16ViewActivity game) throws Exception {
		tap(game.gameView, game.gameView.activeDialog, "okButton");
	}

	static void tap(MahjongBoardView v, Object dialog, String button) throws Exception {
		tap(v, (TextTile) field(dialog, button));
	}

	/**
	 * Climbs superclasses until one declares the name, stopping below Object; if none does,
	 * getDeclaredField throws NoSuchFieldException.
	 */
	static Object field(Object dialog, String button) throws Exception {
		Class<?> c = dialog.getClass();
		while (c.getSuperclass() != Object.class && !java.util.Arrays.stream(c.getDeclaredFields()).anyMatch(x -> x.getName().equals(button)))
			c = c.getSuperclass();
		java.lang.reflect.Field f = c.getDeclaredField(button);
		f.setAccessible(true);
		return f.get(dialog);
	}

	static void tap(MahjongBoardView v, TextTile t) {
		// The board is not busy and its chat view has stopped, so the touch is not dropped.
		assertTrue("idle", Host.waitFor(v.activity, 5000, () -> !MahjongBoardView.isBusy() && !v.getChatView().running));
		Rect r = t.getBounds();
		// a finger never lands twice on the same pixel (the board skips a repeated press there)
		float x = (r.centerX() + (++taps % 5)) * v.getWidth() / (float) MJ16Activity.gameBitmap.getWidth();
		float y = r.centerY() * v.getHeight() / (float) MJ16Activity.gameBitmap.getHeight();
		long now = SystemClock.uptimeMillis();
		// Down and up at the same point and time make one tap.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
