/*
 * Checks the step that computeBestMove picks for the computer: taking a win on an offered discard,
 * or drawing and then discarding.
 */
package app.search;

import static bridge.game.Table.*;
import static org.junit.Assert.*;

import bridge.game.BridgeGame;
import org.junit.Test;

public class MoveChooserTest {

	@Test
	public void computerTakesAnOfferedWin() {
		// Seat 1 waits on 5T, and seat 0 draws the wall's 5T and discards it.
		BridgeGame game = deal("5T", MIXED, READY_ON_5T, MIXED, MIXED);
		game.drawCard(0);
		game.followCard(0, "5T");
		assertEquals(1, game.computeBestMove());
		assertEquals(1, game.getMoveHistory().size());
	}

	@Test
	public void computerOtherwiseDrawsAndDiscards() {
		BridgeGame game = deal("5T", MIXED, MIXED, MIXED, MIXED);
		// The two calls return 5 and then 6, leaving one played tile and 16 tiles in seat 0's
		// hand.
		assertEquals(5, game.computeBestMove());
		assertEquals(6, game.computeBestMove());
		assertEquals(1, game.getPlayedCards().size());
		assertEquals(16, hand(game, 0).getTileCount());
	}
}
