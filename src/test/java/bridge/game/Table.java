package bridge.game;

import app.mahjong.hand.FanCalculator;
import app.mahjong.hand.MahjongHand;
import app.tiles.Tile;
import app.tiles.TileRegistry;
import app.tiles.TileSlot;

/** Test helper: a dealt game with seat 0 dealing, given hands and the given tiles on top of the wall. */
public final class Table {

	/** Ready on nothing, claims nothing on 5T. */
	public static final String MIXED = "1T 2T 9T 3S 4S 6S 7M 9M 1M 3M 5M NR NR CN FT PK";
	public static final String READY_ON_ET = "1T 2T 3T 4S 5S 6S 7M 8M 9M 2M 3M 4M 9S 9S 9S ET";
	public static final String READY_ON_5T = "1S 2S 3S 4S 5S 6S 7M 8M 9M 2M 3M 4M 9S 9S 9S 5T";

	public static Tile tile(String key) {
		return (Tile) TileRegistry.tilesByName.get(key);
	}

	public static BridgeGame deal(String wall, String... hands) {
		return deal(new BridgeGame(), wall, hands);
	}

	/** Deals the given game again until seat 0 deals with nothing to settle, then sets the hands and the wall's top. */
	public static BridgeGame deal(BridgeGame game, String wall, String... hands) {
		while (game.getDealer() != 0 || game.getActionCount() != 1 || game.getActionState().discarded) {
			game.markGameEnded();
			game.startNewGame();
		}
		return set(game, wall, hands);
	}

	/** Gives the dealt game's seats the given hands and puts the given tiles on top of its wall. */
	public static BridgeGame set(BridgeGame game, String wall, String... hands) {
		for (int s = 0; s < 4; s++) {
			MahjongHand hand = game.getSeats()[s].getScoreState();
			hand.reset();
			for (String key : hands[s].split(" ")) {
				hand.addTile(tile(key));
			}
			hand.updateWinningTiles();
		}
		String[] keys = wall.split(" ");
		for (int i = keys.length - 1; i >= 0; i--) {
			game.getDeck().insertElementAt(tile(keys[i]), 0);
		}
		return game;
	}

	public static MahjongHand hand(BridgeGame game, int seat) {
		return game.getSeats()[seat].getScoreState();
	}

	/** The scored fan names, space separated, in the order the scorer lists them. */
	public static String labels(FanCalculator fan) {
		fan.getScore();
		StringBuilder text = new StringBuilder();
		for (Object item : fan.getFanItems()) {
			text.append(text.length() == 0 ? "" : " ").append(((TileSlot) item).getLabel());
		}
		return text.toString();
	}
}
