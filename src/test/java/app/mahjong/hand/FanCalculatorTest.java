/*
 * Checks the fan list and score that FanCalculator gives for a hand set into seat 3, with the
 * winning tile passed in explicitly.
 */
package app.mahjong.hand;

import static bridge.game.Table.*;
import static org.junit.Assert.*;

import bridge.game.BridgeGame;
import org.junit.Test;

public class FanCalculatorTest {

	/**
	 * Seat 3 gets the hand, the other seats get MIXED, and 5T sits on top of the wall.
	 */
	private static FanCalculator score(String hand, String winningTile) {
		BridgeGame game = deal("5T", MIXED, MIXED, MIXED, hand);
		FanCalculator fan = new FanCalculator();
		fan.initialize(game, game.getSeats()[3], tile(winningTile));
		return fan;
	}

	@Test
	public void winningHandGetsItsFanListAndTotal() {
		FanCalculator fan = score("1T 2T 3T 1S 2S 3S 1M 2M 3M 5T 6T 7T 7S 8S 9S SH", "SH");
		assertEquals("五隻內糊牌 三相逢 平糊 老少 門清 獨獨 無花", labels(fan));
		assertEquals(50, fan.getScore());
	}

	@Test
	public void pureTerminalsOnlyWhenEveryTileIsATerminal() {
		// Both hands share four terminal triples; only the pair differs, 9M in the first and 5M in
		// the second.
		assertTrue(labels(score("1T 1T 1T 9T 9T 9T 1S 1S 1S 9S 9S 9S 1M 1M 1M 9M", "9M")).contains("清么"));
		String labels = labels(score("1T 1T 1T 9T 9T 9T 1S 1S 1S 9S 9S 9S 1M 1M 1M 5M", "5M"));
		assertTrue(labels.contains("對對糊"));
		assertFalse(labels.contains("清么"));
	}
}
