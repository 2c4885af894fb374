package com.elvavik.android.games.mjf16free;

import bridge.game.BridgeGame;
import app.mahjong.hand.FanCalculator;
import app.seat.Seat;
import app.seat.TurnState;
import app.tiles.HandState;
import app.tiles.Tile;
import app.tiles.TileRegistry;
import app.tiles.TileSlot;
import app.tiles.TileUtils;

import android.graphics.Point;

import lib.json.JsonError;
import lib.json.JsonList;
import lib.json.JsonMap;

import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.state.Snapshot;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

public final class GameUtils {
	public static JsonMap lastGameInfo;
	/**
	 * One instance reused by every parse; fields not rewritten keep their old values.
	 */
	private static GameState gameState = new GameState();
	
	// names of the keys written into the game info
	private static final Vector fieldNames = new Vector();

	static {
		fieldNames.add("currentWind");
		fieldNames.add("currentRound");
		fieldNames.add("minFans");
		fieldNames.add("startHost");
		fieldNames.add("currentHost");
		fieldNames.add("currentCircle");
		fieldNames.add("lastAction");
		fieldNames.add("activeCardOwner");
		fieldNames.add("consecutiveHost");
		fieldNames.add("remainingCardCount");
		fieldNames.add("loser");
		fieldNames.add("isGameOver");
		fieldNames.add("lastActiveCard");
		fieldNames.add("playedCards");
		fieldNames.add("name");
		fieldNames.add("money");
		fieldNames.add("isActive");
		fieldNames.add("tileText");
		fieldNames.add("privateGongTiles");
		fieldNames.add("tileCount");
		fieldNames.add("flowers");
		fieldNames.add("exposedTiles");
		fieldNames.add("listenType");
		fieldNames.add("pseudoActivePlayer");
		fieldNames.add("playerInfo");
		fieldNames.add("unMaskedExposedTiles");
		fieldNames.add("canWu");
		fieldNames.add("canGongTiles");
		fieldNames.add("canPong");
		fieldNames.add("canShungType");
		fieldNames.add("canGetTile");
		fieldNames.add("canGiveup");
		fieldNames.add("canListenType");
		fieldNames.add("prohibitedTiles");
		fieldNames.add("controlBlock");
		fieldNames.add("desc");
		fieldNames.add("fan");
		fieldNames.add("rankingFan");
		fieldNames.add("count");
		fieldNames.add("isCompoundFans");
		fieldNames.add("unqualifiedFanVect");
		fieldNames.add("winningHand");
		fieldNames.add("winner");
		fieldNames.add("loser");
		fieldNames.add("forPlayer");
		fieldNames.add("responsiblePlayer");
		fieldNames.add("money0");
		fieldNames.add("money1");
		fieldNames.add("money2");
		fieldNames.add("money3");
		fieldNames.add("isRobGong");
		fieldNames.add("winningFanVect");
		fieldNames.add("totalFans");
		fieldNames.add("playedTiles");
		fieldNames.add("doraTiles");
		fieldNames.add("setInfo");
	}

	public static String encodeKey(String key) {
		return localizeHandName(key, 1);
	}
	
	/**
	 * Grid position with a fixed left offset of 110, e.g. i=7, wrap=5, w=40, h=50, y=300 gives
	 * (2*40+110, 1*50+300) = (190, 350). wrap must not be 0.
	 */
	public static Point tilePosition(int i, int wrap, int w, int h, int y) {
		Point location = new Point();
		
		location.x = i % wrap * w + 110;
		location.y = i / wrap * h + y;
		
		return location;
	}
	
