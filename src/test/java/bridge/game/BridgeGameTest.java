/*
 * Exercises BridgeGame's turn rules through the Table helper. Each test deals a game with seat 0
 * as dealer, fixes the four hands and the top of the wall, then drives draws, discards, claims and
 * wins by seat number. It checks the boolean results, the melds and the payments. The constants
 * are hands built around a 5T discard: chow shapes, a pair and a triple.
 */
package bridge.game;

import static bridge.game.Table.*;
import static org.junit.Assert.*;

import app.game.scoring.HandEvaluator;
import app.mahjong.hand.FanCalculator;
import app.mahjong.hand.MahjongHand;
import app.tiles.Tile;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

public class BridgeGameTest {

	/**
	 * Holds 3T 4T 6T 7T, so a 5T discard completes 3-4-5, 4-5-6 or 5-6-7.
	 */
	static final String CHOWS_5T = "3T 4T 6T 7T 1S 1S 2S 5S 8S 2M 4M 6M 8M ET SH WS";
	static final String PAIR_5T = "5T 5T 1S 3S 5S 7S 9S 2M 4M 6M 8M ET ET SH WS NR";
	static final String THREE_5T = "5T 5T 5T 1S 3S 5S 7S 9S 2M 4M 6M 8M ET SH WS NR";

	/**
	 * Seat 0 draws the wall's 5T and discards it, leaving it open to claims by the other seats.
	 */
	private static BridgeGame discard5T(String... hands) {
		BridgeGame game = deal("5T", hands);
		assertTrue(game.drawCard(0));
		assertTrue(game.followCard(0, "5T"));
		return game;
	}

	@Test
	public void newGameDeals16ToEachSeatWithFlowersSetAside() {
		// Counts every tile: those left in the wall, 16 in each hand, and the flowers (numbers 35
		// and up) set aside, for 144 in all.
		BridgeGame game = new BridgeGame();
		int tiles = game.getDeckSize();
		for (int s = 0; s < 4; s++) {
			MahjongHand hand = hand(game, s);
			assertEquals(16, hand.getHandTiles().size());
			for (Object t : hand.getHandTiles()) assertTrue(((Tile) t).getNumber() < 35);
			for (Object t : hand.getExtraTiles()) assertTrue(((Tile) t).getNumber() >= 35);
			tiles += 16 + hand.getExtraTiles().size();
		}
		assertEquals(144, tiles);
	}

	@Test
	public void drawAndDiscardFollowTheTurn() {
		BridgeGame game = deal("5T", MIXED, MIXED, MIXED, MIXED);
		assertFalse(game.drawCard(1));
		// 1T is held, so this fails because seat 0 has not drawn yet.
		assertFalse(game.followCard(0, "1T"));
		assertTrue(game.drawCard(0));
		assertFalse(game.drawCard(0));
		// 5S is not in the hand, so it cannot be discarded.
		assertFalse(game.followCard(0, "5S"));
		assertTrue(game.followCard(0, "5T"));
		assertEquals(16, hand(game, 0).getTileCount());
		assertEquals("5T.", game.formatPlayedCards("."));
		assertFalse(game.passTurn(1));
		assertTrue(game.drawCard(1));
	}

	@Test
	public void chowTakesTheDiscardInThreeForms() {
		// Scopes 1 to 3 pick the chows in this array's order, with 5T last, middle and first.
		String[] melds = { "3T.4T.5T.-.", "4T.5T.6T.-.", "5T.6T.7T.-." };
		for (int scope = 1; scope <= 3; scope++) {
			BridgeGame game = discard5T(MIXED, CHOWS_5T, MIXED, MIXED);
			// Seat 2 fails: it holds MIXED, which forms no chow on 5T.
			assertFalse(game.giveCard(2, scope));
			assertTrue(game.giveCard(1, scope));
			assertEquals(melds[scope - 1], hand(game, 1).formatMelds(".", false));
			// The claimed discard leaves the played pile empty.
			assertEquals("", game.formatPlayedCards("."));
		}
	}

	@Test
	public void pungComesBeforeChowAndIsFollowedByADiscard() {
		// Seat 1 could chow and seat 2 could pung; the pung is taken first.
		BridgeGame game = discard5T(MIXED, CHOWS_5T, PAIR_5T, MIXED);
		assertFalse(game.giveCard(1, 1));
		// Seat 3 holds MIXED with no 5T, so its claim fails.
		assertFalse(game.claimTrick(3));
		assertTrue(game.claimTrick(2));
		assertEquals("5T.5T.5T.-.", hand(game, 2).formatMelds(".", false));
		// After a pung the claimer discards without drawing; withPrefix("") gives the bare key,
		// like "5T", that followCard takes.
		assertFalse(game.drawCard(2));
		assertTrue(game.followCard(2, hand(game, 2).getDrawnTile().withPrefix("")));
	}

	@Test
	public void exposedKongFromADiscardDrawsAReplacement() {
		// A fourth 5T against a hand of three makes an exposed kong; last action 2 marks it, and
		// the next tests see 3 for a concealed kong and 4 for an added one.
		BridgeGame game = discard5T(MIXED, MIXED, MIXED, THREE_5T);
		assertTrue(game.playCard(3, "5T"));
		assertEquals(2, game.getLastAction());
		assertEquals("5T.5T.5T.5T.-.", hand(game, 3).formatMelds(".", false));
		// The kong lets seat 3 draw a replacement tile.
		assertTrue(game.drawCard(3));
	}

