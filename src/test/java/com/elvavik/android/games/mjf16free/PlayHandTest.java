package com.elvavik.android.games.mjf16free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import bridge.game.BridgeGame;
import bridge.game.Table;
import com.elvavik.android.games.mjf16free.ui.LabeledDrawItem;
import com.elvavik.android.games.mjf16free.ui.TextTile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Plays a local game through the activity as a player does, on a rigged wall (seat 0, the player, deals). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayHandTest {
	org.robolectric.android.controller.ActivityController<MJ16ViewActivity> controller;
	MJ16ViewActivity game;
	MahjongBoardView board;
	int touches;

	/** Starts a local game from the main menu's chooser with the given auto-draw setting, and rigs its wall. */
	void start(boolean autoDraw, String wall, String... hands) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("toggle_autoget_preference", autoDraw).commit();
		MJ16Activity menu = Host.startMenu();
		menu.handleMenuAction(-5);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		controller = Robolectric.buildActivity(MJ16ViewActivity.class, intent).setup();
		game = controller.get();
		board = game.gameView;
		Table.deal(board.getGameController().getSnapshot(), wall, hands);
		waitFor("the deal", () -> board.viewState == 1 && idle());
	}

	/** Ends the activity as the host does, and with it the board's threads. */
	@After
	public void stop() {
		if (board != null) {
			board.exiting = true;
			assertEquals("", Host.end(controller));
		}
	}

	void waitFor(String what, java.util.function.BooleanSupplier cond) {
		assertTrue(what, Host.waitFor(game, 10000, cond));
	}

	boolean idle() {
		return !MahjongBoardView.isBusy() && !board.busy && !board.chatView.running;
	}

	/** Waits until the button shows and the board takes input, then taps it. */
	void tap(TextTile button) {
		waitFor("button " + button.getText(), () -> button.isVisible() && idle());
		Rect r = button.getBounds();
		touch(r.centerX(), r.centerY(), 0);
	}

	/** Taps the hand tile with the given key; a lift 120 pixels higher makes it a swipe. */
	void pick(String key, int lift) {
		waitFor("tile " + key, () -> idle() && tile(key) != null);
		Rect r = tile(key).bounds;
		touch(r.centerX(), r.centerY(), lift);
	}

	LabeledDrawItem tile(String key) {
		for (Object o : board.handTileViews) {
			if (key.equals(((LabeledDrawItem) o).label)) return (LabeledDrawItem) o;
		}
		return null;
	}

	/** A finger never lands twice on the same pixel: the board skips a press where the last touch was. */
	void touch(int x, int y, int lift) {
		x += (++touches % 3 - 1) * 4;
		float sx = (float) board.getWidth() / MJ16Activity.gameBitmap.getWidth();
		float sy = (float) board.getHeight() / MJ16Activity.gameBitmap.getHeight();
		long t = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		if (lift > 0) board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x * sx, (y - lift / 2) * sy, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x * sx, (y - lift) * sy, 0));
		Host.idle();
	}

	/** The dialog's choices from top to bottom (the last one is its cancel button). */
	java.util.List<TextTile> choices() {
		waitFor("a dialog", () -> board.activeDialog != null && idle());
		java.util.List<TextTile> found = new java.util.ArrayList<>();
		for (int y = 0; y < MJ16Activity.gameHeight; y += 4) {
			Object hit = board.activeDialog.hitTest(MJ16Activity.gameWidth / 2, y, 0, null);
			if (hit != null && !found.contains(hit)) found.add((TextTile) hit);
		}
		board.activeDialog.hitTest(-1, -1, 0, null);
		return found;
	}

	/** The player's turn by the buttons: draw, select the tile, discard it. */
	void drawAndDiscard(String key) {
		tap(board.drawTileButton);
		pick(key, 0);
		tap(board.discardButton);
	}

	void choose(TextTile choice) {
		Rect r = choice.getBounds();
		touch(r.centerX(), r.centerY(), 0);
	}

	static final String READY_2T_5T = "1S 2S 3S 4S 5S 6S 7M 8M 9M 2M 3M 4M 9S 9S 3T 4T";
	static final String DRAGONS = "CN CN CN FT FT FT PK PK 1T 2T 3T 4S 5S 6S 9M ";

	BridgeGame engine() {
		return board.getGameController().getSnapshot();
	}

	String hand(int seat) {
		return engine().getSeats()[seat].getScoreState().describeHand(" ");
	}

	String melds() {
		return engine().getSeats()[0].getScoreState().formatMelds(" ", false);
	}

	/** The text of the result web view, without its markup. */
	String html() {
		return shadowOf((android.webkit.WebView) game.findViewById(R.id.ResultView)).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", "");
	}

	@Test
	public void drawDiscardAndClaimWhileTheComputersPlay() throws Exception {
		start(false, "FT NR WS SH 7T 1T 2S",
				"1T 1T 1T 2S 3S 7M 8M NR NR WS WS 5T 6T 8T 9S CN", READY_2T_5T, READY_2T_5T, READY_2T_5T);
		tap(board.drawTileButton);
		waitFor("the draw", () -> idle() && board.discardButton.isVisible());
		assertEquals("1T 1T 1T 5T 6T 8T 2S 3S 9S 7M 8M WS WS NR NR CN FT ", hand(0));
		pick("FT", 0);
		assertEquals("FT", board.selectedTile.label);
		tap(board.discardButton);
		// the right-hand computer draws NR and throws it: a pung for the player
		tap(board.ponButton);
		waitFor("the pung", () -> idle() && board.discardButton.isVisible());
		assertEquals("NR NR NR - ", melds());
		pick("CN", 120);
		// it throws WS; passing leaves the pair, and the others go on: SH, then 7T from the left-hand seat
		tap(board.pickUpButton);
		tap(board.chowButton);
		assertEquals("FT CN WS SH 7T ", engine().formatPlayedCards(" "));
		assertEquals("1T 1T 1T 5T 6T 8T 2S 3S 9S 7M 8M WS WS ", hand(0));
		java.util.List<TextTile> choices = choices();
		assertEquals(3, choices.size());
		choose(choices.get(1));
		waitFor("the chow", () -> idle() && board.discardButton.isVisible());
		assertEquals("NR NR NR - 6T 7T 8T - ", melds());
		Host.save(Host.draw(game, 1), "local-game-board.png");
		pick("9S", 0);
		tap(board.discardButton);
		// 1T comes from the right: the kong has a choice dialog too, then a replacement draw
		tap(board.kongButton);
		choose(choices().get(0));
		tap(board.drawTileButton);
		waitFor("the replacement", () -> idle() && board.discardButton.isVisible());
		assertEquals("NR NR NR - 6T 7T 8T - 1T 1T 1T 1T - ", melds());
		assertEquals("5T 2S 3S 7M 8M WS WS 2S ", hand(0));
	}

	@Test
	public void readyThenWinOnADiscardShowsTheResultAndDealsTheNextHand() throws Exception {
		start(false, "9M PK", DRAGONS + "NR", READY_2T_5T, READY_2T_5T, READY_2T_5T);
		drawAndDiscard("NR");
		tap(board.listenButton);
		tap(board.winButton);
		waitFor("the result", () -> idle() && board.activeDialog == board.resultView);
		assertTrue(engine().isNeedsDeal());
		int won = engine().getSeats()[0].drawCount - 500;
		assertEquals(-won, engine().getSeats()[1].drawCount - 500);
		String html = html();
		assertTrue(html, html.contains("Three Dragons") && html.contains("Ready Hand") && html.contains("+" + won));
		Host.save(Host.draw(game, 1), "local-game-result.png");
		choose(choices().get(0));
		tap(board.detailsButton);
		choose(choices().get(0));
		tap(board.continueButton);
		waitFor("the next hand", () -> idle() && engine().getHandNumber() == 2 && board.drawTileButton.isVisible());
		assertEquals(16, hand(0).split(" ").length);
	}

	@Test
	public void autoDrawWaitsForAChoiceThenTheWinIsSelfDrawn() throws Exception {
		start(true, "8S SH SH WS 9S", "CN CN CN FT FT FT 1T 2T 3T 4S 5S 6S WS WS 7S NR", READY_2T_5T, READY_2T_5T, READY_2T_5T);
		// the deal ends with the player's draw made for them
		pick("NR", 0);
		assertEquals(17, hand(0).split(" ").length);
		tap(board.discardButton);
		tap(board.pickUpButton);
		// the left-hand seat throws WS: with a pung to choose, the player draws by the button
		waitFor("the choice", () -> idle() && board.drawTileButton.isVisible());
		assertTrue(board.ponButton.isVisible());
		tap(board.drawTileButton);
		tap(board.selfKongButton);
		waitFor("the result", () -> idle() && board.activeDialog == board.resultView);
		int won = engine().getSeats()[0].drawCount - 500;
		for (int seat = 1; seat < 4; seat++) assertEquals(-won / 3, engine().getSeats()[seat].drawCount - 500);
		assertTrue(html(), html().contains("Fully Concealed Hand") && html().contains("+" + won));
	}

	@Test
	public void aWinBelowTheMinimumIsExplained() throws Exception {
		start(false, "9M PK 1S 1S 1S", DRAGONS + "NR", READY_2T_5T, READY_2T_5T, READY_2T_5T);
		engine().setMinimumPoints(200);
		drawAndDiscard("NR");
		tap(board.listenButton);
		tap(board.alertButton);
		waitFor("the explanation", () -> idle() && board.activeDialog == board.resultDisplay);
		assertTrue(html(), html().contains("Required: 200 pts") && html().contains("Big Three Dragons"));
		choose(choices().get(0));
		tap(board.pickUpButton);
		waitFor("the next turn", () -> idle() && board.drawTileButton.isVisible());
		assertFalse(engine().isNeedsDeal());
	}

	@Test
	public void theComputersWinOnThePlayersDiscard() throws Exception {
		start(false, "9M", DRAGONS + "2T", READY_2T_5T, READY_2T_5T, READY_2T_5T);
		drawAndDiscard("2T");
		// the hand is ready now: the player passes on declaring it, and all three seats take the 2T
		tap(board.pickUpButton);
		waitFor("the result", () -> idle() && board.activeDialog == board.resultView);
		int lost = engine().getSeats()[0].drawCount - 500;
		assertTrue(lost < 0);
		for (int seat = 1; seat < 4; seat++) assertEquals(-lost / 3, engine().getSeats()[seat].drawCount - 500);
		assertTrue(html(), html().contains("Triple-winner") && html().contains("You:" + lost));
	}

	@Test
	public void aHandWithoutAWinnerEndsWhenTheWallRunsOut() throws Exception {
		start(false, "9M 1S", DRAGONS + "NR", READY_2T_5T, READY_2T_5T, READY_2T_5T);
		engine().getDeck().setSize(2);
		drawAndDiscard("NR");
		tap(board.pickUpButton);
		waitFor("the result", () -> idle() && board.activeDialog == board.resultView);
		assertEquals("Draw game", html());
		for (int seat = 0; seat < 4; seat++) assertEquals(500, engine().getSeats()[seat].drawCount);
	}

	@Test
	public void aComputerChowsThePlayersDiscard() throws Exception {
		// the opposite seat's flower is set aside again during the deal
		start(false, "9M 1S 1S 1S 1S", DRAGONS + "9M", "1S 2S 3S 4S 5S 6S 2M 3M 4M 9S 9S 3T 4T 7M 8M NR", READY_2T_5T + " F1", READY_2T_5T);
		assertEquals("F1 ", engine().getSeats()[2].getScoreState().formatExtras(" "));
		assertEquals(16, hand(2).split(" ").length);
		drawAndDiscard("9M");
		tap(board.pickUpButton);
		waitFor("the player's turn", () -> idle() && board.drawTileButton.isVisible());
		assertEquals("7M 8M 9M - ", engine().getSeats()[1].getScoreState().formatMelds(" ", false));
	}
}