	public static JsonMap encodeGameState(BridgeGame game) throws JsonError {
		JsonMap gameInfo = new JsonMap();

		int player;

		gameInfo.putInt(lookupIndex("currentWind"), game.getCurrentWind());
		gameInfo.putInt(lookupIndex("currentRound"), game.getCurrentRound());
		gameInfo.putInt(lookupIndex("minFans"), game.getMinFans());
		gameInfo.putInt(lookupIndex("startHost"), game.getStartHost());
		gameInfo.putInt(lookupIndex("currentHost"), game.getCurrentHost());
		gameInfo.putInt(lookupIndex("currentCircle"), game.getCurrentCircle());

		gameInfo.putInt(lookupIndex("lastAction"), game.getLastAction());
		
		gameInfo.putInt(lookupIndex("activeCardOwner"), game.getActiveCardOwner());
		
		gameInfo.putInt(lookupIndex("consecutiveHost"), game.getConsecutiveHost());

		// Worked cases: owner 3, last action 0 and a discarded card gives (3+1)%4 = 0; a nonzero
		// last action or no pending actions keeps the owner, which may itself be negative;
		// otherwise -1, filled in with the active seat in the loop below.
		int pseudoActive = (game.getActiveCardOwner() >= 0 && game.getLastAction() == 0 && game.getLastActiveCard().isDiscarded()) ? (game.getActiveCardOwner() + 1) % 4 : ((game.getActiveCardOwner() >= 0 && game.getLastAction() != 0) || game.getPendingActions().size() == 0) ? game.getActiveCardOwner() : -1;

		gameInfo.putInt(lookupIndex("remainingCardCount"), game.getRemainingCardCount());
		// Loser of the first winning hand, or -1 when there is none.
		gameInfo.putInt(lookupIndex("loser"), game.getWinningHands().size() > 0 ? ((HandState)game.getWinningHands().firstElement()).getLoser() : -1);
		
		gameInfo.put(lookupIndex("isGameOver"), game.isGameOver());
		gameInfo.put(lookupIndex("lastActiveCard"), game.getLastActiveCard().getText(""));
		gameInfo.put(lookupIndex("playedCards"), game.getPlayedCardsText("."));

		TurnState turnState = game.getTurnState();
		Seat[] players = game.getSeats();

		JsonList playerVect = new JsonList();

		boolean playedTileMask = false;

		for(player = 0; player < players.length; player++) {
			playedTileMask = false;

			// Marks the seat that is the forPlayer of any winning hand; that seat gets its private
			// gongs sent and its exposed tiles unmasked.
			for(int x=0;x<game.getWinningHands().size();x++) {
				int t = ((HandState)game.getWinningHands().elementAt(x)).getForPlayer();
				if (t == player) playedTileMask = true;
			}

			JsonMap curPlayer = new JsonMap();
			
			curPlayer.put(lookupIndex("name"), players[player].getName());
			curPlayer.putInt(lookupIndex("money"), players[player].money);
			curPlayer.putInt(lookupIndex("totalFans"), players[player].totalFans);
			curPlayer.put(lookupIndex("isActive"), turnState.activeSeat == players[player]);
			curPlayer.put(lookupIndex("tileText"), players[player].getHand().getTileText("."));
			
			if (playedTileMask)
				curPlayer.put(lookupIndex("privateGongTiles"), players[player].getHand().getPrivateGongText("."));

			curPlayer.put(lookupIndex("flowers"), players[player].getHand().getFlowerText("."));
			// The second argument is true only while the game runs and the seat is not the
			// forPlayer of a win; the unmasked form is sent separately below.
			curPlayer.put(lookupIndex("exposedTiles"), players[player].getHand().getExposedText(".", !game.isGameOver() && !playedTileMask));
			curPlayer.putInt(lookupIndex("listenType"), players[player].getHand().listenType);
			curPlayer.put(lookupIndex("playedTiles"), players[player].getHand().getPlayedTilesText());

			if (pseudoActive == -1 && turnState.activeSeat == players[player])
				pseudoActive = player;

			if (turnState.activeSeat == players[player]) {
				JsonMap controlBlock = new JsonMap();

				controlBlock.put(lookupIndex("canWu"), turnState.canWu);
				// Gong choices are sent only while the active seat's listenType is 0.
				controlBlock.put(lookupIndex("canGongTiles"), turnState.activeSeat.getHand().listenType == 0 ? TileUtils.join(turnState.canGongTiles, ".") : "");
				controlBlock.put(lookupIndex("canPong"), turnState.canPong);
				controlBlock.putInt(lookupIndex("canShungType"), turnState.canShungType);
				controlBlock.put(lookupIndex("canGetTile"), turnState.canGetTile);
				controlBlock.put(lookupIndex("canGiveup"), game.getPlayCount() > 1 || (turnState.canWu && game.getRemainingCardCount() == 0));
				controlBlock.putInt(lookupIndex("canListenType"), turnState.canListenType);

				String prohibitedKey = lookupIndex("prohibitedTiles");
				Vector currentForbiddenElements = players[player].getHand().getProhibitedTiles();
				Enumeration currentForbiddenEnumeration = currentForbiddenElements.elements();
				
				String currentForbiddenTiles = "";
				while(currentForbiddenEnumeration.hasMoreElements()) {
					Tile current = (Tile)currentForbiddenEnumeration.nextElement();
					currentForbiddenTiles += current.getText(".");
				}

				controlBlock.put(prohibitedKey, currentForbiddenTiles);

				curPlayer.put(lookupIndex("controlBlock"), controlBlock);
			}

			if (players[player].getHand().getUnqualifiedFans() != null) {
				JsonList loserFansArray = new JsonList();

				Vector loserFans = players[player].getHand().getUnqualifiedFans();

				for (int r = 0;r < loserFans.size();r++) {
					TileSlot fanInfo = (TileSlot)loserFans.elementAt(r);

					JsonMap curFan = new JsonMap();

					curFan.put(lookupIndex("desc"), fanInfo.getDesc());
					curFan.putInt(lookupIndex("count"), fanInfo.count);
					curFan.putInt(lookupIndex("fan"), fanInfo.fan);
					curFan.putInt(lookupIndex("rankingFan"), fanInfo.rankingFan);
					curFan.put(lookupIndex("isCompoundFans"), fanInfo.compoundFans);

					loserFansArray.add(curFan);
				}

				curPlayer.put(lookupIndex("unqualifiedFanVect"), loserFansArray);
			}
			
			// Sent for every seat, but the parser reads it only for the viewer's seat.
			curPlayer.put(lookupIndex("unMaskedExposedTiles"), players[player].getHand().getExposedText(".", false));

			playerVect.add(curPlayer);
		}

		gameInfo.putInt(lookupIndex("pseudoActivePlayer"), pseudoActive);
		gameInfo.put(lookupIndex("playerInfo"), playerVect);
		
		Vector handsWon = game.getWinningHands();
		
		if (handsWon.size() > 0) {
			JsonList winningSet = new JsonList();

			for(int ht = 0; ht < handsWon.size(); ht++) {
				JsonMap winner = new JsonMap();

				// Without a last tile the winningHand key is omitted; the parser checks for that
				// with isNull.
				Tile lastTile = game.getSeats()[((FanCalculator)handsWon.elementAt(ht)).getWinner()].getHand().getLastTile();
				
				if (lastTile != null) {
					Vector handTiles = ((FanCalculator)handsWon.elementAt(ht)).getWinningHand(lastTile.getText(""));
				
					if (handTiles != null)
						winner.put(lookupIndex("winningHand"), TileUtils.join(handTiles, "."));
				}
				
				winner.putInt(lookupIndex("winner"), ((FanCalculator)handsWon.elementAt(ht)).getWinner());
				winner.putInt(lookupIndex("loser"), ((FanCalculator)handsWon.elementAt(ht)).getLoser());
				winner.putInt(lookupIndex("forPlayer"), ((FanCalculator)handsWon.elementAt(ht)).getForPlayer());
				winner.putInt(lookupIndex("responsiblePlayer"), game.getSeats()[((FanCalculator)handsWon.elementAt(ht)).getWinner()].responsiblePlayer);

				winner.putInt(lookupIndex("money0"), ((FanCalculator)handsWon.elementAt(ht)).getMoney()[0]);
				winner.putInt(lookupIndex("money1"), ((FanCalculator)handsWon.elementAt(ht)).getMoney()[1]);
				winner.putInt(lookupIndex("money2"), ((FanCalculator)handsWon.elementAt(ht)).getMoney()[2]);
				winner.putInt(lookupIndex("money3"), ((FanCalculator)handsWon.elementAt(ht)).getMoney()[3]);
				
				winner.put(lookupIndex("isRobGong"), ((FanCalculator)handsWon.elementAt(ht)).robGong);

				JsonList fanVect = new JsonList();

				Vector fans = ((FanCalculator)handsWon.elementAt(ht)).getWinningFans();

				for (int f = 0;f < fans.size();f++) {
					TileSlot fan = (TileSlot)fans.elementAt(f);

					JsonMap curFan = new JsonMap();

					curFan.put(lookupIndex("desc"), fan.getDesc());
					curFan.putInt(lookupIndex("count"), fan.count);
					curFan.putInt(lookupIndex("fan"), fan.fan);
					curFan.putInt(lookupIndex("rankingFan"), fan.rankingFan);
					curFan.put(lookupIndex("isCompoundFans"), fan.compoundFans);

					fanVect.add(curFan);
				}

				winner.put(lookupIndex("winningFanVect"), fanVect);

				winningSet.add(winner);
			}

			gameInfo.put(lookupIndex("winners"), winningSet);
		}

		// This local hides the static field; the static is assigned only by refreshGameState.
		JsonMap lastGameInfo = new JsonMap();

		lastGameInfo.put("mj16gameinfo",gameInfo);

		return lastGameInfo;
	}