	@Test
	public void concealedKongOfTheFourthDrawnCopy() {
		// The wall's top is 5T then 1S: seat 0 draws the fourth 5T, and the replacement after the
		// kong is 1S.
		BridgeGame game = deal("5T 1S", THREE_5T, MIXED, MIXED, MIXED);
		assertTrue(game.drawCard(0));
		// Seat 0 holds only one 1S, so no kong is possible on it.
		assertFalse(game.playCard(0, "1S"));
		assertTrue(game.playCard(0, "5T"));
		assertEquals(3, game.getLastAction());
		assertTrue(game.drawCard(0));
		assertEquals("1S", hand(game, 0).getDrawnTile().withPrefix(""));
	}

	@Test
	public void addedKongCanBeRobbed() {
		// Seat 0's exposed pung of 5T is built by hand: three 5T tiles and then
		// MahjongHand.PAIR_MARK are appended to getMelds.
		BridgeGame game = deal("5T", "1S 3S 5S 7S 9S 2M 4M 6M 8M ET SH WS NR", READY_ON_5T, MIXED, MIXED);
		MahjongHand konger = hand(game, 0);
		for (int i = 0; i < 3; i++) konger.getMelds().addElement(tile("5T"));
		konger.getMelds().addElement(MahjongHand.PAIR_MARK);
		assertTrue(game.drawCard(0));
		assertTrue(game.playCard(0, "5T"));
		assertEquals(4, game.getLastAction());
		assertEquals("5T.5T.5T.5T.-.", konger.formatMelds(".", false));
		// Seat 1 waits on 5T and wins on the added tile, and the fan list then holds the item
		// expected for a robbed kong.
		assertTrue(game.declareContract(1));
		FanCalculator win = (FanCalculator) game.getMoveHistory().elementAt(0);
		assertTrue(labels(win).contains("搶槓"));
	}

	@Test
	public void winOnADiscardIsPaidByTheDiscarder() {
		BridgeGame game = discard5T(MIXED, MIXED, MIXED, MIXED);
		// With MIXED no seat waits on 5T, so seat 1 cannot win.
		assertFalse(game.declareContract(1));
		game = discard5T(MIXED, READY_ON_5T, MIXED, MIXED);
		// Seat 2 holds MIXED, so only seat 1 can win here.
		assertFalse(game.declareContract(2));
		assertTrue(game.declareContract(1));
		assertTrue(game.isNeedsDeal());
		FanCalculator win = (FanCalculator) game.getMoveHistory().elementAt(0);
		assertEquals(1, win.getRound());
		assertEquals(0, win.getWind());
		// Payment is score * 2 + 20: a score of 50 gives 120, taken from seat 0 and given to seat
		// 1.
		int pay = win.getScore() * 2 + 20;
		assertArrayEquals(new int[] { -pay, pay, 0, 0 }, win.getTiles());
	}

	@Test
	public void selfDrawnWinIsPaidByEveryOtherSeat() {
		BridgeGame game = deal("ET", READY_ON_ET, MIXED, MIXED, MIXED);
		assertTrue(game.drawCard(0));
		assertTrue(game.declareContract(0));
		FanCalculator win = (FanCalculator) game.getMoveHistory().elementAt(0);
		assertEquals(-1, win.getWind());
		int pay = win.getScore() * 2 + 20;
		// Each of the three other seats pays score * 2 + 20, and the winner gets three times that
		// amount.
		assertArrayEquals(new int[] { 3 * pay, -pay, -pay, -pay }, win.getTiles());
	}

	@Test
	public void passingAWinRefusesThatTileUntilTheNextDiscard() {
		// Seat 2 passes on a 5T it could win with, and then refuses 5T until a new discard.
		BridgeGame game = discard5T(MIXED, MIXED, READY_ON_5T, MIXED);
		assertFalse(game.passTurn(1));
		assertTrue(game.passTurn(2));
		assertFalse(hand(game, 2).isWinning(tile("5T")));
		// The turn moves on to seat 1, the seat after the discarder.
		assertEquals(1, game.getActionState().currentSeat.getSeatId());
		assertFalse(game.passTurn(1));
	}

	@Test
	public void declareReadyAfterADiscardThatKeepsTheHandReady() {
		// Seat 0 holds READY_ON_ET, draws 5T and discards it, so it stays ready on ET and may
		// declare.
		BridgeGame game = discard5T(READY_ON_ET, MIXED, MIXED, MIXED);
		assertFalse(game.applyVulnerability(1));
		assertTrue(game.applyVulnerability(0));
		assertEquals(1, hand(game, 0).state);
		assertEquals(1, game.getActionState().currentSeat.getSeatId());
		assertFalse(game.applyVulnerability(1));
	}

	@Test
	public void readyHintKeepsADiscardWhoseFirstWaitIsAllHeld() {
		// without 9M the hand waits on 9T, of which all four are held, and on 6T
		Vector keys = new Vector(Arrays.asList("6T 7T 8T 9T 9T 9T 9T 4S 5S 6S 7S 8S 9S ET ET ET 9M".split(" ")));
		assertEquals(Arrays.asList("6T", "9T", "9M"), HandEvaluator.sortedKeys(keys));
	}

	@Test
	public void winBelowTheMinimumIsNotOffered() {
		BridgeGame game = deal("5T", MIXED, READY_ON_5T, MIXED, MIXED);
		// A 500-point minimum puts seat 1's win below the bar: declareContract refuses it, and the
		// hand still carries its extra info.
		game.setMinimumPoints(500);
		assertTrue(game.drawCard(0));
		assertTrue(game.followCard(0, "5T"));
		assertFalse(game.declareContract(1));
		assertNotNull(hand(game, 1).getExtraInfo());
	}
}
