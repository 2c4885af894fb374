/*
 * Round-trips the engine's state through GameUtils.encodeGameState and parseGameInfo for a chosen
 * seat, and compares the parsed GameState with the BridgeGame it came from. This is checked right
 * after a deal and again at every step of a rigged hand that the engine plays itself. A third test
 * sets the static GameSettings.language to each of its values 1 to 5 and checks the text lookups,
 * restoring the setting at the end because every test in the JVM shares it.
 */
package com.elvavik.android.games.mjf16free;

import static org.junit.Assert.*;

import app.mahjong.hand.FanCalculator;
import app.seat.TurnState;
import app.tiles.Tile;
import bridge.game.BridgeGame;
import bridge.game.Table;
import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.state.Snapshot;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's encodeGameState and a client's parseGameInfo (org.json is Android's), and the text tables. */
@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

	/**
	 * Encodes the whole game, then parses it as the given seat; the seat decides which hand comes
	 * through and which are masked.
	 */
	private static GameState parse(BridgeGame game, int seat) throws Exception {
		return GameUtils.parseGameInfo(GameUtils.encodeGameState(game), seat);
	}

	/**
	 * Converts engine Tile objects to the plain names the parsed state holds, using withPrefix
	 * with an empty prefix, so the two vectors compare with assertEquals.
	 */
	private static Vector names(Vector tiles) {
		Vector names = new Vector();
		for (Object tile : tiles) names.add(((Tile) tile).withPrefix(""));
		return names;
	}

	@Test
	public void dealtGameGivesTheSeatItsHandAndMasksTheOthers() throws Exception {
		BridgeGame game = new BridgeGame();
		GameState state = parse(game, 2);
		assertEquals(2, state.viewerSeat);
		// The viewing seat's own hand arrives unmasked, tile for tile.
		assertEquals(names(game.getSeats()[2].getScoreState().getHandTiles()), state.players[2].handTiles);
		int turn = game.getActionState().currentSeat.getSeatId();
		for (int p = 0; p < 4; p++) {
			assertEquals(p == turn, state.players[p].isActive);
			assertEquals(game.getSeats()[p].getName(), state.players[p].itemName);
			assertEquals(names(game.getSeats()[p].getScoreState().getExtraTiles()), state.players[p].flowers);
			// Every other seat's hand becomes one BK entry per tile, so only the tile count
			// survives the masking.
			if (p != 2) {
				assertEquals(game.getSeats()[p].getScoreState().getTileCount(), state.players[p].handTiles.size());
				for (Object tile : state.players[p].handTiles) assertEquals("BK", tile);
			}
		}
		assertEquals(game.getDealer(), state.currentDealer);
		assertEquals(game.getDeckSize(), state.remainingCardCount);
		assertTrue(state.playedCards.isEmpty());
		assertTrue(state.scores.isEmpty());
	}

	/** A rigged hand played by the engine: every step's parse for the seat to act shows the engine's offers and discards. */
	@Test
	public void playedGameShowsOffersDiscardsAndTheWin() throws Exception {
		// seat 0 draws 9M and throws its lone NR, which seat 2 may pung, pass on, or win with
		BridgeGame game = Table.deal("9M", "CN CN CN FT FT FT PK PK 1T 2T 3T 4S 5S 6S 9M NR", Table.READY_ON_5T,
				"1S 2S 3S 4S 5S 6S 7M 8M 9M 2M 3M 4M 9S 9S NR NR", Table.READY_ON_ET);
		boolean pungOffered = false, passOffered = false;
		// Each pass lets the engine choose the move for the seat to act, then parses as that seat;
		// the loop ends once the engine asks for a new deal.
		while (!game.isNeedsDeal()) {
			game.computeBestMove();
			TurnState turn = game.getActionState();
			int seat = turn.currentSeat.getSeatId();
			GameState state = parse(game, seat);
			assertEquals(names(game.getPlayedCards()), state.playedCards);
			// Once scores exist the hand is over, and the last-action fields come from the win
			// instead; those are checked after the loop.
			if (state.scores.isEmpty()) {
				assertEquals(game.getLastAction(), state.lastAction);
				assertEquals(game.getCurrentSeat(), state.activeCardOwner);
				assertEquals(game.getCurrentCard().withPrefix(""), state.lastActiveCard);
			}
			// computeBestMove can end the hand within this pass, so the offer flags are only
			// checked while play goes on.
			if (game.isNeedsDeal()) break;
			assertTrue(state.players[seat].isActive);
			assertEquals(turn.claimPending, state.canPong);
			assertEquals(turn.claimCount, state.chowType);
			assertEquals(turn.discarded, state.canWin);
			assertEquals(turn.selfKongFlag, state.canDraw);
			assertEquals(turn.turnCount != 0, state.canListen);
			// canGiveup holds when the engine's action count is above one, or when turn.discarded
			// holds and the deck is empty.
			assertEquals(game.getActionCount() > 1 || (turn.discarded && game.getDeckSize() == 0), state.canGiveup);
			// kongTiles is compared only while the seat's score state is 0.
			if (game.getSeats()[seat].getScoreState().state == 0) assertEquals(names(turn.discardPile), state.kongTiles);
			pungOffered |= state.canPong;
			passOffered |= state.canGiveup;
			// The next seat parses the same moment and must see no offers, so offers reach only
			// the seat to act.
			GameState other = parse(game, (seat + 1) % 4);
			assertFalse(other.canPong || other.canWin || other.canGiveup || other.canListen);
		}
		// The rigged deal must produce both a pung offer and a pass offer at some step; otherwise
		// the flag checks above never saw a true value.
		assertTrue(pungOffered && passOffered);
		// The last history entry is the win; its getRound is compared below with both the winner
		// and the active card owner.
		FanCalculator win = (FanCalculator) game.getMoveHistory().lastElement();
		assertEquals(2, win.getRound());
		// Parsed as a seat other than the winner, so the check on the winner's hand shows that a
		// finished game is sent unmasked.
		GameState state = parse(game, (win.getRound() + 1) % 4);
		assertTrue(state.isGameOver);
		assertEquals(1, state.lastAction);
		assertEquals(win.getRound(), state.activeCardOwner);
		Snapshot result = (Snapshot) state.scores.lastElement();
		assertEquals(win.getRound(), result.winner);
		assertEquals(win.getWind(), result.loser);
		assertArrayEquals(win.getTiles(), result.money);
		assertEquals(win.getFanItems().size(), result.winningFans.size());
		assertTrue(result.totalFan > 0);
		assertFalse(state.players[win.getRound()].handTiles.contains("BK"));
	}

	@Test
	public void textInEachLanguage() {
		// Rows are languages 1 to 5 in order; the last column is the suffix that encodeKey and
		// localizeHandName append, whether or not the name is found.
		String[][] expected = {
			// translate("放棄"), localize("本階段成績"), encodeKey("無花"), localizeHandName("七對"), suffix for unknown hand names
			{"Pass", "Stage Results", "No Flowers ", "Seven Pairs ", " "},
			{"\u653e\u68c4", "本階段成績", "無花", "七對", ""},
			{"\u653e\u5f03", "\u672c\u9636\u6bb5\u6210\u79ef", "无花 ", "七对 ", " "},
			{"\u30d1\u30b9", "ステージの結果", "無花", "七対子", ""},
			{"Passer", "Stage Results", "No Flowers ", "Sept paires ", " "}};
		// GameSettings.language is static, so it is saved here and restored in finally; without
		// that, later tests would run in whatever language was set last.
		int saved = GameSettings.language;
		try {
			for (int language = 1; language <= 5; language++) {
				GameSettings.language = language;
				String[] e = expected[language - 1];
				assertEquals(Arrays.toString(e), Arrays.toString(new String[] {GameUtils.translate("\u653e\u68c4"),
					GameUtils.localize("本階段成績"), GameUtils.encodeKey("無花"), GameUtils.localizeHandName("七對"), e[4]}));
				// An unknown key comes back unchanged from translate and localize, while encodeKey
				// and localizeHandName still append the language's suffix.
				assertEquals("zz", GameUtils.translate("zz"));
				assertEquals("zz", GameUtils.localize("zz"));
				assertEquals("zz" + e[4], GameUtils.encodeKey("zz"));
				assertEquals("zz" + e[4], GameUtils.localizeHandName("zz"));
			}
			GameSettings.language = 2;
			// Under language 2, a key that begins with a known phrase and has extra text after it
			// comes back as the phrase alone.
			assertEquals("\u81ea\u6478", GameUtils.translate("\u81ea\u6478long"));
			GameSettings.language = 3; // the star's rating prompt
			assertEquals("\u53d1\u8868\u8bc4\u5206\uff0c\u9001\u4f603\u4e2a\u65b0\u80cc\u666f\uff01\u73b0\u5728\u5c31\u4e3a\u96c0\u53cb\u9ebb\u96c0\u8bc4\u5206\u5417\uff1f",
					GameUtils.translate("發表評分，送你多個新背景！現在就為雀友麻雀評分嗎？"));
		} finally {
			GameSettings.language = saved;
		}
	}
}