	/**
	 * Encodes and parses under both this class lock and the gameState lock. The same shared
	 * instance is always returned, so after a JsonError it may hold a mix of old and new values.
	 */
	public static synchronized GameState refreshGameState(int seat, BridgeGame bg) {
		try {
			lastGameInfo = encodeGameState(bg);
			synchronized(gameState) {
				parseGameInfo(lastGameInfo, seat);
			}
		} catch (JsonError je) {
			je.printStackTrace();
		}

		return gameState;
	}

	/**
	 * Expects the wrapper map holding "mj16gameinfo" and writes into the shared gameState; it
	 * takes no lock itself.
	 */
	public static GameState parseGameInfo(JsonMap mj16gameinfo, int seat) throws JsonError {		
		JsonMap gameInfo = mj16gameinfo.getMap("mj16gameinfo");

		try {
			// If encoding fails, encodedInfo keeps its previous value.
			gameState.encodedInfo = com.elvavik.android.games.mjf16free.util.InfoEncoder.encode(gameInfo.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// countTileHands only increments, so the counts must be zeroed on every parse or they
		// would add up across refreshes.
		for(int j = 0; j < gameState.tileCounts.length; j ++)
			gameState.tileCounts[j] = 0;
		
		splitTilesInto(gameInfo.getString(lookupIndex("playedCards")), gameState.playedCards);

		gameState.viewerSeat = seat;

		gameState.currentWind = gameInfo.getInt(lookupIndex("currentWind"));
		gameState.currentRound = gameInfo.getInt(lookupIndex("currentRound"));
		gameState.minFans = gameInfo.getInt(lookupIndex("minFans"));
		gameState.startHost = gameInfo.getInt(lookupIndex("startHost"));
		gameState.currentHost = gameInfo.getInt(lookupIndex("currentHost"));
		gameState.currentCircle = gameInfo.getInt(lookupIndex("currentCircle"));
		gameState.lastAction = gameInfo.getInt(lookupIndex("lastAction"));
		gameState.activeCardOwner = gameInfo.getInt(lookupIndex("activeCardOwner"));
		gameState.lastActiveCard = gameInfo.getString(lookupIndex("lastActiveCard"));
		gameState.consecutiveHost = gameInfo.getInt(lookupIndex("consecutiveHost"));

		gameState.pseudoActivePlayer = gameInfo.getInt(lookupIndex("pseudoActivePlayer"));
		gameState.remainingCardCount = gameInfo.getInt(lookupIndex("remainingCardCount"));

		gameState.gameOver = gameInfo.getBoolean(lookupIndex("isGameOver"));

		gameState.loser = gameInfo.getInt(lookupIndex("loser"));

		// reset fans
		gameState.unqualifiedFans.clear();

		// set player information
		JsonList playersInfo = gameInfo.getList(lookupIndex("playerInfo"));

		for(int i = 0; i < playersInfo.length(); i ++) {
			JsonMap playerInfo = playersInfo.getMap(i);

			gameState.players[i].active = playerInfo.getBoolean(lookupIndex("isActive"));
			// Set as soon as any player entry has been read.
			gameState.playersLoaded = true;

			gameState.players[i].name = playerInfo.getString(lookupIndex("name"));
			gameState.players[i].listening = playerInfo.getInt(lookupIndex("listenType")) != 0;
			gameState.players[i].money = playerInfo.getInt(lookupIndex("money"));
			gameState.players[i].totalFans = playerInfo.optInt(lookupIndex("totalFans"));

			// Deltas start at zero on each parse.
			gameState.players[i].moneyDelta = 0;
			gameState.players[i].fanDelta = 0;

			gameState.players[i].hasLoserFans = false;

			gameState.players[i].tiles.removeAllElements();

			splitTilesInto(playerInfo.getString(lookupIndex("playedTiles")), gameState.players[i].playedTiles);
			splitTilesInto(playerInfo.getString(lookupIndex("tileText")), gameState.players[i].tiles);

			// Present only for a forPlayer of a win; when absent the vector keeps what it held
			// from an earlier parse.
			if (!playerInfo.isNull(lookupIndex("privateGongTiles")))
				splitTilesInto(playerInfo.getString(lookupIndex("privateGongTiles")), gameState.players[i].privateGongTiles);

			splitTilesInto(playerInfo.getString(lookupIndex("flowers")), gameState.players[i].flowers);
			splitTilesInto(playerInfo.getString(lookupIndex("exposedTiles")), gameState.players[i].exposedTiles);

			// Action flags, unmasked exposed tiles and unqualified fans are taken only from the
			// viewer's own entry.
			if (i == seat) {
				splitTilesInto(playerInfo.getString(lookupIndex("unMaskedExposedTiles")), gameState.players[i].unmaskedExposedTiles);

				if (!playerInfo.isNull(lookupIndex("controlBlock"))) {
					JsonMap controlBlock = playerInfo.getMap(lookupIndex("controlBlock"));

					gameState.canWu = controlBlock.getBoolean(lookupIndex("canWu"));
					splitTilesInto(controlBlock.getString(lookupIndex("canGongTiles")), gameState.canGongTiles);
					gameState.canPong = controlBlock.getBoolean(lookupIndex("canPong"));
					gameState.canShungType = controlBlock.getInt(lookupIndex("canShungType"));
					gameState.canGetTile = controlBlock.getBoolean(lookupIndex("canGetTile"));
					gameState.canGiveup = controlBlock.getBoolean(lookupIndex("canGiveup"));
					gameState.canListen = controlBlock.getInt(lookupIndex("canListenType")) != 0;

					splitTilesInto(controlBlock.getString(lookupIndex("prohibitedTiles")), gameState.prohibitedTiles);

				} else {
					gameState.canGongTiles.removeAllElements();

					gameState.canWu = gameState.canGetTile = gameState.canPong = gameState.canGiveup = gameState.canListen = false;
					gameState.canShungType = 0;
				}

				if (!playerInfo.isNull(lookupIndex("unqualifiedFanVect"))) {
					JsonList fansArray = playerInfo.getList(lookupIndex("unqualifiedFanVect"));

					for(int f = 0; f < fansArray.length(); f ++) {
						JsonMap jsonFan = fansArray.getMap(f);

						TileSlot fan = new TileSlot(jsonFan.getInt(lookupIndex("fan")), jsonFan.getInt(lookupIndex("rankingFan")), jsonFan.getString(lookupIndex("desc")), jsonFan.getBoolean(lookupIndex("isCompoundFans")), jsonFan.getInt(lookupIndex("count")));

						gameState.unqualifiedFans.add(fan);
					}
				}
			}
		}

		// The shared counts are only built when the viewer holds 3n+2 tiles, e.g. 17 % 3 == 2; at
		// 16 tiles only otherTiles is counted.
		if (gameState.players[seat].tiles.size() % 3 == 2) {
			for(int p = 0; p < gameState.players.length; p ++) {
				countTileHands(p == seat ? gameState.players[p].unmaskedExposedTiles : gameState.players[p].exposedTiles);
			}

			countTileHands(gameState.players[seat].tiles);
			countTileHands(gameState.playedCards);
		}

		countTileHands(gameState.otherTiles);

		// Seats left true here get their hand replaced by "BK" while the game is running; the
		// viewer and every winner read below keep their real tiles.
		boolean[] mask = {true, true, true, true};
		mask[gameState.viewerSeat] = false;

		// parse results information
		gameState.results.clear();

		if (!gameInfo.isNull(lookupIndex("winners"))) {
			JsonList winners = gameInfo.getList(lookupIndex("winners"));

			for(int i = 0;i < winners.length(); i ++) {
				JsonMap winnerInfo = winners.getMap(i);

				Snapshot result = new Snapshot();

				result.winner = winnerInfo.getInt(lookupIndex("winner"));
				mask[result.winner] = false;
				result.loser = winnerInfo.getInt(lookupIndex("loser"));
				result.forPlayer = winnerInfo.getInt(lookupIndex("forPlayer"));
				result.responsiblePlayer = winnerInfo.getInt(lookupIndex("responsiblePlayer"));
				result.money[0] = winnerInfo.getInt(lookupIndex("money0"));
				result.money[1] = winnerInfo.getInt(lookupIndex("money1"));
				result.money[2] = winnerInfo.getInt(lookupIndex("money2"));
				result.money[3] = winnerInfo.getInt(lookupIndex("money3"));

				result.robGong = winnerInfo.getBoolean(lookupIndex("isRobGong"));

				if (!winnerInfo.isNull(lookupIndex("winningHand")))
					splitTilesInto(winnerInfo.getString(lookupIndex("winningHand")), result.winningHand);

				JsonList fans = winnerInfo.getList(lookupIndex("winningFanVect"));

				for(int f = 0;f < fans.length();f++) {
					JsonMap curFan = fans.getMap(f);

					TileSlot fan = new TileSlot(curFan.getInt(lookupIndex("fan")), curFan.getInt(lookupIndex("rankingFan")), curFan.getString(lookupIndex("desc")), curFan.getBoolean(lookupIndex("isCompoundFans")), curFan.getInt(lookupIndex("count")));

					result.fans.add(fan);
					// Adds the fan field, not count, so a slot with count 2 still adds its fan
					// value once.
					result.totalFans += curFan.getInt(lookupIndex("fan"));
				}

				gameState.results.add(result);
			}
		}

		if (!gameState.gameOver)
			for(int p = 0; p < gameState.players.length; p ++)
				if (mask[p]) {
					Vector residue = gameState.players[p].tiles;

					// Appending "BK" and removing index 0 keeps the size fixed, so after size()
					// passes every original entry has been replaced, e.g. [a,b,c] becomes
					// [BK,BK,BK].
					for(int x = 0; x < residue.size(); x ++) {
						residue.add("BK");
						residue.remove(0);
					}
				}
		
		// This overrides lastAction and activeCardOwner read earlier, pointing at the last winner
		// in the list.
		if (gameState.results.size() > 0) {
			gameState.lastAction = 1;
			gameState.activeCardOwner = ((Snapshot)gameState.results.lastElement()).winner;
		}

		gameState.dirty = false;

		return gameState;
	}

	public static String fanText(TileSlot fanInfo) {
		return localizeHandName(fanInfo.getDesc(), fanInfo.count);
	}
	
	/**
	 * Splits on "." and replaces the whole content of vect. Empty pieces, a trailing "\n" and
	 * tokens longer than 3 characters are dropped, e.g. "a.bb..cccc" yields [a, bb]. A null src
	 * throws.
	 */
	private static void splitTilesInto(String src, Vector vect) {
		int nl = 0;
		int r;
		int delimLen = ".".length();
		
		Vector tiles = new Vector();
		
		nl = 0;
		
		while((r = src.indexOf(".",nl)) != -1) {
			tiles.addElement(src.substring(nl,r));
			nl = r + delimLen;
		}
		
		String temp = src.substring(nl);
		
		if (!temp.equals("") && !temp.equals("\n"))
			tiles.addElement(temp);
		
		String[] tilesSpl = new String[tiles.size()];
		
		for(int t = 0;t < tilesSpl.length; t ++)
			tilesSpl[t] = (String)tiles.elementAt(t);
		
		vect.removeAllElements();
		
		for(int q = 0;q < tilesSpl.length;q++) {
			if (tilesSpl[q].length() > 0) {
				if (tilesSpl[q].length() <= 3) vect.addElement(tilesSpl[q]);
			}
		}
	}
	
	/**
	 * Three-character ids are looked up by their first two characters; ids missing from the
	 * registry, such as the "BK" mask, and indexes above 34 are skipped.
	 */
	private static void countTileHands(Vector tiles) {
		for(int x = 0; x < tiles.size(); x ++) {
			String tid = (String)tiles.elementAt(x);
			
			if (tid.length() == 3) tid = tid.substring(0, 2);
			
			Tile tile = (Tile)TileRegistry.tiles.get(tid);
			
			if (tile != null)
				if (tile.getIndex() <= 34)
					gameState.tileCounts[tile.getIndex()] ++;
		}
	}
	
	// sorting
	
	public static void sortParallelArrays(int[] a, int[] b) {
		// Ascending sort of a with the same swaps applied to b, so pairs stay aligned; b must be
		// at least as long as a, and equal keys may change order.
		for(int i = 0;i < a.length - 1;i++)
			for(int j = i + 1;j < a.length;j++)
				if (a[i] > a[j]) {
					int temp = a[i];
					a[i] = a[j];
					a[j] = temp;
					
					int ctemp = b[i];
					b[i] = b[j];
					b[j] = ctemp;
				}
			
	}
	
	/**
	 * Share of size truncated toward zero, e.g. size 200, style 3, total_fans 8 gives 75. With
	 * total_fans 0 the float division yields NaN (cast to 0) for style 0, or Infinity (cast to
	 * Integer.MAX_VALUE) for a positive style.
	 */
	public static int scaleValue(int size, int style, int total_fans) {
		
		
		return (int)(((float)style / (float)total_fans) * size);
	}
	
	/**
	 * The first matching prefix wins, so order matters for overlapping prefixes. Without a match
	 * the key is "level"+level, or null when level is 0 or less.
	 */
	public static String fanEffectKey(String desc, int level) {
		if (desc.startsWith("\u81ea\u6478") || desc.startsWith("\u4e0d\u6c42\u4eba") || desc.startsWith("\u9580\u6e05\u81ea\u6478"))
			return "chimo";
		
		if (desc.startsWith("\u5999\u624b\u56de\u6625"))
			return "chimo3";
		
		if (desc.startsWith("\u69d3\u4e0a\u69d3\u81ea\u6478"))
			return "chimo2";
		
		if (desc.startsWith("\u4e8c\u5341\u4e8c\u7f85\u6f22"))
			return "sp1";
		
		// the result of this check is not used
		desc.startsWith("\u56db\u69d3");
		
		if (desc.startsWith("\u5341\u516b\u7f85\u6f22") || desc.startsWith("\u4e00\u8272\u56db\u540c\u9806") || desc.startsWith("\u56db\u9023\u592a\u5bf6"))
			return "sp1";
		
		if (desc.equals("\u6436\u69d3"))
			return "sp2";
		
		if (desc.startsWith("\u6d77\u5e95\u6488\u6708"))
			return "sp3";
		
		if (desc.startsWith("\u5dba\u4e0a\u958b\u82b1") || desc.startsWith("\u69d3\u4e0a\u958b\u82b1"))
			return "sp4";
		
		if (desc.startsWith("\u5c0f\u82b1\u7cca") || desc.startsWith("\u4e03\u96bb\u82b1\u7cca"))
			return "sp5";
		
		if (desc.startsWith("\u516b\u4ed9\u904e\u6d77") || desc.startsWith("\u516b\u96bb\u82b1\u7cca"))
			return "sp6";
		
		if (desc.startsWith("\u96de\u7cca") || desc.startsWith("\u7121\u756a\u548c"))
			return "sp7";
		
		if (desc.startsWith("\u5929\u7cca") || desc.startsWith("\u5730\u7cca"))
			return "sp8";
		
		return level > 0 ? "level" + level : null;
	}
	
	/**
	 * Language codes 2 to 5 get a suffix; any other value gets an empty one.
	 */
	public static String languageSuffix() {
		String suffix;
		
		switch (GameConfig.language) {
			case 2:
				suffix = "_big5";
				break;
			case 3:
				suffix = "_gb";
				break;
			case 4:
				suffix = "_jp";
				break;
			case 5:
				suffix = "_fr";
				break;
			default:
				suffix = "";
				break;
		}
		
		return suffix;
	}
	
}
