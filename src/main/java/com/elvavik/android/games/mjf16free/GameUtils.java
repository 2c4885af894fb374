/*
 * Converts a running game into a compact JSON snapshot and reads that snapshot back into the one
 * shared GameState that a view draws from. It also supplies the text and layout helpers that view
 * needs. refreshGameState is the entry point. encodeGameState walks the game's seats, turn state
 * and move history into a map whose keys are positions in the fieldNames list. parseGameInfo then
 * reads that map into the static gameState: it resets the per-refresh lists, recounts visible
 * tiles and hides the hands the viewer may not see. The remaining methods are lookups driven by
 * GameSettings.language, by TileRegistry or by plain arithmetic. The encoder and parser are tied
 * together by lookupIndex and by the "." tile separator, so a change to a key or to the separator
 * must be made on both sides.
 */
package com.elvavik.android.games.mjf16free;

import bridge.game.BridgeGame;
import app.mahjong.hand.FanCalculator;
import app.tiles.CardKeys;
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

/**
 * Holds static helpers only, and is declared final so it cannot be subclassed.
 * Static helpers for seat direction names, value brackets, tile lookups and localized tournament
 * text, and the game-info encoding. Maps an interface key to its display text for the chosen
 * language; reads the shared GameSettings.language value.
 */
public final class GameUtils {
	/**
	 * Holds the most recent wrapper map produced by refreshGameState, whose only top-level key is
	 * mj16gameinfo. It stays null until the first refresh encodes without error. When encoding
	 * throws, the assignment is skipped and the previous map stays in place. encodeGameState never
	 * writes this field: the map it returns is a local variable of the same name, and only
	 * refreshGameState stores it here.
	 */
	public static JsonMap lastGameInfo;
	/**
	 * The single GameState that every parse writes into and every refresh returns, created when
	 * the class loads. parseGameInfo changes it in place rather than building a new object, so any
	 * caller that kept a reference sees the next refresh's values. refreshGameState holds this
	 * object's lock while parsing, so a reader that does not take the same lock can see a parse
	 * half done.
	 */
	private static GameState gameState = new GameState();
	
	// names of the keys written into the game info
	private static final Vector fieldNames = new Vector();

	static {
		// Insertion order fixes each name's key, because lookupIndex returns the position as text:
		// currentWind is written as "0", currentRound as "1", and so on. Inserting or reordering
		// names shifts every later key. That stays consistent only while encoder and parser both
		// resolve names through this same list. A name added twice, as loser is, keeps its first
		// position, 10, for both uses.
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

	/**
	 * Passes a count of 1, which is below the point where localizeHandName adds a count prefix, so
	 * the result is just the key run through the two-argument hand-name table. For languages 1, 3
	 * and 5 a trailing space is added even when the key has no entry; other languages get the key
	 * back unchanged.
	 */
	public static String encodeKey(String key) {
		return localizeHandName(key, 1);
	}
	
	/**
	 * Lays items out in a grid of wrap columns, starting 110 pixels from the left. The column is i
	 * modulo wrap and the row is i divided by wrap. Example: i = 7, wrap = 5, w = 20, h = 30, y =
	 * 10 gives column 2 and row 1, so x = 2 * 20 + 110 = 150 and y = 1 * 30 + 10 = 40. A wrap of
	 * zero throws ArithmeticException.
	 */
	public static Point tilePosition(int i, int wrap, int w, int h, int y) {
		Point location = new Point();
		
		location.x = i % wrap * w + 110;
		location.y = i / wrap * h + y;
		
		return location;
	}
	
	/**
	 * Builds the snapshot that parseGameInfo reads: first the game-wide scalar fields, then one
	 * map per seat in seat order, then an optional list of winners, all wrapped under the key
	 * mj16gameinfo. Tile lists travel as single strings joined with ".", because the parser splits
	 * them back on that character. Every key goes through lookupIndex, so the stored keys are list
	 * positions rather than names. A JsonError from any put aborts the whole encoding.
	 */
	public static JsonMap encodeGameState(BridgeGame game) throws JsonError {
		JsonMap gameInfo = new JsonMap();

		int player;

		// These six rule and rotation values are copied straight from the game. The parser reads
		// them back into GameState fields of the same meaning; startHost and currentHost end up in
		// startDealer and currentDealer.
		gameInfo.putInt(lookupIndex("currentWind"), game.getRotation());
		gameInfo.putInt(lookupIndex("currentRound"), game.getHandNumber());
		gameInfo.putInt(lookupIndex("minFans"), game.getMinimumPoints());
		gameInfo.putInt(lookupIndex("startHost"), game.getFirstDealer());
		gameInfo.putInt(lookupIndex("currentHost"), game.getDealer());
		gameInfo.putInt(lookupIndex("currentCircle"), game.getRoundNumber());

		// lastAction is stored raw here. parseGameInfo overwrites its copy with 1 whenever any
		// winner result is present, and the pseudo-active seat choice below branches on whether it
		// is 0.
		gameInfo.putInt(lookupIndex("lastAction"), game.getLastAction());
		
		// The owner of the current card. The parser stores it as activeCardOwner, but replaces it
		// with the last winner's seat once results exist.
		gameInfo.putInt(lookupIndex("activeCardOwner"), game.getCurrentSeat());
		
		// The value sent under consecutiveHost is the game's stalled-turn count; parseGameInfo
		// stores it in combo.
		gameInfo.putInt(lookupIndex("consecutiveHost"), game.getStalledTurns());

		// Chooses the seat the display treats as acting. If a seat owns the current card, the last
		// action is 0 and that card is suited, the next seat in turn order is chosen, wrapping
		// from 3 to 0. Otherwise the owning seat is used when a seat owns the card and the last
		// action is non-zero, or when no action is counted at all; in the latter case the result
		// can be -1 if no seat owns the card. Every other case gives -1, which the seat loop below
		// may replace. Example: current seat 3, last action 0 and a suited card give (3 + 1) % 4 =
		// 0.
		int pseudoActive = (game.getCurrentSeat() >= 0 && game.getLastAction() == 0 && game.getCurrentCard().isSuited()) ? (game.getCurrentSeat() + 1) % 4 : ((game.getCurrentSeat() >= 0 && game.getLastAction() != 0) || game.getActionCount() == 0) ? game.getCurrentSeat() : -1;

		gameInfo.putInt(lookupIndex("remainingCardCount"), game.getDeckSize());
		// The game-level loser is the wind of the first history entry, or -1 when the history is
		// empty. Each winner record below carries its own loser under the same key, "10", because
		// loser sits in fieldNames only once as far as lookups go.
		gameInfo.putInt(lookupIndex("loser"), game.getMoveHistory().size() > 0 ? ((HandState)game.getMoveHistory().firstElement()).getWind() : -1);
		
		// isGameOver is taken from whether the game needs a new deal. The parser uses it to decide
		// whether other players' hands are replaced with placeholders.
		gameInfo.put(lookupIndex("isGameOver"), game.isNeedsDeal());
		// withPrefix with an empty prefix gives the card's text without a separator, since this
		// value is one tile rather than a list.
		gameInfo.put(lookupIndex("lastActiveCard"), game.getCurrentCard().withPrefix(""));
		// Played cards are joined with "." so splitTilesInto can rebuild the list on the parsing
		// side. The parser also feeds them into the tile counts when the viewer's hand size
		// allows.
		gameInfo.put(lookupIndex("playedCards"), game.formatPlayedCards("."));

		// Read once before the loop. Each seat then compares its Seat object with
		// turnState.currentSeat by identity to find the seat whose turn it is.
		TurnState turnState = game.getActionState();
		Seat[] players = game.getSeats();

		JsonList playerVect = new JsonList();

		// Per-seat flag, reset on every pass of the loop. It becomes true when any move history
		// entry's turn equals this seat's index, and it decides whether concealed kongs are sent
		// and which flag is passed when formatting melds.
		boolean playedTileMask = false;

		for(player = 0; player < players.length; player++) {
			playedTileMask = false;

			// Scans the whole history for each seat without stopping at the first match. The cost
			// is seats times history length, and the result depends only on whether at least one
			// entry matches.
			for(int x=0;x<game.getMoveHistory().size();x++) {
				int t = ((HandState)game.getMoveHistory().elementAt(x)).getTurn();
				if (t == player) playedTileMask = true;
			}

			JsonMap curPlayer = new JsonMap();
			
			// Each seat's map holds its public fields, and the control block only for the seat to
			// act. The parser reads these maps back by list position, so seat order here is the
			// seat index there.
			curPlayer.put(lookupIndex("name"), players[player].getName());
			// money carries the seat's drawCount and totalFans carries its roundScore. The parser
			// reads totalFans with optInt, so a snapshot without it still parses.
			curPlayer.putInt(lookupIndex("money"), players[player].drawCount);
			curPlayer.putInt(lookupIndex("totalFans"), players[player].roundScore);
			// True only for the Seat that is the same object as turnState.currentSeat; an equal
			// but distinct object would not match.
			curPlayer.put(lookupIndex("isActive"), turnState.currentSeat == players[player]);
			// tileText holds the concealed hand as a "."-joined string. While the game is in play,
			// the parser later overwrites each entry of a hidden seat's hand with BK.
			curPlayer.put(lookupIndex("tileText"), players[player].getScoreState().describeHand("."));
			
			// Concealed kongs are written only for seats with a history entry. For other seats the
			// key is absent, and parseGameInfo then leaves that seat's privateGongTiles list as
			// the previous parse left it.
			if (playedTileMask)
				curPlayer.put(lookupIndex("privateGongTiles"), players[player].getScoreState().formatConcealedKongs("."));

			// Flowers and the other extras, formatted with the same "." separator; the parser
			// splits them into the seat's flowers list.
			curPlayer.put(lookupIndex("flowers"), players[player].getScoreState().formatExtras("."));
			// The second argument is true only while the hand is still in play and this seat has
			// no history entry. unMaskedExposedTiles below is produced by the same call with
			// false, so the two strings differ only by this flag.
			curPlayer.put(lookupIndex("exposedTiles"), players[player].getScoreState().formatMelds(".", !game.isNeedsDeal() && !playedTileMask));
			// The raw state number is sent, and the parser keeps only whether it is non-zero. The
			// same state, read on the current seat, decides below whether kong candidates are
			// offered.
			curPlayer.putInt(lookupIndex("listenType"), players[player].getScoreState().state);
			// playedTiles carries getNameText as is, rather than a list built with an explicit
			// separator. The parser still splits it on ".", so that text must use the same
			// separator to arrive as a list.
			curPlayer.put(lookupIndex("playedTiles"), players[player].getScoreState().getNameText());

			// Fallback for the -1 case above: the first seat found to be the current seat becomes
			// the pseudo-active player. A value already chosen, including a next-seat result, is
			// never overwritten here.
			if (pseudoActive == -1 && turnState.currentSeat == players[player])
				pseudoActive = player;

			// Only the seat whose turn it is gets a control block of available actions. The parser
			// reads the block only when that seat is also the viewer; when the viewer's map has no
			// block, it turns every action flag off.
			if (turnState.currentSeat == players[player]) {
				JsonMap controlBlock = new JsonMap();

				// Key names and turn-state fields differ. canWu is sent from discarded, canPong
				// from claimPending, canShungType from claimCount, canGetTile from selfKongFlag
				// and canListenType from turnCount. The parser maps them to canWin, canPong,
				// chowType, canDraw and canListen.
				controlBlock.put(lookupIndex("canWu"), turnState.discarded);
				// Kong candidates are listed only when the current seat's score state is 0. Any
				// other state sends an empty string, which the parser turns into an empty
				// kongTiles list.
				controlBlock.put(lookupIndex("canGongTiles"), turnState.currentSeat.getScoreState().state == 0 ? TileUtils.joinLabels(turnState.discardPile, ".") : "");
				controlBlock.put(lookupIndex("canPong"), turnState.claimPending);
				controlBlock.putInt(lookupIndex("canShungType"), turnState.claimCount);
				controlBlock.put(lookupIndex("canGetTile"), turnState.selfKongFlag);
				// Giving up is offered when more than one action has been counted, or when a
				// discard has happened and the deck is empty. Example: action count 1, discarded
				// true and deck size 0 give true; action count 1 with deck size 3 gives false.
				controlBlock.put(lookupIndex("canGiveup"), game.getActionCount() > 1 || (turnState.discarded && game.getDeckSize() == 0));
				// turnCount is sent as an int; the parser sets canListen for any non-zero value.
				controlBlock.putInt(lookupIndex("canListenType"), turnState.turnCount);

				String prohibitedKey = lookupIndex("prohibitedTiles");
				// Copies the values of the seat's passed-tile map into a Vector so they can be
				// enumerated. The order is whatever the map's values collection yields, and the
				// parser keeps that order.
				Vector currentForbiddenElements = new Vector(players[player].getScoreState().getPassedTiles().values());
				Enumeration currentForbiddenEnumeration = currentForbiddenElements.elements();
				
				String currentForbiddenTiles = "";
				while(currentForbiddenEnumeration.hasMoreElements()) {
					Tile current = (Tile)currentForbiddenEnumeration.nextElement();
					// Each tile contributes its withPrefix(".") text, so the result is a run of
					// separated names that splitTilesInto turns back into prohibitedTiles. An
					// empty map sends an empty string, which parses to an empty list.
					currentForbiddenTiles += current.withPrefix(".");
				}

				controlBlock.put(prohibitedKey, currentForbiddenTiles);

				curPlayer.put(lookupIndex("controlBlock"), controlBlock);
			}

			// Unqualified fans are sent only for seats with non-null extra info. The parser reads
			// them only for the viewer's seat, and it clears its list on every parse before doing
			// so.
			if (players[player].getScoreState().getExtraInfo() != null) {
				JsonList loserFansArray = new JsonList();

				Vector loserFans = players[player].getScoreState().getExtraInfo();

				// Every element of the extra info must be a TileSlot, or the cast throws
				// ClassCastException and aborts the encoding.
				for (int r = 0;r < loserFans.size();r++) {
					TileSlot fanInfo = (TileSlot)loserFans.elementAt(r);

					JsonMap curFan = new JsonMap();

					// Each fan travels as five fields: the slot's label, count, row, column and
					// flag, under desc, count, fan, rankingFan and isCompoundFans. The parser
					// rebuilds a TileSlot from these by passing fan, rankingFan, desc,
					// isCompoundFans and count to the constructor, so the two sides must agree on
					// which value is which.
					curFan.put(lookupIndex("desc"), fanInfo.getLabel());
					curFan.putInt(lookupIndex("count"), fanInfo.count);
					curFan.putInt(lookupIndex("fan"), fanInfo.row);
					curFan.putInt(lookupIndex("rankingFan"), fanInfo.column);
					curFan.put(lookupIndex("isCompoundFans"), fanInfo.flag);

					loserFansArray.add(curFan);
				}

				curPlayer.put(lookupIndex("unqualifiedFanVect"), loserFansArray);
			}
			
			// Always sent with the flag false, whatever the masking state. The parser reads it
			// only into the viewer's own unmaskedExposedTiles and counts the viewer's melds from
			// that list.
			curPlayer.put(lookupIndex("unMaskedExposedTiles"), players[player].getScoreState().formatMelds(".", false));

			playerVect.add(curPlayer);
		}

		// Written after the seat loop because the loop can still replace a -1 with the current
		// seat's index.
		gameInfo.putInt(lookupIndex("pseudoActivePlayer"), pseudoActive);
		gameInfo.put(lookupIndex("playerInfo"), playerVect);
		
		// The same move history used above for the loser and for the per-seat flags. Here each
		// entry is cast to FanCalculator to read the result details, so entries must be of that
		// type whenever the list is non-empty.
		Vector handsWon = game.getMoveHistory();
		
		// The winners list is left out entirely when there is no history. parseGameInfo detects
		// this with isNull and leaves scores empty.
		if (handsWon.size() > 0) {
			JsonList winningSet = new JsonList();

			// One winner map per history entry, in history order. The parser keeps that order, and
			// the last entry decides the active card owner it reports.
			for(int ht = 0; ht < handsWon.size(); ht++) {
				JsonMap winner = new JsonMap();

				// The entry's getRound is used as a seat index, so it must be a valid position in
				// the seats array. That seat's last drawn tile, when there is one, anchors the
				// winning-hand layout.
				Tile lastTile = game.getSeats()[((FanCalculator)handsWon.elementAt(ht)).getRound()].getScoreState().getDrawnTile();
				
				if (lastTile != null) {
					// prioritizeMeld receives the drawn tile's name without a separator. When the
					// drawn tile or the returned list is null, winningHand is left out and the
					// parser leaves the result's hand as constructed.
					Vector handTiles = ((FanCalculator)handsWon.elementAt(ht)).prioritizeMeld(lastTile.withPrefix(""));
				
					if (handTiles != null)
						winner.put(lookupIndex("winningHand"), TileUtils.joinLabels(handTiles, "."));
				}
				
				// Winner, loser and forPlayer come from the entry's round, wind and turn. The
				// parser stores these numbers unchanged in the Snapshot and uses winner to unhide
				// that seat's hand.
				winner.putInt(lookupIndex("winner"), ((FanCalculator)handsWon.elementAt(ht)).getRound());
				winner.putInt(lookupIndex("loser"), ((FanCalculator)handsWon.elementAt(ht)).getWind());
				winner.putInt(lookupIndex("forPlayer"), ((FanCalculator)handsWon.elementAt(ht)).getTurn());
				// responsiblePlayer is the winning seat's discardIndex field, read from the Seat
				// rather than from the history entry.
				winner.putInt(lookupIndex("responsiblePlayer"), game.getSeats()[((FanCalculator)handsWon.elementAt(ht)).getRound()].discardIndex);

				// The four per-seat amounts are the first four elements of getTiles(). An array
				// shorter than four throws ArrayIndexOutOfBoundsException and aborts the whole
				// encoding. The parser puts them into money[0] to money[3] in the same order.
				winner.putInt(lookupIndex("money0"), ((FanCalculator)handsWon.elementAt(ht)).getTiles()[0]);
				winner.putInt(lookupIndex("money1"), ((FanCalculator)handsWon.elementAt(ht)).getTiles()[1]);
				winner.putInt(lookupIndex("money2"), ((FanCalculator)handsWon.elementAt(ht)).getTiles()[2]);
				winner.putInt(lookupIndex("money3"), ((FanCalculator)handsWon.elementAt(ht)).getTiles()[3]);
				
				// Sent as a boolean and read back as the Snapshot's robbedKong.
				winner.put(lookupIndex("isRobGong"), ((FanCalculator)handsWon.elementAt(ht)).robbingKong);

				JsonList fanVect = new JsonList();

				// The winning fans use the same five-field encoding as the unqualified fans. Each
				// element must be a TileSlot.
				Vector fans = ((FanCalculator)handsWon.elementAt(ht)).getFanItems();

				// One map per fan, in list order. The parser rebuilds each map into a TileSlot and
				// also adds its fan value into the Snapshot's totalFan.
				for (int f = 0;f < fans.size();f++) {
					TileSlot fan = (TileSlot)fans.elementAt(f);

					JsonMap curFan = new JsonMap();

					curFan.put(lookupIndex("desc"), fan.getLabel());
					curFan.putInt(lookupIndex("count"), fan.count);
					curFan.putInt(lookupIndex("fan"), fan.row);
					curFan.putInt(lookupIndex("rankingFan"), fan.column);
					curFan.put(lookupIndex("isCompoundFans"), fan.flag);

					fanVect.add(curFan);
				}

				winner.put(lookupIndex("winningFanVect"), fanVect);

				winningSet.add(winner);
			}

			// winners is not in fieldNames, so lookupIndex returns the name itself. It is the only
			// key in the snapshot stored as text rather than as a position. The parser asks for it
			// the same way and gets the same string.
			gameInfo.put(lookupIndex("winners"), winningSet);
		}

		// A fresh wrapper map, separate from the static lastGameInfo field, whose one key
		// mj16gameinfo holds the snapshot. parseGameInfo unwraps that key first.
		JsonMap lastGameInfo = new JsonMap();

		lastGameInfo.put("mj16gameinfo",gameInfo);

		return lastGameInfo;
	}

	/**
	 * Synchronized on the class, so two refreshes never encode at the same time; parsing also
	 * holds the gameState lock. Any JsonError from either step is printed and swallowed, and the
	 * shared gameState is returned either way. A failed refresh therefore hands back the previous
	 * values or a partly updated object. seat is the viewer's index and must be between 0 and 3.
	 */
	public static synchronized GameState refreshGameState(int seat, BridgeGame bg) {
		try {
			// The encoded map is stored in lastGameInfo before parsing, so the field holds the new
			// snapshot even when parsing then fails.
			lastGameInfo = encodeGameState(bg);
			synchronized(gameState) {
				// Parses the map just stored and passes the viewer's seat through; the parser
				// decides from it which controls to read and which hands to hide.
				parseGameInfo(lastGameInfo, seat);
			}
		} catch (JsonError je) {
			je.printStackTrace();
		}

		// Returns the static instance itself, not a copy, so the caller sees later refreshes too.
		return gameState;
	}

	/**
	 * Reads a wrapper map into the shared gameState in a fixed order: the encoded raw text, the
	 * scalar fields, each seat's lists and the viewer's controls, the tile counts, the results,
	 * then hand masking. Every list it fills is emptied first, by splitTilesInto or by an explicit
	 * clear, so old entries do not linger. The exception is privateGongTiles for seats whose key
	 * is absent. A JsonError from any read stops the parse part way and leaves gameState partly
	 * updated.
	 */
	public static GameState parseGameInfo(JsonMap mj16gameinfo, int seat) throws JsonError {		
		// Unwraps the single key that encodeGameState writes; every read below is against this
		// inner map.
		JsonMap gameInfo = mj16gameinfo.getMap("mj16gameinfo");

		try {
			// Stores an encoded form of the inner map's text. When the encoding throws
			// UnsupportedEncodingException, the error is printed and encodedInfo keeps its
			// previous value.
			gameState.encodedInfo = com.elvavik.android.games.mjf16free.util.InfoEncoder.encode(gameInfo.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Counts start from zero on every parse because countTileHands only adds. Without this
		// reset, each refresh would add onto the previous totals.
		for(int j = 0; j < gameState.tileCounts.length; j ++)
			gameState.tileCounts[j] = 0;
		
		// playedCards is refilled on every parse, even though it only enters the tile counts when
		// the viewer's hand size leaves remainder 2.
		splitTilesInto(gameInfo.getString(lookupIndex("playedCards")), gameState.playedCards);

		// Recorded before the seat loop, because the masking step near the end indexes its seat
		// array with it.
		gameState.viewerSeat = seat;

		// The scalar fields are read with the same lookupIndex keys the encoder used. A few names
		// differ between the two sides, for example consecutiveHost is stored in combo.
		gameState.currentWind = gameInfo.getInt(lookupIndex("currentWind"));
		gameState.currentRound = gameInfo.getInt(lookupIndex("currentRound"));
		gameState.minFans = gameInfo.getInt(lookupIndex("minFans"));
		gameState.startDealer = gameInfo.getInt(lookupIndex("startHost"));
		gameState.currentDealer = gameInfo.getInt(lookupIndex("currentHost"));
		gameState.currentCircle = gameInfo.getInt(lookupIndex("currentCircle"));
		gameState.lastAction = gameInfo.getInt(lookupIndex("lastAction"));
		gameState.activeCardOwner = gameInfo.getInt(lookupIndex("activeCardOwner"));
		gameState.lastActiveCard = gameInfo.getString(lookupIndex("lastActiveCard"));
		gameState.combo = gameInfo.getInt(lookupIndex("consecutiveHost"));

		// The encoder's computed choice, which may be -1, the current seat or the seat after it.
		gameState.pseudoActivePlayer = gameInfo.getInt(lookupIndex("pseudoActivePlayer"));
		gameState.remainingCardCount = gameInfo.getInt(lookupIndex("remainingCardCount"));

		// isGameOver controls the final masking: while it is false, the hands of seats that are
		// neither the viewer nor a winner are replaced with BK.
		gameState.isGameOver = gameInfo.getBoolean(lookupIndex("isGameOver"));

		// The game-level loser, taken from the first history entry; each result below carries its
		// own loser as well.
		gameState.loser = gameInfo.getInt(lookupIndex("loser"));

		// reset fans
		gameState.unqualifiedFans.clear();

		// set player information
		JsonList playersInfo = gameInfo.getList(lookupIndex("playerInfo"));

		// Walks the seats in the order the encoder wrote them, so list position i is seat i.
		// gameState.players must have at least as many entries as the list.
		for(int i = 0; i < playersInfo.length(); i ++) {
			JsonMap playerInfo = playersInfo.getMap(i);

			gameState.players[i].isActive = playerInfo.getBoolean(lookupIndex("isActive"));
			// Set inside the loop, so it becomes true only when at least one seat is present in
			// the snapshot.
			gameState.playersLoaded = true;

			gameState.players[i].itemName = playerInfo.getString(lookupIndex("name"));
			// Any non-zero listen state counts as listening.
			gameState.players[i].isListening = playerInfo.getInt(lookupIndex("listenType")) != 0;
			gameState.players[i].money = playerInfo.getInt(lookupIndex("money"));
			// Read with optInt rather than getInt, so a snapshot without totalFans still parses.
			gameState.players[i].totalFans = playerInfo.optInt(lookupIndex("totalFans"));

			// The deltas and the loser-fan flag are reset on every parse and nothing later in this
			// method sets them again. Whatever computes them has to run after the refresh.
			gameState.players[i].moneyDelta = 0;
			gameState.players[i].fanDelta = 0;

			gameState.players[i].hasLoserFans = false;

			gameState.players[i].handTiles.removeAllElements();

			// Each list below is replaced as a whole by splitTilesInto, which empties its target
			// first, so entries from the previous parse never carry over.
			splitTilesInto(playerInfo.getString(lookupIndex("playedTiles")), gameState.players[i].playedTiles);
			splitTilesInto(playerInfo.getString(lookupIndex("tileText")), gameState.players[i].handTiles);

			// Concealed kongs are present only for seats with a history entry. When the key is
			// absent, this list is left as it was rather than cleared.
			if (!playerInfo.isNull(lookupIndex("privateGongTiles")))
				splitTilesInto(playerInfo.getString(lookupIndex("privateGongTiles")), gameState.players[i].privateGongTiles);

			// Flowers and exposed melds are always present in the encoder's output, so they are
			// read without a null check.
			splitTilesInto(playerInfo.getString(lookupIndex("flowers")), gameState.players[i].flowers);
			splitTilesInto(playerInfo.getString(lookupIndex("exposedTiles")), gameState.players[i].exposedTiles);

			// Only the viewer's seat reads the unmasked melds, the control block and the
			// unqualified fans; other seats' copies are ignored even when present.
			if (i == seat) {
				splitTilesInto(playerInfo.getString(lookupIndex("unMaskedExposedTiles")), gameState.players[i].unmaskedExposedTiles);

				// A present block means the viewer is the seat to act now, and its flags replace
				// the previous ones.
				if (!playerInfo.isNull(lookupIndex("controlBlock"))) {
					JsonMap controlBlock = playerInfo.getMap(lookupIndex("controlBlock"));

					// The JSON names and the GameState names differ here: canWu becomes canWin,
					// canShungType becomes chowType and canGetTile becomes canDraw.
					gameState.canWin = controlBlock.getBoolean(lookupIndex("canWu"));
					// An empty canGongTiles string leaves kongTiles empty, which is how the
					// encoder signals that the score state does not allow kongs.
					splitTilesInto(controlBlock.getString(lookupIndex("canGongTiles")), gameState.kongTiles);
					gameState.canPong = controlBlock.getBoolean(lookupIndex("canPong"));
					gameState.chowType = controlBlock.getInt(lookupIndex("canShungType"));
					gameState.canDraw = controlBlock.getBoolean(lookupIndex("canGetTile"));
					gameState.canGiveup = controlBlock.getBoolean(lookupIndex("canGiveup"));
					// canListenType carries a count, and any non-zero value enables listening.
					gameState.canListen = controlBlock.getInt(lookupIndex("canListenType")) != 0;

					// prohibitedTiles is written only in this branch. When no block is present, it
					// keeps whatever the last block set.
					splitTilesInto(controlBlock.getString(lookupIndex("prohibitedTiles")), gameState.prohibitedTiles);

				} else {
					// No block means the viewer cannot act now: kong candidates are cleared, every
					// action flag is turned off and chowType goes back to 0.
					gameState.kongTiles.removeAllElements();

					gameState.canWin = gameState.canDraw = gameState.canPong = gameState.canGiveup = gameState.canListen = false;
					gameState.chowType = 0;
				}

				// unqualifiedFans was cleared before the seat loop, so it ends up holding only the
				// viewer's entries from this snapshot.
				if (!playerInfo.isNull(lookupIndex("unqualifiedFanVect"))) {
					JsonList fansArray = playerInfo.getList(lookupIndex("unqualifiedFanVect"));

					for(int f = 0; f < fansArray.length(); f ++) {
						JsonMap jsonFan = fansArray.getMap(f);

						// Rebuilds a TileSlot from the five encoded fields. The same construction
						// appears again for winning fans, so a change to the field set has to be
						// made in both parse loops and in both encoder loops.
						TileSlot fan = new TileSlot(jsonFan.getInt(lookupIndex("fan")), jsonFan.getInt(lookupIndex("rankingFan")), jsonFan.getString(lookupIndex("desc")), jsonFan.getBoolean(lookupIndex("isCompoundFans")), jsonFan.getInt(lookupIndex("count")));

						gameState.unqualifiedFans.add(fan);
					}
				}
			}
		}

		// Tile counts are filled only when the viewer's hand size leaves remainder 2 after
		// division by 3, such as 17 rather than 16. In that case the count covers every seat's
		// melds (the viewer's in unmasked form, everyone else's as sent), then the viewer's hand,
		// then the played cards.
		if (gameState.players[seat].handTiles.size() % 3 == 2) {
			for(int p = 0; p < gameState.players.length; p ++) {
				// The viewer is counted from unmaskedExposedTiles, which was filled only for the
				// viewer above. Other seats use exposedTiles, whose contents depend on the flag
				// the encoder passed.
				countTileHands(p == seat ? gameState.players[p].unmaskedExposedTiles : gameState.players[p].exposedTiles);
			}

			// The viewer's own concealed tiles are counted after the melds. Other seats' hands are
			// never counted here.
			countTileHands(gameState.players[seat].handTiles);
			countTileHands(gameState.playedCards);
		}

		// otherTiles is always counted, even when the branch above was skipped. This method never
		// writes otherTiles, so whatever it currently holds is counted as is.
		countTileHands(gameState.otherTiles);

		// One entry per seat, assuming four seats; a seat that stays true has its hand hidden. The
		// viewer is cleared here and each winner is cleared as results are read.
		boolean[] mask = {true, true, true, true};
		// viewerSeat must be between 0 and 3, or this index throws ArrayIndexOutOfBoundsException.
		mask[gameState.viewerSeat] = false;

		// parse results information
		gameState.scores.clear();

		// Results are rebuilt from scratch on each parse: scores was just cleared, and only a
		// present winners list adds entries.
		if (!gameInfo.isNull(lookupIndex("winners"))) {
			JsonList winners = gameInfo.getList(lookupIndex("winners"));

			// One Snapshot per winner entry, added in snapshot order, so the last one added
			// matches the encoder's last history entry.
			for(int i = 0;i < winners.length(); i ++) {
				JsonMap winnerInfo = winners.getMap(i);

				Snapshot result = new Snapshot();

				result.winner = winnerInfo.getInt(lookupIndex("winner"));
				// A winner's hand is shown to the viewer, so that seat is excluded from masking.
				// The winner index must be between 0 and 3.
				mask[result.winner] = false;
				result.loser = winnerInfo.getInt(lookupIndex("loser"));
				result.forPlayer = winnerInfo.getInt(lookupIndex("forPlayer"));
				result.responsiblePlayer = winnerInfo.getInt(lookupIndex("responsiblePlayer"));
				// The four amounts are copied by position, matching money0 to money3 as the
				// encoder took them from the entry's getTiles().
				result.money[0] = winnerInfo.getInt(lookupIndex("money0"));
				result.money[1] = winnerInfo.getInt(lookupIndex("money1"));
				result.money[2] = winnerInfo.getInt(lookupIndex("money2"));
				result.money[3] = winnerInfo.getInt(lookupIndex("money3"));

				result.robbedKong = winnerInfo.getBoolean(lookupIndex("isRobGong"));

				// winningHand is absent when the encoder found no drawn tile or no meld layout;
				// the Snapshot's list is then left as constructed.
				if (!winnerInfo.isNull(lookupIndex("winningHand")))
					splitTilesInto(winnerInfo.getString(lookupIndex("winningHand")), result.winningHand);

				// The encoder writes winningFanVect for every winner, so it is read without an
				// isNull check.
				JsonList fans = winnerInfo.getList(lookupIndex("winningFanVect"));

				for(int f = 0;f < fans.length();f++) {
					JsonMap curFan = fans.getMap(f);

					TileSlot fan = new TileSlot(curFan.getInt(lookupIndex("fan")), curFan.getInt(lookupIndex("rankingFan")), curFan.getString(lookupIndex("desc")), curFan.getBoolean(lookupIndex("isCompoundFans")), curFan.getInt(lookupIndex("count")));

					result.winningFans.add(fan);
					// totalFan adds up the fan field of each entry, not its count. For fans of 2,
					// 1 and 3, it grows by 6 over the Snapshot's starting value.
					result.totalFan += curFan.getInt(lookupIndex("fan"));
				}

				gameState.scores.add(result);
			}
		}

		// Masking applies only while the game is still in play; once isGameOver is true, every
		// hand is shown as sent.
		if (!gameState.isGameOver)
			for(int p = 0; p < gameState.players.length; p ++)
				if (mask[p]) {
					// residue is the seat's live hand list, so the replacement below changes
					// gameState directly rather than a copy.
					Vector residue = gameState.players[p].handTiles;

					// Replaces each of the n entries with BK without changing the size. Every pass
					// appends BK and drops the head; because the size stays n, the loop runs n
					// times. Example: [a, b, c] becomes [b, c, BK], then [c, BK, BK], then [BK,
					// BK, BK].
					for(int x = 0; x < residue.size(); x ++) {
						residue.add("BK");
						residue.remove(0);
					}
				}
		
		// When any result exists, lastAction is forced to 1 and the active card owner becomes the
		// winner of the last result. This overrides the values read from the snapshot.
		if (gameState.scores.size() > 0) {
			gameState.lastAction = 1;
			gameState.activeCardOwner = ((Snapshot)gameState.scores.lastElement()).winner;
		}

		// Marks the state as freshly parsed; this method never sets the flag back to true.
		gameState.dirty = false;

		// Returns the same shared instance that refreshGameState returns.
		return gameState;
	}

	/**
	 * Uses the slot's count as the multiplier. A count of 2 or more yields the number, the
	 * translated counter word and the name; 0 or 1 yields the translated name alone.
	 */
	public static String fanText(TileSlot fanInfo) {
		return localizeHandName(fanInfo.getLabel(), fanInfo.count);
	}
	
	/**
	 * Splits a "."-separated string into the target vector, replacing its contents. The piece
	 * after the last separator is kept unless it is empty or a lone newline, and then only pieces
	 * one to three characters long are kept. Example: "ab.cde.fghi." yields ab and cde; fghi is
	 * dropped for having 4 characters and the empty tail is skipped. An empty string clears the
	 * target and adds nothing; a null string throws NullPointerException.
	 */
	private static void splitTilesInto(String src, Vector vect) {
		int nl = 0;
		int r;
		// The separator is one character long, so each search resumes just past the match.
		int delimLen = ".".length();
		
		Vector tiles = new Vector();
		
		nl = 0;
		
		// Empty pieces between two adjacent separators are collected here too; the length check
		// below removes them.
		while((r = src.indexOf(".",nl)) != -1) {
			tiles.addElement(src.substring(nl,r));
			nl = r + delimLen;
		}
		
		// The text after the last separator, which is the whole string when there is no separator
		// at all.
		String temp = src.substring(nl);
		
		// A trailing separator or a final newline would otherwise add an empty or newline-only
		// element.
		if (!temp.equals("") && !temp.equals("\n"))
			tiles.addElement(temp);
		
		String[] tilesSpl = new String[tiles.size()];
		
		for(int t = 0;t < tilesSpl.length; t ++)
			tilesSpl[t] = (String)tiles.elementAt(t);
		
		// The target is emptied even when the string has no valid pieces, so an empty field always
		// ends up as an empty list.
		vect.removeAllElements();
		
		for(int q = 0;q < tilesSpl.length;q++) {
			// Pieces longer than three characters are dropped silently. This is the same limit
			// countTileHands relies on when it shortens three-character names to two.
			if (tilesSpl[q].length() > 0) {
				if (tilesSpl[q].length() <= 3) vect.addElement(tilesSpl[q]);
			}
		}
	}
	
	/**
	 * Adds one to gameState.tileCounts for each recognised tile in the vector and never resets;
	 * parseGameInfo zeroes the counts before calling it. Names of three characters are cut to
	 * their first two before lookup, so a suffixed name counts as its base tile. Names missing
	 * from TileRegistry are skipped.
	 */
	private static void countTileHands(Vector tiles) {
		for(int x = 0; x < tiles.size(); x ++) {
			String tid = (String)tiles.elementAt(x);
			
			// Only exactly three characters are cut. Longer names are looked up as they are and
			// only count if the registry knows them.
			if (tid.length() == 3) tid = tid.substring(0, 2);
			
			Tile tile = (Tile)TileRegistry.tilesByName.get(tid);
			
			// Tiles numbered above 34 are ignored, so tileCounts needs at least 35 entries for
			// number 34 to be counted.
			if (tile != null)
				if (tile.getNumber() <= 34)
					gameState.tileCounts[tile.getNumber()] ++;
		}
	}
	
	// sorting
	
	public static void sortParallelArrays(int[] a, int[] b) {
		// Exchange sort, ascending on a. Each pair i < j is compared and swapped when a[i] > a[j],
		// and the same swap is applied to b so paired entries stay together. Example: a = {3, 1,
		// 2} and b = {30, 10, 20} end as a = {1, 2, 3} and b = {10, 20, 30}. b must be at least as
		// long as a. Equal values in a may change their relative order, and the cost grows with
		// the square of the length.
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
	 * Scales size by the ratio style / total_fans, computed in float and truncated toward zero
	 * when cast. Example: size 200, style 3 and total_fans 12 give 0.25 * 200 = 50.
	 */
	public static int scaleValue(int size, int style, int total_fans) {
		
		
		// When total_fans is 0, Java's float-to-int conversion applies. A positive style with a
		// positive size gives Integer.MAX_VALUE; a style of 0, or a size of 0, gives NaN and
		// therefore 0.
		return (int)(((float)style / (float)total_fans) * size);
	}
	
	/**
	 * Maps a fan description to an effect key by testing prefixes in a fixed order. The first test
	 * that matches decides, so a description that would match two tests gets the earlier key. When
	 * nothing matches, a positive level gives "level" followed by the number (level 3 gives
	 * "level3"), and a level of 0 or less gives null, which callers must handle.
	 */
	public static String fanEffectKey(String desc, int level) {
		// Three different description prefixes lead to the same chimo key.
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
		
		// Three further prefixes share the sp1 key already returned by the earlier single-prefix
		// test.
		if (desc.startsWith("\u5341\u516b\u7f85\u6f22") || desc.startsWith("\u4e00\u8272\u56db\u540c\u9806") || desc.startsWith("\u56db\u9023\u592a\u5bf6"))
			return "sp1";
		
		// The only exact comparison in this method, so a description that merely begins with this
		// text falls through to the later tests.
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
		
		// Reached only when no description test matched; the level alone then decides the key.
		return level > 0 ? "level" + level : null;
	}
	
	/**
	 * Picks a resource-name suffix from GameSettings.language. Languages 2, 3, 4 and 5 each get
	 * their own suffix; 1 and any unlisted value get an empty suffix, so the base resource name is
	 * used.
	 */
	public static String languageSuffix() {
		String suffix;
		
		// Read on every call, so a change to the language setting takes effect on the next lookup.
		switch (GameSettings.language) {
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
	

	// Translates a traditional Chinese hand name into the current language, prefixed with the count when above one.
	private static String localizeHandName(String hand, int points) {
		// The three translating branches cover languages 1, 3 and 5. For any other setting, such
		// as 2 or 4, the name comes back unchanged apart from the optional count prefix and gets
		// no trailing space. Within a branch the first matching comparison wins, and a name with
		// no entry keeps its original text but still gets the trailing space.
		if (GameSettings.language == 1) {
			if (hand.equals("花牌／字刻")) {
				hand = "Flowers/Pung of Honors";
			} else if (hand.equals("無花")) {
				hand = "No Flowers";
			} else if (hand.equals("無字")) {
				hand = "No Honors";
			} else if (hand.equals("無字花")) {
				hand = "No Flowers or Honors";
			} else if (hand.equals("平糊")) {
				hand = "All Chows";
			} else if (hand.equals("無字花平糊")) {
				hand = "All Chows and No Flowers or Honors";
			} else if (hand.equals("自摸")) {
				hand = "Self-Drawn";
			} else if (hand.equals("門清")) {
				hand = "Concealed Hand";
			} else if (hand.equals("門清自摸")) {
				hand = "Fully Concealed Hand";
			} else if (hand.equals("天糊")) {
				hand = "Heavenly Hand";
			} else if (hand.equals("地糊")) {
				hand = "Earthly Hand";
			} else if (hand.equals("清十三么")) {
				hand = "Pure Thirteen Orphans";
			} else if (hand.equals("混十三么")) {
				hand = "Thirteen Orphans";
			} else if (hand.equals("對對糊")) {
				hand = "All Pungs";
			} else if (hand.equals("清么")) {
				hand = "All Terminals";
			} else if (hand.equals("花么")) {
				hand = "All Terminals and Honors";
			} else if (hand.equals("清一色")) {
				hand = "Full Flush";
			} else if (hand.equals("混一色")) {
				hand = "Half Flush";
			} else if (hand.equals("字一色")) {
				hand = "All Honors";
			} else if (hand.equals("綠一色")) {
				hand = "All Greens";
			} else if (hand.equals("大三元")) {
				hand = "Big Three Dragons";
			} else if (hand.equals("小三元")) {
				hand = "Little Three Dragons";
			} else if (hand.equals("大四喜")) {
				hand = "Big Four Winds";
			} else if (hand.equals("小四喜")) {
				hand = "Little Four Winds";
			} else if (hand.equals("大三風")) {
				hand = "Big Three Winds";
			} else if (hand.equals("小三風")) {
				hand = "Little Three Winds";
			} else if (hand.equals("十六不搭")) {
				hand = "Seven Honors and Disconnected Tiles";
			} else if (hand.equals("不搭龍")) {
				hand = "Seven Honors with Knitted Straight";
			} else if (hand.equals("不搭三相逢")) {
				hand = "Seven Honors with Mixed Triplets";
			} else if (hand.equals("嚦咕嚦咕")) {
				hand = "Seven Pairs and a Pung";
			} else if (hand.equals("聽牌")) {
				hand = "Ready Hand";
			} else if (hand.equals("天聽")) {
				hand = "Heavenly Ready";
			} else if (hand.equals("獨獨")) {
				hand = "Single Waiting";
			} else if (hand.equals("大五門齊")) {
				hand = "Big All Types";
			} else if (hand.equals("小五門齊")) {
				hand = "All Types";
			} else if (hand.equals("缺一門")) {
				hand = "One Voided Suit";
			} else if (hand.equals("嶺上開花")) {
				hand = "Out with Replacement Tile";
			} else if (hand.equals("妙手回春")) {
				hand = "Last Tile Draw";
			} else if (hand.equals("海底撈月")) {
				hand = "Last Tile Claim";
			} else if (hand.equals("搶槓")) {
				hand = "Robbing The Kong";
			} else if (hand.equals("槓上槓自摸")) {
				hand = "Out with Double Replacement Tile";
			} else if (hand.equals("小花糊")) {
				hand = "Flower Hand";
			} else if (hand.equals("八仙過海")) {
				hand = "Eight Immortals";
			} else if (hand.equals("四連太寶")) {
				hand = "Quadruple Chow";
			} else if (hand.equals("一色三同順")) {
				hand = "Pure Triple Chow";
			} else if (hand.equals("一般高")) {
				hand = "Pure Double Chow";
			} else if (hand.equals("雙一般高")) {
				hand = "Pure Double Chow Duo";
			} else if (hand.equals("五連刻")) {
				hand = "Five Pure Shifted Pungs";
			} else if (hand.equals("四連刻")) {
				hand = "Four Pure Shifted Pungs";
			} else if (hand.equals("三連刻")) {
				hand = "Three Pure Shifted Pungs";
			} else if (hand.equals("二連刻")) {
				hand = "Two Pure Shifted Pungs";
			} else if (hand.equals("雙二連刻")) {
				hand = "Two Pure Shifted Pungs Duo";
			} else if (hand.equals("五步高")) {
				hand = "Five Pure Shifted Chows";
			} else if (hand.equals("四步高")) {
				hand = "Four Pure Shifted Chows";
			} else if (hand.equals("三步高")) {
				hand = "Three Pure Shifted Chows";
			} else if (hand.equals("明清龍")) {
				hand = "Pure Straight";
			} else if (hand.equals("暗清龍")) {
				hand = "Concealed Pure Straight";
			} else if (hand.equals("明花龍")) {
				hand = "Mixed Straight";
			} else if (hand.equals("暗花龍")) {
				hand = "Concealed Mixed Straight";
			} else if (hand.equals("四歸二")) {
				hand = "Tile Hog Two";
			} else if (hand.equals("四歸三")) {
				hand = "Tile Hog Three";
			} else if (hand.equals("四歸四")) {
				hand = "Tile Hog Four";
			} else if (hand.equals("三色同刻")) {
				hand = "Triple Pung";
			} else if (hand.equals("二色同刻")) {
				hand = "Double Pung";
			} else if (hand.equals("雙二色同刻")) {
				hand = "Double Pung Duo";
			} else if (hand.equals("三相逢")) {
				hand = "Mixed Triple Chow";
			} else if (hand.equals("兩相逢")) {
				hand = "Mixed Double Chow";
			} else if (hand.equals("雙兩相逢")) {
				hand = "Mixed Double Chow Duo";
			} else if (hand.equals("將眼")) {
				hand = "Pair of Two/Five/Eight";
			} else if (hand.equals("全求人")) {
				hand = "Melded Hand";
			} else if (hand.equals("半求人")) {
				hand = "Self-Drawn Melded Hand";
			} else if (hand.equals("對碰")) {
				hand = "Out with Pung";
			} else if (hand.equals("斷么九")) {
				hand = "All Simples";
			} else if (hand.equals("全帶么")) {
				hand = "Outside Hand";
			} else if (hand.equals("混帶么")) {
				hand = "Outside Hand and Honors";
			} else if (hand.equals("老少")) {
				hand = "Two Terminals";
			} else if (hand.equals("雙老少")) {
				hand = "Two Terminals Duo";
			} else if (hand.equals("二十二羅漢")) {
				hand = "Five Kongs";
			} else if (hand.equals("四槓")) {
				hand = "Four Kongs";
			} else if (hand.equals("三槓")) {
				hand = "Three Kongs";
			} else if (hand.equals("二槓")) {
				hand = "Two Kongs";
			} else if (hand.equals("刻刻糊")) {
				hand = "Concealed Pungs Hand";
			} else if (hand.equals("五暗刻")) {
				hand = "Five Concealed Pungs";
			} else if (hand.equals("四暗刻")) {
				hand = "Four Concealed Pungs";
			} else if (hand.equals("三暗刻")) {
				hand = "Three Concealed Pungs";
			} else if (hand.equals("二暗刻")) {
				hand = "Two Concealed Pungs";
			} else if (hand.equals("五隻內糊牌")) {
				hand = "Out on First Five Discards";
			} else if (hand.equals("十隻內糊牌")) {
				hand = "Out on First Ten Discards";
			} else if (hand.equals("雞糊")) {
				hand = "Chicken Hand";
			} else if (hand.equals("三色三步高")) {
				hand = "Mixed Shifted Chows";
			} else if (hand.equals("三色三連刻")) {
				hand = "Mixed Shifted Pungs";
			} else if (hand.startsWith("(莊另加)") || hand.equals("莊") || hand.startsWith("莊連(")) {
				// Dealer-related names are rewritten piece by piece rather than looked up whole,
				// so any text after the prefix survives. The replacements run longest first: the
				// bracketed marker, then the two-character word, then the single character.
				// Replacing the single character first would break the longer patterns before they
				// could match.
				hand = hand.replace("(莊另加)", "(@Dealer) ").replace("莊連", "Dealer").replace("莊", "Dealer");
			} else if (hand.equals("莊/連莊")) {
				hand = "Dealer/Consecutive Dealer";
			} else if (hand.equals("花")) {
				hand = "Flower";
			} else if (hand.equals("正花")) {
				hand = "Bonus Flower";
			} else if (hand.equals("字")) {
				hand = "Honor Pung";
			} else if (hand.equals("正風牌")) {
				hand = "Bonus Wind Pung";
			} else if (hand.equals("三元牌")) {
				hand = "Dragon Pung";
			} else if (hand.equals("一炮雙響")) {
				hand = "Double-winner";
			} else if (hand.equals("一炮三響")) {
				hand = "Triple-winner";
			} else if (hand.equals("全大")) {
				hand = "Upper Tiles";
			} else if (hand.equals("全中")) {
				hand = "Middle Tiles";
			} else if (hand.equals("全小")) {
				hand = "Lower Tiles";
			} else if (hand.equals("全雙")) {
				hand = "All Even Pungs";
			} else if (hand.equals("推不倒")) {
				hand = "Reversible Tiles";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "Nine Gates";
			}
			// The space separates the name from whatever the caller appends next. It is added
			// whether or not a translation was found.
			hand += " ";
		} else if (GameSettings.language == 3) {
			// Simplified Chinese branch. Most entries only convert character forms, and several
			// map a name to itself; those still matter because the branch adds the trailing space
			// afterwards.
			if (hand.equals("花牌／字刻")) {
				hand = "花牌／字刻";
			} else if (hand.equals("無花")) {
				hand = "无花";
			} else if (hand.equals("無字")) {
				hand = "无字";
			} else if (hand.equals("無字花")) {
				hand = "无字花";
			} else if (hand.equals("平糊")) {
				hand = "平糊";
			} else if (hand.equals("無字花平糊")) {
				hand = "无字花平糊";
			} else if (hand.equals("自摸")) {
				hand = "自摸";
			} else if (hand.equals("門清")) {
				hand = "门清";
			} else if (hand.equals("門清自摸")) {
				hand = "门清自摸";
			} else if (hand.equals("天糊")) {
				hand = "天糊";
			} else if (hand.equals("地糊")) {
				hand = "地糊";
			} else if (hand.equals("清十三么")) {
				hand = "清十三么";
			} else if (hand.equals("混十三么")) {
				hand = "混十三么";
			} else if (hand.equals("對對糊")) {
				hand = "对对糊";
			} else if (hand.equals("清么")) {
				hand = "清么";
			} else if (hand.equals("花么")) {
				hand = "花么";
			} else if (hand.equals("清一色")) {
				hand = "清一色";
			} else if (hand.equals("混一色")) {
				hand = "混一色";
			} else if (hand.equals("字一色")) {
				hand = "字一色";
			} else if (hand.equals("綠一色")) {
				hand = "绿一色";
			} else if (hand.equals("大三元")) {
				hand = "大三元";
			} else if (hand.equals("小三元")) {
				hand = "小三元";
			} else if (hand.equals("大四喜")) {
				hand = "大四喜";
			} else if (hand.equals("小四喜")) {
				hand = "小四喜";
			} else if (hand.equals("大三風")) {
				hand = "大三风";
			} else if (hand.equals("小三風")) {
				hand = "小三风";
			} else if (hand.equals("十六不搭")) {
				hand = "十六不搭";
			} else if (hand.equals("不搭龍")) {
				hand = "不搭龙";
			} else if (hand.equals("不搭三相逢")) {
				hand = "不搭三相逢";
			} else if (hand.equals("嚦咕嚦咕")) {
				hand = "呖咕呖咕";
			} else if (hand.equals("聽牌")) {
				hand = "听牌";
			} else if (hand.equals("天聽")) {
				hand = "天听";
			} else if (hand.equals("獨獨")) {
				hand = "独独";
			} else if (hand.equals("大五門齊")) {
				hand = "大五门齐";
			} else if (hand.equals("小五門齊")) {
				hand = "小五门齐";
			} else if (hand.equals("缺一門")) {
				hand = "缺一门";
			} else if (hand.equals("嶺上開花")) {
				hand = "岭上开花";
			} else if (hand.equals("妙手回春")) {
				hand = "妙手回春";
			} else if (hand.equals("海底撈月")) {
				hand = "海底捞月";
			} else if (hand.equals("搶槓")) {
				hand = "抢杠";
			} else if (hand.equals("槓上槓自摸")) {
				hand = "杠上杠自摸";
			} else if (hand.equals("小花糊")) {
				hand = "小花糊";
			} else if (hand.equals("八仙過海")) {
				hand = "八仙过海";
			} else if (hand.equals("四連太寶")) {
				hand = "四连太宝";
			} else if (hand.equals("一色三同順")) {
				hand = "一色三同顺";
			} else if (hand.equals("一般高")) {
				hand = "一般高";
			} else if (hand.equals("雙一般高")) {
				hand = "双一般高";
			} else if (hand.equals("五連刻")) {
				hand = "五连刻";
			} else if (hand.equals("四連刻")) {
				hand = "四连刻";
			} else if (hand.equals("三連刻")) {
				hand = "三连刻";
			} else if (hand.equals("二連刻")) {
				hand = "二连刻";
			} else if (hand.equals("雙二連刻")) {
				hand = "双二连刻";
			} else if (hand.equals("五步高")) {
				hand = "五步高";
			} else if (hand.equals("四步高")) {
				hand = "四步高";
			} else if (hand.equals("三步高")) {
				hand = "三步高";
			} else if (hand.equals("明清龍")) {
				hand = "明清龙";
			} else if (hand.equals("暗清龍")) {
				hand = "暗清龙";
			} else if (hand.equals("明花龍")) {
				hand = "明花龙";
			} else if (hand.equals("暗花龍")) {
				hand = "暗花龙";
			} else if (hand.equals("四歸二")) {
				hand = "四归二";
			} else if (hand.equals("四歸三")) {
				hand = "四归三";
			} else if (hand.equals("四歸四")) {
				hand = "四归四";
			} else if (hand.equals("三色同刻")) {
				hand = "三色同刻";
			} else if (hand.equals("二色同刻")) {
				hand = "二色同刻";
			} else if (hand.equals("雙二色同刻")) {
				hand = "双二色同刻";
			} else if (hand.equals("三相逢")) {
				hand = "三相逢";
			} else if (hand.equals("兩相逢")) {
				hand = "两相逢";
			} else if (hand.equals("雙兩相逢")) {
				hand = "双两相逢";
			} else if (hand.equals("將眼")) {
				hand = "将眼";
			} else if (hand.equals("全求人")) {
				hand = "全求人";
			} else if (hand.equals("半求人")) {
				hand = "半求人";
			} else if (hand.equals("對碰")) {
				hand = "对碰";
			} else if (hand.equals("斷么九")) {
				hand = "断么九";
			} else if (hand.equals("全帶么")) {
				hand = "全带么";
			} else if (hand.equals("混帶么")) {
				hand = "混带么";
			} else if (hand.equals("老少")) {
				hand = "老少";
			} else if (hand.equals("雙老少")) {
				hand = "双老少";
			} else if (hand.equals("二十二羅漢")) {
				hand = "二十二罗汉";
			} else if (hand.equals("四槓")) {
				hand = "四杠";
			} else if (hand.equals("三槓")) {
				hand = "三杠";
			} else if (hand.equals("二槓")) {
				hand = "二杠";
			} else if (hand.equals("刻刻糊")) {
				hand = "刻刻糊";
			} else if (hand.equals("五暗刻")) {
				hand = "五暗刻";
			} else if (hand.equals("四暗刻")) {
				hand = "四暗刻";
			} else if (hand.equals("三暗刻")) {
				hand = "三暗刻";
			} else if (hand.equals("二暗刻")) {
				hand = "二暗刻";
			} else if (hand.equals("五隻內糊牌")) {
				hand = "五只内糊牌";
			} else if (hand.equals("十隻內糊牌")) {
				hand = "十只内糊牌";
			} else if (hand.equals("雞糊")) {
				hand = "鸡糊";
			} else if (hand.equals("三色三步高")) {
				hand = "三色三步高";
			} else if (hand.equals("三色三連刻")) {
				hand = "三色三连刻";
			} else if (hand.startsWith("(莊另加)") || hand.equals("莊") || hand.startsWith("莊連(")) {
				// Same piece-by-piece dealer rewrite as the English branch, replacing each form
				// with its simplified version in the same longest-first order.
				hand = hand.replace("(莊另加)", "(庄另加)").replace("莊連", "庄连").replace("莊", "庄");
			} else if (hand.equals("莊/連莊")) {
				hand = "庄/连庄";
			} else if (hand.equals("花")) {
				hand = "花";
			} else if (hand.equals("正花")) {
				hand = "正花";
			} else if (hand.equals("字")) {
				hand = "字";
			} else if (hand.equals("正風牌")) {
				hand = "正风牌";
			} else if (hand.equals("三元牌")) {
				hand = "三元牌";
			} else if (hand.equals("一炮雙響")) {
				hand = "一炮双响";
			} else if (hand.equals("一炮三響")) {
				hand = "一炮三响";
			} else if (hand.equals("全大")) {
				hand = "全大";
			} else if (hand.equals("全中")) {
				hand = "全中";
			} else if (hand.equals("全小")) {
				hand = "全小";
			} else if (hand.equals("全雙")) {
				hand = "全双";
			} else if (hand.equals("推不倒")) {
				hand = "推不倒";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "九莲宝灯";
			}
			// Added after the chain, so unmatched names get the space as well.
			hand += " ";
		} else if (GameSettings.language != 4 && GameSettings.language == 5) {
			// Language 5 uses the same English names as language 1 rather than a table of its own.
			if (hand.equals("花牌／字刻")) {
				hand = "Flowers/Pung of Honors";
			} else if (hand.equals("無花")) {
				hand = "No Flowers";
			} else if (hand.equals("無字")) {
				hand = "No Honors";
			} else if (hand.equals("無字花")) {
				hand = "No Flowers or Honors";
			} else if (hand.equals("平糊")) {
				hand = "All Chows";
			} else if (hand.equals("無字花平糊")) {
				hand = "All Chows and No Flowers or Honors";
			} else if (hand.equals("自摸")) {
				hand = "Self-Drawn";
			} else if (hand.equals("門清")) {
				hand = "Concealed Hand";
			} else if (hand.equals("門清自摸")) {
				hand = "Fully Concealed Hand";
			} else if (hand.equals("天糊")) {
				hand = "Heavenly Hand";
			} else if (hand.equals("地糊")) {
				hand = "Earthly Hand";
			} else if (hand.equals("清十三么")) {
				hand = "Pure Thirteen Orphans";
			} else if (hand.equals("混十三么")) {
				hand = "Thirteen Orphans";
			} else if (hand.equals("對對糊")) {
				hand = "All Pungs";
			} else if (hand.equals("清么")) {
				hand = "All Terminals";
			} else if (hand.equals("花么")) {
				hand = "All Terminals and Honors";
			} else if (hand.equals("清一色")) {
				hand = "Full Flush";
			} else if (hand.equals("混一色")) {
				hand = "Half Flush";
			} else if (hand.equals("字一色")) {
				hand = "All Honors";
			} else if (hand.equals("綠一色")) {
				hand = "All Greens";
			} else if (hand.equals("大三元")) {
				hand = "Big Three Dragons";
			} else if (hand.equals("小三元")) {
				hand = "Little Three Dragons";
			} else if (hand.equals("大四喜")) {
				hand = "Big Four Winds";
			} else if (hand.equals("小四喜")) {
				hand = "Little Four Winds";
			} else if (hand.equals("大三風")) {
				hand = "Big Three Winds";
			} else if (hand.equals("小三風")) {
				hand = "Little Three Winds";
			} else if (hand.equals("十六不搭")) {
				hand = "Seven Honors and Disconnected Tiles";
			} else if (hand.equals("不搭龍")) {
				hand = "Seven Honors with Knitted Straight";
			} else if (hand.equals("不搭三相逢")) {
				hand = "Seven Honors with Mixed Triplets";
			} else if (hand.equals("嚦咕嚦咕")) {
				hand = "Seven Pairs and a Pung";
			} else if (hand.equals("聽牌")) {
				hand = "Ready Hand";
			} else if (hand.equals("天聽")) {
				hand = "Heavenly Ready";
			} else if (hand.equals("獨獨")) {
				hand = "Single Waiting";
			} else if (hand.equals("大五門齊")) {
				hand = "Big All Types";
			} else if (hand.equals("小五門齊")) {
				hand = "All Types";
			} else if (hand.equals("缺一門")) {
				hand = "One Voided Suit";
			} else if (hand.equals("嶺上開花")) {
				hand = "Out with Replacement Tile";
			} else if (hand.equals("妙手回春")) {
				hand = "Last Tile Draw";
			} else if (hand.equals("海底撈月")) {
				hand = "Last Tile Claim";
			} else if (hand.equals("搶槓")) {
				hand = "Robbing The Kong";
			} else if (hand.equals("槓上槓自摸")) {
				hand = "Out with Double Replacement Tile";
			} else if (hand.equals("小花糊")) {
				hand = "Flower Hand";
			} else if (hand.equals("八仙過海")) {
				hand = "Eight Immortals";
			} else if (hand.equals("四連太寶")) {
				hand = "Quadruple Chow";
			} else if (hand.equals("一色三同順")) {
				hand = "Pure Triple Chow";
			} else if (hand.equals("一般高")) {
				hand = "Pure Double Chow";
			} else if (hand.equals("雙一般高")) {
				hand = "Pure Double Chow Duo";
			} else if (hand.equals("五連刻")) {
				hand = "Five Pure Shifted Pungs";
			} else if (hand.equals("四連刻")) {
				hand = "Four Pure Shifted Pungs";
			} else if (hand.equals("三連刻")) {
				hand = "Three Pure Shifted Pungs";
			} else if (hand.equals("二連刻")) {
				hand = "Two Pure Shifted Pungs";
			} else if (hand.equals("雙二連刻")) {
				hand = "Two Pure Shifted Pungs Duo";
			} else if (hand.equals("五步高")) {
				hand = "Five Pure Shifted Chows";
			} else if (hand.equals("四步高")) {
				hand = "Four Pure Shifted Chows";
			} else if (hand.equals("三步高")) {
				hand = "Three Pure Shifted Chows";
			} else if (hand.equals("明清龍")) {
				hand = "Pure Straight";
			} else if (hand.equals("暗清龍")) {
				hand = "Concealed Pure Straight";
			} else if (hand.equals("明花龍")) {
				hand = "Mixed Straight";
			} else if (hand.equals("暗花龍")) {
				hand = "Concealed Mixed Straight";
			} else if (hand.equals("四歸二")) {
				hand = "Tile Hog Two";
			} else if (hand.equals("四歸三")) {
				hand = "Tile Hog Three";
			} else if (hand.equals("四歸四")) {
				hand = "Tile Hog Four";
			} else if (hand.equals("三色同刻")) {
				hand = "Triple Pung";
			} else if (hand.equals("二色同刻")) {
				hand = "Double Pung";
			} else if (hand.equals("雙二色同刻")) {
				hand = "Double Pung Duo";
			} else if (hand.equals("三相逢")) {
				hand = "Mixed Triple Chow";
			} else if (hand.equals("兩相逢")) {
				hand = "Mixed Double Chow";
			} else if (hand.equals("雙兩相逢")) {
				hand = "Mixed Double Chow Duo";
			} else if (hand.equals("將眼")) {
				hand = "Pair of Two/Five/Eight";
			} else if (hand.equals("全求人")) {
				hand = "Melded Hand";
			} else if (hand.equals("半求人")) {
				hand = "Self-Drawn Melded Hand";
			} else if (hand.equals("對碰")) {
				hand = "Out with Pung";
			} else if (hand.equals("斷么九")) {
				hand = "All Simples";
			} else if (hand.equals("全帶么")) {
				hand = "Outside Hand";
			} else if (hand.equals("混帶么")) {
				hand = "Outside Hand and Honors";
			} else if (hand.equals("老少")) {
				hand = "Two Terminals";
			} else if (hand.equals("雙老少")) {
				hand = "Two Terminals Duo";
			} else if (hand.equals("二十二羅漢")) {
				hand = "Five Kongs";
			} else if (hand.equals("四槓")) {
				hand = "Four Kongs";
			} else if (hand.equals("三槓")) {
				hand = "Three Kongs";
			} else if (hand.equals("二槓")) {
				hand = "Two Kongs";
			} else if (hand.equals("刻刻糊")) {
				hand = "Concealed Pungs Hand";
			} else if (hand.equals("五暗刻")) {
				hand = "Five Concealed Pungs";
			} else if (hand.equals("四暗刻")) {
				hand = "Four Concealed Pungs";
			} else if (hand.equals("三暗刻")) {
				hand = "Three Concealed Pungs";
			} else if (hand.equals("二暗刻")) {
				hand = "Two Concealed Pungs";
			} else if (hand.equals("五隻內糊牌")) {
				hand = "Out on First Five Discards";
			} else if (hand.equals("十隻內糊牌")) {
				hand = "Out on First Ten Discards";
			} else if (hand.equals("雞糊")) {
				hand = "Chicken Hand";
			} else if (hand.equals("三色三步高")) {
				hand = "Mixed Shifted Chows";
			} else if (hand.equals("三色三連刻")) {
				hand = "Mixed Shifted Pungs";
			} else if (hand.startsWith("(莊另加)") || hand.equals("莊") || hand.startsWith("莊連(")) {
				// The same dealer rewrite as in the language 1 branch, with the same English
				// output.
				hand = hand.replace("(莊另加)", "(@Dealer) ").replace("莊連", "Dealer").replace("莊", "Dealer");
			} else if (hand.equals("莊/連莊")) {
				hand = "Dealer/Consecutive Dealer";
			} else if (hand.equals("花")) {
				hand = "Flower";
			} else if (hand.equals("正花")) {
				hand = "Bonus Flower";
			} else if (hand.equals("字")) {
				hand = "Honor Pung";
			} else if (hand.equals("正風牌")) {
				hand = "Bonus Wind Pung";
			} else if (hand.equals("三元牌")) {
				hand = "Dragon Pung";
			} else if (hand.equals("一炮雙響")) {
				hand = "Double-winner";
			} else if (hand.equals("一炮三響")) {
				hand = "Triple-winner";
			} else if (hand.equals("全大")) {
				hand = "Upper Tiles";
			} else if (hand.equals("全中")) {
				hand = "Middle Tiles";
			} else if (hand.equals("全小")) {
				hand = "Lower Tiles";
			} else if (hand.equals("全雙")) {
				hand = "All Even Pungs";
			} else if (hand.equals("推不倒")) {
				hand = "Reversible Tiles";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "Nine Gates";
			}
			hand += " ";
		}
		// Counts of 2 or more are prefixed with the number and the translated counter word, e.g.
		// points = 3 gives "3" + translate(counter) + name; 0, 1 and negative counts add nothing.
		// The prefix is added after translation, so it appears for every language, including those
		// whose names are not translated.
		if (points > 1) {
			hand = points + translate("個") + hand;
		}
		return hand;
	}


	/**
	 * Turns a seat or wind index into its localized direction label. Ids 0 to 3 each pass one
	 * direction character through translate, so the label follows that method's table for the
	 * current language. Any other id returns an empty string without calling translate.
	 */
	public static String directionName(int id) {
		String dn = "";
		switch (id)
		{
			case 0:
				dn = translate("東");
				break;
			case 1:
				dn = translate("南");
				break;
			case 2:
				dn = translate("西");
				break;
			case 3:
				dn = translate("北");
				break;
			// Negative ids and ids above 3 land here.
			default: dn = "";
		}
		return dn;
	}

	// Maps a value onto a bracket index from 0 to 11.
	public static int toBracket(int value) {
		// Ranges are checked from low to high, and anything below 2, including negative values,
		// stays at 0. Examples: 2 gives 1, 9 gives 2, 25 gives 5, 45 gives 7, 65 gives 8, 99 gives
		// 10, 250 gives 11. Each range includes its lower bound and excludes its upper bound, so a
		// boundary value belongs to the higher bracket. The widths differ: 40 to 59 all fall in
		// bracket 7, while 60 to 69 form bracket 8.
		int bracket = 0;
		if (value >= 2 && value < 5) {
			bracket = 1;
		}
		else if (value >= 5 && value < 10) {
			bracket = 2;
		}
		else if (value >= 10 && value < 15) {
			bracket = 3;
		}
		else if (value >= 15 && value < 20) {
			bracket = 4;
		}
		else if (value >= 20 && value < 30) {
			bracket = 5;
		}
		else if (value >= 30 && value < 40) {
			bracket = 6;
		}
		else if (value >= 40 && value < 60) {
			bracket = 7;
		}
		else if (value >= 60 && value < 70) {
			bracket = 8;
		}
		else if (value >= 70 && value < 80) {
			bracket = 9;
		}
		else if (value >= 80 && value < 100) {
			bracket = 10;
		}
		else if (value >= 100) {
			// No upper limit applies, so every value of 100 or more shares the top bracket.
			bracket = 11;
		}
		
		return bracket;
	}
    

    // Returns the name's position in fieldNames as text, or the name itself when it is absent.
    private static String lookupIndex(String fieldName)
    {
        int index = fieldNames.indexOf(fieldName);
        // Example: currentWind gives "0" and minFans gives "2". loser gives "10" even though it is
        // listed twice. winners, which is not listed, comes back as "winners".
        return index == -1 ? fieldName : String.valueOf(index);
    }
    
    /**
     * Returns a tile's position in CardKeys.keys, or -1 when the name is absent. BK and - both
     * return 0 before any search, so they share the index of whatever key sits first in that list.
     */
    public static int findTileIndex(String fieldName)
    {
        if (fieldName.equals("BK") || fieldName.equals("-"))
            return 0;
        // Linear search; the first equal key wins.
        for (int i = 0; i < CardKeys.keys.length; i++)
            if (CardKeys.keys[i].equals(fieldName))
                return i;
        return -1;
    }
    
    // Row is the tile's group (capped at 4), column its number relative to the first tile of that row.
    public static Point getPoint(String tileName) {
    	// The name must be in TileRegistry. An unknown name gives null here, and the next line
    	// then throws NullPointerException.
    	Tile t = (Tile) TileRegistry.tilesByName.get(tileName);
    	int group = t.getGroup();
    	// Groups above 4 all share row 4 and therefore the offset of 35. Example: a tile numbered
    	// 12 in group 1 gives column 12 - 10 = 2 and row 1; a tile numbered 36 in any group above
    	// 4 gives row 4 and column 1.
    	int row = group > 4 ? 4 : group;
    	int col = 0;
    	// Each row's offset is the number of that row's first tile: 1, 10, 19, 28 and 35. A
    	// negative group matches no case and keeps column 0 with that negative row.
    	switch (row)
    	{
    		case 0:
    			col = t.getNumber() - 1;
    			break;
    		case 1:
    			col = t.getNumber() - 10;
    			break;
    		case 2:
    			col = t.getNumber() - 19;
    			break;
    		case 3:
    			col = t.getNumber() - 28;
    			break;
    		case 4:
    			col = t.getNumber() - 35;
    			break;
    	}
    	// x holds the column and y the row, both counted in tiles rather than pixels.
    	Point p = new Point();
    	p.x = col;
    	p.y = row;
    	
    	return p;
    }

    /**
     * Translates tournament-screen text, keyed by its Chinese wording, into the current language
     * by exact comparison. Unmatched strings come back unchanged, and so does every string when
     * the language is 2 or any unlisted value. Branches exist for languages 4, 1, 5 and 3, tested
     * in that order, and each branch stops at its first match.
     */
    public static String localize(String str) {
    	
    	// Japanese branch; several of its entries return English text rather than Japanese.
    	if (GameSettings.language == 4)
    	{
	    	if (str.equals("本階段成績"))
	    		str = "ステージの結果";
	    	else if (str.equals("挑戰賽"))
	    		str = "トーナメント";
	    	else if (str.equals("用2張遊戲劵挑戰這比賽"))
	    		str = "Play this for 2 tickets";
	    	else if (str.equals("需要2張遊戲劵"))
	    		str = "You need 2 tickets to play this";
	    	else if (str.equals("盤數"))
	    		str = "局数";
	    	else if (str.equals("最低晉級排名"))
	    		str = "予選順位";
	    	else if (str.equals("物品"))
	    		str = "アイテム";
	    	else if (str.equals("得到物品"))
	    		str = "アイテムを得た";
	    	else if (str.equals("排名"))
	    		str = "順位";
	    	else if (str.equals("完成"))
	    		str = "完成した";
	    	else if (str.equals("挑戰失敗"))
	    		str = "ゲームオーバー";
	    	else if (str.equals("用1張遊戲劵再挑戰"))
	    		str = "Continue for 1 ticket";
	    	else if (str.equals("剩餘遊戲劵"))
	    		str = "残りのチケット";
	    	else if (str.equals("下一關"))
	    		str = "次のステージ";
	    	else if (str.equals("成功晉級"))
	    		str = "ステージクリア";
	    	else if (str.equals("賽"))
	    		str = "試合";
	    	else if (str.equals("決賽"))
	    		str = "ファイナル";
	    	else if (str.equals("準決賽"))
	    		str = "準決勝";
	    	else if (str.equals("優閒盃"))
	    		str = "カジュアルカップ";
	    	else if (str.equals("初級盃"))
	    		str = "初級カップ";
	    	else if (str.equals("中級盃"))
	    		str = "中級カップ";
	    	else if (str.equals("高級盃"))
	    		str = "高級カップ";
	    	else if (str.equals("大師盃"))
	    		str = "マスターカップ";
	    	else if (str.equals("雀友盃"))
	    		str = "雀友カップ";
	    	else if (str.equals("起胡番數"))
	    		str = "和了に必要な翻数";
	    	else if (str.equals("以第一名完成賽事後，才可挑戰更高水平賽事。"))
	    		str = "Unlock next level by getting 1st place in previous level.";
	    	else if (str.equals("此比賽不許重新挑戰或續關。"))
	    		str = "Ticket continue or restart is not allowed for this competition.";
	    	else if (str.equals("每24小時自動補充10張遊戲劵。"))
	    		str = "10 new tickets given daily.";
	    	else if (str.equals("圈數"))
	    		str = "Rounds";
	    	else if (str.equals("用2張遊戲劵重新挑戰此階段"))
	    		str = "Restart current match for 2 tickets";
	    	else if (str.equals("重新挑戰"))
	    		str = "試合を再起動";
    	}
    	else if (GameSettings.language == 1)
    	{
	    	// English branch; every key in the Japanese branch has an entry here too.
	    	if (str.equals("本階段成績"))
	    		str = "Stage Results";
	    	else if (str.equals("挑戰賽"))
	    		str = "Tournament";
	    	else if (str.equals("用2張遊戲劵挑戰這比賽"))
	    		str = "Play this for 2 tickets";
	    	else if (str.equals("需要2張遊戲劵"))
	    		str = "You need 2 tickets to play this";
	    	else if (str.equals("盤數"))
	    		str = "Hands";
	    	else if (str.equals("最低晉級排名"))
	    		str = "Qualifying rank";
	    	else if (str.equals("物品"))
	    		str = "Items";
	    	else if (str.equals("得到物品"))
	    		str = "Item obtained";
	    	else if (str.equals("排名"))
	    		str = "Rank";
	    	else if (str.equals("完成"))
	    		str = "Finished";
	    	else if (str.equals("挑戰失敗"))
	    		str = "Game Over";
	    	else if (str.equals("用1張遊戲劵再挑戰"))
	    		str = "Continue for 1 ticket";
	    	else if (str.equals("剩餘遊戲劵"))
	    		str = "Tickets left";
	    	else if (str.equals("下一關"))
	    		str = "Next stage";
	    	else if (str.equals("成功晉級"))
	    		str = "Stage Cleared";
	    	else if (str.equals("賽"))
	    		str = "Match";
	    	else if (str.equals("決賽"))
	    		str = "Final";
	    	else if (str.equals("準決賽"))
	    		str = "Semi-final";
	    	else if (str.equals("優閒盃"))
	    		str = "Casual Cup";
	    	else if (str.equals("初級盃"))
	    		str = "Elementary Cup";
	    	else if (str.equals("中級盃"))
	    		str = "Intermediate Cup";
	    	else if (str.equals("高級盃"))
	    		str = "Advanced Cup";
	    	else if (str.equals("大師盃"))
	    		str = "Master Cup";
	    	else if (str.equals("雀友盃"))
	    		str = "Friends Cup";
	    	else if (str.equals("起胡番數"))
	    		str = "Minimum points to win";
	    	else if (str.equals("以第一名完成賽事後，才可挑戰更高水平賽事。"))
	    		str = "Unlock next level by getting 1st place in previous level.";
	    	else if (str.equals("此比賽不許重新挑戰或續關。"))
	    		str = "Ticket continue or restart is not allowed for this competition.";
	    	else if (str.equals("每24小時自動補充10張遊戲劵。"))
	    		str = "10 new tickets given daily.";
	    	else if (str.equals("圈數"))
	    		str = "Rounds";
	    	else if (str.equals("用2張遊戲劵重新挑戰此階段"))
	    		str = "Restart current match for 2 tickets";
	    	else if (str.equals("重新挑戰"))
	    		str = "Restart match";
    	}
    	else if (GameSettings.language == 5)
    	{
	    	// Language 5 reuses English wording. The only difference from the language 1 table is
	    	// the singular text for the items entry.
	    	if (str.equals("本階段成績"))
	    		str = "Stage Results";
	    	else if (str.equals("挑戰賽"))
	    		str = "Tournament";
	    	else if (str.equals("用2張遊戲劵挑戰這比賽"))
	    		str = "Play this for 2 tickets";
	    	else if (str.equals("需要2張遊戲劵"))
	    		str = "You need 2 tickets to play this";
	    	else if (str.equals("盤數"))
	    		str = "Hands";
	    	else if (str.equals("最低晉級排名"))
	    		str = "Qualifying rank";
	    	else if (str.equals("物品"))
	    		str = "Item";
	    	else if (str.equals("得到物品"))
	    		str = "Item obtained";
	    	else if (str.equals("排名"))
	    		str = "Rank";
	    	else if (str.equals("完成"))
	    		str = "Finished";
	    	else if (str.equals("挑戰失敗"))
	    		str = "Game Over";
	    	else if (str.equals("用1張遊戲劵再挑戰"))
	    		str = "Continue for 1 ticket";
	    	else if (str.equals("剩餘遊戲劵"))
	    		str = "Tickets left";
	    	else if (str.equals("下一關"))
	    		str = "Next stage";
	    	else if (str.equals("成功晉級"))
	    		str = "Stage Cleared";
	    	else if (str.equals("賽"))
	    		str = "Match";
	    	else if (str.equals("決賽"))
	    		str = "Final";
	    	else if (str.equals("準決賽"))
	    		str = "Semi-final";
	    	else if (str.equals("優閒盃"))
	    		str = "Casual Cup";
	    	else if (str.equals("初級盃"))
	    		str = "Elementary Cup";
	    	else if (str.equals("中級盃"))
	    		str = "Intermediate Cup";
	    	else if (str.equals("高級盃"))
	    		str = "Advanced Cup";
	    	else if (str.equals("大師盃"))
	    		str = "Master Cup";
	    	else if (str.equals("雀友盃"))
	    		str = "Friends Cup";
	    	else if (str.equals("起胡番數"))
	    		str = "Minimum points to win";
	    	else if (str.equals("以第一名完成賽事後，才可挑戰更高水平賽事。"))
	    		str = "Unlock next level by getting 1st place in previous level.";
	    	else if (str.equals("此比賽不許重新挑戰或續關。"))
	    		str = "Ticket continue or restart is not allowed for this competition.";
	    	else if (str.equals("每24小時自動補充10張遊戲劵。"))
	    		str = "10 new tickets given daily.";
	    	else if (str.equals("圈數"))
	    		str = "Rounds";
	    	else if (str.equals("用2張遊戲劵重新挑戰此階段"))
	    		str = "Restart current match for 2 tickets";
	    	else if (str.equals("重新挑戰"))
	    		str = "Restart match";
    	}
    	else if (GameSettings.language == 3)
    	{
	    	// Simplified Chinese branch. Its outputs are written as escape sequences, and a few
	    	// keep the plain digits from their keys.
	    	if (str.equals("本階段成績"))
	    		str = "\u672c\u9636\u6bb5\u6210\u79ef";
	    	else if (str.equals("挑戰賽"))
	    		str = "\u6311\u6218\u8d5b";
	    	else if (str.equals("用2張遊戲劵挑戰這比賽"))
	    		str = "\u75282\u5f20\u6e38\u620f\u52b5\u6311\u6218\u8fd9\u6bd4\u8d5b";
	    	else if (str.equals("需要2張遊戲劵"))
	    		str = "\u9700\u89812\u5f20\u6e38\u620f\u52b5";
	    	else if (str.equals("盤數"))
	    		str = "\u76d8\u6570";
	    	else if (str.equals("最低晉級排名"))
	    		str = "\u6700\u4f4e\u664b\u7ea7\u6392\u540d";
	    	else if (str.equals("物品"))
	    		str = "\u7269\u54c1";
	    	else if (str.equals("得到物品"))
	    		str = "\u5f97\u5230\u7269\u54c1";
	    	else if (str.equals("排名"))
	    		str = "\u6392\u540d";
	    	else if (str.equals("完成"))
	    		str = "\u5b8c\u6210";
	    	else if (str.equals("挑戰失敗"))
	    		str = "\u6311\u6218\u5931\u8d25";
	    	else if (str.equals("用1張遊戲劵再挑戰"))
	    		str = "\u75281\u5f20\u6e38\u620f\u52b5\u518d\u6311\u6218";
	    	else if (str.equals("剩餘遊戲劵"))
	    		str = "\u5269\u4f59\u6e38\u620f\u52b5";
	    	else if (str.equals("下一關"))
	    		str = "\u4e0b\u4e00\u5173";
	    	else if (str.equals("成功晉級"))
	    		str = "\u6210\u529f\u664b\u7ea7";
	    	else if (str.equals("賽"))
	    		str = "\u8d5b";
	    	else if (str.equals("決賽"))
	    		str = "\u51b3\u8d5b";
	    	else if (str.equals("準決賽"))
	    		str = "\u51c6\u51b3\u8d5b";
	    	else if (str.equals("優閒盃"))
	    		str = "\u4f18\u95f2\u676f";
	    	else if (str.equals("初級盃"))
	    		str = "\u521d\u7ea7\u676f";
	    	else if (str.equals("中級盃"))
	    		str = "\u4e2d\u7ea7\u676f";
	    	else if (str.equals("高級盃"))
	    		str = "\u9ad8\u7ea7\u676f";
	    	else if (str.equals("大師盃"))
	    		str = "\u5927\u5e08\u676f";
	    	else if (str.equals("雀友盃"))
	    		str = "\u96c0\u53cb\u676f";
	    	else if (str.equals("起胡番數"))
	    		str = "\u8d77\u80e1\u756a\u6570";
	    	else if (str.equals("以第一名完成賽事後，才可挑戰更高水平賽事。"))
	    		str = "\u4ee5\u7b2c\u4e00\u540d\u5b8c\u6210\u8d5b\u4e8b\u540e\u3001\u624d\u53ef\u6311\u6218\u66f4\u9ad8\u6c34\u5e73\u8d5b\u4e8b\u3002";
	    	else if (str.equals("此比賽不許重新挑戰或續關。"))
	    		str = "\u6b64\u6bd4\u8d5b\u4e0d\u8bb8\u91cd\u65b0\u6311\u6218\u6216\u7eed\u5173\u3002";
	    	else if (str.equals("每24小時自動補充10張遊戲劵。"))
	    		str = "\u6bcf24\u5c0f\u65f6\u81ea\u52a8\u8865\u514510\u5f20\u6e38\u620f\u52b5\u3002";
	    	else if (str.equals("圈數"))
	    		str = "\u5708\u6570";
	    	else if (str.equals("用2張遊戲劵重新挑戰此階段"))
	    		str = "\u75282\u5f20\u6e38\u620f\u52b5\u91cd\u65b0\u6311\u6218\u6b64\u9636\u6bb5";
	    	else if (str.equals("重新挑戰"))
	    		str = "\u91cd\u65b0\u6311\u6218";
    	}
    	// When nothing matched, this is the caller's own string object, unchanged.
    	return str;
    }
        
	
	/**
	 * The general interface translator. Each language has its own chain of exact comparisons
	 * against Chinese keys, some carrying a long or exp suffix that selects another variant of the
	 * same caption. The first matching comparison wins, and an unmatched caption comes back
	 * unchanged, so a new key needs an entry in every language's chain.
	 */
	public static String translate(String caption){
		String temp = caption;
		
		// Traditional Chinese: only the long and explained variants of a key are shortened
		if (GameSettings.language == 2){
			// Only these suffixed keys change in language 2: each is reduced to its base text, and
			// every other caption passes through unchanged.
			if (temp.equals("\u98df\u7ccalong") || temp.equals("\u98df\u7ccaexp")){ temp = "\u98df\u7cca"; }
			else if (temp.equals("\u81ea\u6478long") || temp.equals("\u81ea\u6478exp")){ temp = "\u81ea\u6478"; }
			else if (temp.equals("\u5708long")){ temp = "\u5708"; }
			else if (temp.equals("\u82b1\u7ccaexp")){ temp = "\u82b1\u7cca"; }
		}
		// English
		else if (GameSettings.language == 1){
			// English chain. Several keys map to the same word, such as the win-related keys to
			// Win, and some keys translate to an empty string, so a caller that joins labels gets
			// nothing for them.
			if (temp.equals("\u6478\u724c")){ temp = "Get"; }
			else if (temp.equals("\u6253\u724c")){ temp = "Discard"; }
			else if (temp.equals("\u653e\u68c4")){ temp = "Pass"; }
			else if (temp.equals("\u4e0a")){ temp = "Chow"; }
			else if (temp.equals("\u78b0")){ temp = "Pung"; }
			else if (temp.equals("\u69d3")){ temp = "Kong"; }
			else if (temp.equals("\u6436\u69d3")){ temp = "Rob"; }
			else if (temp.equals("\u81ea\u6478") || temp.equals("\u81ea\u6478exp")){ temp = "Win"; }
			else if (temp.equals("\u98df\u7cca") || temp.equals("\u98df\u7ccaexp")){ temp = "Win"; } 
			else if (temp.equals("\u807d\u724c")){ temp = "Ready"; }
			else if (temp.equals("\u7e7c\u7e8c")){ temp = "Next"; }
			else if (temp.equals("\u8a73\u60c5")){ temp = "Details"; }
			else if (temp.equals("\u724c\u7246")){ temp = "Wall"; }
			else if (temp.equals("\u5708")){ temp = ""; }
			else if (temp.equals("\u6771")){ temp = "E."; }
			else if (temp.equals("\u5357")){ temp = "S."; }
			else if (temp.equals("\u897f")){ temp = "W."; }
			else if (temp.equals("\u5317")){ temp = "N."; }
			else if (temp.equals("\u88dc\u724c")){ temp = "Get"; } 
			else if (temp.equals("\u88dc\u82b1")){ temp = "Flower"; } 
			else if (temp.equals("\u82b1\u7cca")){ temp = "Win"; }
			else if (temp.equals("\u82b1\u7ccaexp")){ temp = "Win"; }
			else if (temp.equals("\u51fa\u6c96")){ temp = "Discard"; }
			else if (temp.equals("\u8d77\u838a")){ temp = "Start"; }
			else if (temp.equals("\u838a")){ temp = "D."; }
			else if (temp.equals("\u9023")){ temp = "C."; }
			else if (temp.equals("\u53d6\u6d88")){ temp = "Cancel"; }
			else if (temp.equals("\u8acb\u9078\u64c7\u7d44\u5408")){ temp = "Pick a combination"; }
			else if (temp.equals("\u7565\u904e")){ temp = "Skip"; }
			else if (temp.equals("\u662f")){ temp = "Yes"; }
			else if (temp.equals("\u5426")){ temp = "No"; }
			else if (temp.equals("\u597d")){ temp = "OK"; }
			else if (temp.equals("\u6293\u5716")){ temp = "Capture"; }
			else if (temp.equals("\u95dc\u9589")){ temp = "Close"; }
			else if (temp.equals("\u5206\u4eab")){ temp = "Share"; }
			else if (temp.equals("\u4f60")){ temp = "You"; }
			else if (temp.equals("\u4e0a\u5bb6")){ temp = "Left"; }
			else if (temp.equals("\u5c0d\u5bb6")){ temp = "Opposite"; }
			else if (temp.equals("\u4e0b\u5bb6")){ temp = "Right"; }
			else if (temp.equals("\u8352\u724c")){ temp = "Draw game"; }
			else if (temp.equals("\u756a")){ temp = " pt"; }
			else if (temp.equals("\u7d50\u7b97")){ temp = "Scoring"; }
			else if (temp.equals("\u98df\u7ccalong")){ temp = "By-Discard "; }
			else if (temp.equals("\u81ea\u6478long")){ temp = "Self-Drawn "; }
			else if (temp.equals("\u68c4\u6b64\u724c\u5f8c\u53eb\u7cca")){ temp = "Winning tile(s)"; }
			else if (temp.equals("\u96d6\u7136\u7cca\u724c\u6210\u7acb\uff0c\u53ef\u60dc\u53ea\u6709")){ temp = "But your Mahjong Hand scores only "; }
			else if (temp.equals("\u4e0d\u80fd\u98df\u7cca\u3002\u7cca\u724c\u6700\u4f4e\u8981\u6c42\u70ba")){ temp = "Couldn't declare win. Required: "; }
			else if (temp.equals("\u9023\u7dda\u4e2d\u65b7\uff0c\u904a\u6232\u7d50\u675f")){ temp = "Connection lost!"; }
			else if (temp.equals("(\u4e0d\u8a08\u82b1\u724c\u756a\u6578)")){ temp = "(Excluding Flower pts.)"; }
			else if (temp.equals("\u7e7c\u7e8c\u904a\u6232\uff1f")){ temp = "Restore saved game?"; }
			else if (temp.equals("\u7e3e\u5206\u699c")){ temp = "Score"; }
			else if (temp.equals("\u6c92\u6709\u7d00\u9304")){ temp = "No record"; }
			else if (temp.equals("\u76e4")){ temp = "Hands"; }
			else if (temp.equals("\u672c\u5c40\u7d50\u675f")){ temp = "Final Results"; }
			else if (temp.equals("\u500b")){ temp = " x "; }
			else if (temp.equals("\u724c\u578b\u7d00\u9304")){ temp = "Type Record"; }
			else if (temp.equals("\u80e1\u724c\u756a\u6578\u7d71\u8a08")){ temp = "Score Record"; }
			else if (temp.equals("\u73a9\u5bb6\u540d\u5b57")){ temp = "Player's Name"; }
			else if (temp.equals("\u81ea\u52d5\u6478\u724c")){ temp = "Auto Get Tile"; }
			else if (temp.equals("\u52d5\u756b\u6548\u679c")){ temp = "Animation"; }
			else if (temp.equals("\u97f3\u6548")){ temp = "Sound Effect"; }
			else if (temp.equals("\u9ebb\u96c0\u724c\u98a8\u683c")){ temp = "Mahjong Tile Style"; }
			else if (temp.equals("\u982d\u50cf")){ temp = "Character"; }
			else if (temp.equals("\u756b\u9762\u986f\u793a\u65b9\u5411")){ temp = "Screen Orientation"; }
			else if (temp.equals("\u8a9e\u8a00")){ temp = "Language"; }
			else if (temp.equals("\u96c0\u53cb\u9ebb\u96c0")){ temp = "Mahjong & Friends"; }
			else if (temp.equals("\u7e7c\u7e8c\u904a\u6232")){ temp = "Continue game"; }
			else if (temp.equals("\u958b\u59cb\u65b0\u904a\u6232")){ temp = "Start new game"; }
			else if (temp.equals("\u96e2\u958b\u904a\u6232")){ temp = "Quit game"; }
			else if (temp.equals("\u8fd4\u56de\u4e3b\u756b\u9762")){ temp = "Back to title screen"; }
			else if (temp.equals("\u898f\u5247")){ temp = "Rules"; }
			else if (temp.equals("\u724c\u578b")){ temp = "Types"; }
			else if (temp.equals("\u95dc\u65bc")){ temp = "About"; }
			else if (temp.equals("\u958b\u59cb")){ temp = "Play"; }
			else if (temp.equals("\u5c0f\u7d71\u8a08")){ temp = "Statistics"; }
			else if (temp.equals("\u8a2d\u5b9a")){ temp = "Settings"; }
			else if (temp.equals("\u904a\u6232\u898f\u5247")){ temp = "How to play"; }
			else if (temp.equals("\u7248\u672c")){ temp = "Version"; }
			else if (temp.equals("\u7db2\u8def\u6a21\u5f0f")){ temp = "Network mode"; }
			else if (temp.equals("\u88dd\u7f6e\u6e05\u55ae")){ temp = "Device List"; }
			else if (temp.equals("\u672a\u80fd\u555f\u52d5\u85cd\u7259\u88dd\u7f6e")){ temp = "Unable to initiate Bluetooth device"; }
			else if (temp.equals("\u88dd\u7f6e\u76ee\u524d\u5df2\u5728\u53ef\u88ab\u5075\u6e2c\u72c0\u614b")){ temp = "Device is already discoverable."; }
			else if (temp.equals("\u7b49\u5f85\u5176\u4ed6\u88dd\u7f6e\u9023\u7dda")){ temp = "Waiting for incomming connection"; }
			else if (temp.equals("\u505c\u6b62\u7b49\u5019")){ temp = "Stop hosting"; }
			else if (temp.equals("\u7b49\u5019\u72c0\u614b\u4e2d\u4e0d\u80fd\u4e3b\u52d5\u9023\u63a5\u5176\u4ed6\u88dd\u7f6e")){ temp = "Unable to connect while waiting for incomming connection."; }
			else if (temp.equals("\u5075\u6e2c\u72c0\u80fd\u4e2d\u4e0d\u80fd\u9023\u7dda")){ temp = "Unable to connect while scanning."; }
			else if (temp.equals("\u9023\u63a5\u5230")){ temp = "Connect with"; }
			else if (temp.equals("\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "Paired devices"; }
			else if (temp.equals("\u9023\u7dda\u5931\u6557")){ temp = "Unable to establish connection."; }
			else if (temp.equals("\u5df2\u53d6\u6d88")){ temp = "Aborted."; }
			else if (temp.equals("\u5075\u6e2c\u4e2d")){ temp = "Scanning"; }
			else if (temp.equals("\u505c\u6b62\u5075\u6e2c")){ temp = "Stop scanning"; }
			else if (temp.equals("\u4e3b\u6301")){ temp = "Host"; }
			else if (temp.equals("\u8cd3\u5ba2")){ temp = "Guest"; }
			else if (temp.equals("\u958b\u59cb")){ temp = "Start"; }
			else if (temp.equals("\u96e2\u958b")){ temp = "Quit"; }
			else if (temp.equals("\u53d6\u6d88\u9023\u7dda")){ temp = "Drop connection"; }
			else if (temp.equals("\u4f7f\u88dd\u7f6e\u53ef\u88ab\u5075\u6e2c")){ temp = "Make device discoverable"; }
			else if (temp.equals("\u5075\u6e2c\u65b0\u88dd\u7f6e")){ temp = "Scan for new devices"; }
			else if (temp.equals("\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "Paired devices"; }
			else if (temp.equals("\u6c92\u6709\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "No paired device"; }
			else if (temp.equals("\u6c92\u6709\u5176\u4ed6\u65b0\u88dd\u7f6e")){ temp = "No new device"; }
			else if (temp.equals("\u4e3b\u6301\u904a\u6232")){ temp = "Host a game"; }
			else if (temp.equals("\u65b0\u88dd\u7f6e")){ temp = "New devices"; }
			else if (temp.equals("\u9023\u63a5\u4f3a\u670d\u5668")){ temp = "Connect to server"; }
			else if (temp.equals("\u9023\u7dda")){ temp = "Connect"; }
			else if (temp.equals("\u9023\u7dda\u5df2\u4e2d\u65b7")){ temp = "Disconnected"; }
			else if (temp.equals("\u5df2\u9023\u7dda\u7684\u73a9\u5bb6")){ temp = "Connected players"; }
			else if (temp.equals("\u8acb\u8f38\u5165Game Key")){ temp = "Please enter the Game Key"; }
			else if (temp.equals("\u8a2d\u7acb\u904a\u6232\u5bc6\u78bc(\u53ef\u7559\u7a7a)")){ temp = "Password for joining your game. (Optional)"; }
			else if (temp.equals("\u5bc6\u78bc")){ temp = "Password"; }
			else if (temp.equals("\u5bc6\u78bc\u5df2\u50b3\u9001\u81f3\u526a\u8cbc\u7c3f")){ temp = "Password copied to clipboard."; }
			else if (temp.equals("Game Key\u5df2\u50b3\u81f3\u526a\u8cbc\u7c3f")){ temp = "Game Key copied to clipboard."; }
			else if (temp.equals("\u904a\u6232\u5bc6\u78bc(\u5982\u6709)")){ temp = "Host password (If any)"; }
			else if (temp.equals("\u8a2d\u5b9aIP\u5730\u5740")){ temp = "Setup IP address"; }
			else if (temp.equals("\u932f\u8aa4\u7684IP\u5730\u5740")){ temp = "Invalid IP address"; }
			else if (temp.equals("\u6c92\u6709\u53ef\u7528\u9023\u7dda")){ temp = "No connection"; }
			else if (temp.equals("IP\u5730\u5740")){ temp = "IP Address"; }
			else if (temp.equals("\u4f3a\u670d\u5668")){ temp = "Server"; }
			else if (temp.equals("\u904a\u6232\u6a21\u5f0f")){ temp = "Game mode"; }
			else if (temp.equals("\u672c\u6a5f\u904a\u6232")){ temp = "Local game"; }
			else if (temp.equals("\u9023\u7dda: \u85cd\u7259")){ temp = "Network: Bluetooth"; }
			else if (temp.equals("\u9023\u7dda: \u7db2\u8def")){ temp = "Network: LAN/TCP"; }
			else if (temp.equals("\u9023\u7dda: \u4f3a\u670d\u5668")){ temp = "Network: Server"; }
			else if (temp.equals("\u5206\u4eab\u622a\u5716")){ temp = "Share screen-shot"; }
			else if (temp.equals("\u622a\u5716\u5931\u6557")){ temp = "Capture failed"; }
			else if (temp.equals("\u592a\u591a\u6a94\u6848")){ temp = "Too many files"; }
			else if (temp.equals("\u622a\u5716\u5df2\u5132\u5b58\u81f3")){ temp = "Captured to"; }
			else if (temp.equals("\u5ee3\u544a\u652f\u6301\u7248")){ temp = "Ad-supported"; }
			else if (temp.equals("\u724c\u578b\u7d00\u9304")){ temp = "Types"; }
			else if (temp.equals("\u756a\u6578\u7d71\u8a08")){ temp = "Pts Stat."; }
			else if (temp.equals("\u5e6b\u52a9")){ temp = "Help"; }
			else if (temp.equals("\u5347\u7d1a\u4e86")){ temp = "Level Up"; }
			else if (temp.equals("\u5c0f\u7d71\u8a08\u53ea\u9650\u672c\u6a5f\u904a\u6232")){ temp = "Local game statistics"; }
			else if (temp.equals("\u6b64\u529f\u80fd\u9700\u8981Android 2.1\u6216\u4ee5\u4e0a")){ temp = "This feature requires Android 2.1 or later"; }
			else if (temp.equals("\u4e0d\u8981\u986f\u793a\u52d5\u756b\u89d2\u8272")){ temp = "Hide Characters"; }
			else if (temp.equals("\u8cfc\u8cb7\u5b8c\u5168\u7248")){ temp = "Buy Full Version"; }
			else if (temp.equals("Free\u7248\u53ea\u8a18\u9304\u81f3\u4e00\u661f\u7d1a")){ temp = "(Data is capped at 1st level in Free version.)"; }
			else if (temp.equals("\u8f15\u6383\u51fa\u724c")){ temp = "Wipe-discard Tile"; }
			else if (temp.equals("\u6bcf\u5c40\u76e4\u6578")){ temp = "Hands per Game"; }
			else if (temp.equals("\u8d77\u80e1\u756a\u6578")){ temp = "Minimum Points to Win"; }
			else if (temp.equals("\u7a4d\u5206\u6a21\u5f0f")){ temp = "Endless Mode"; }
			else if (temp.equals("\u4ee5\u5168\u5c4f\u5e55\u9032\u884c\u6e38\u6232")){ temp = "Full Screen Mode"; }
			else if (temp.equals("\u6e05\u9664\u6e38\u6232\u8a18\u9304")){ temp = "Erase Game Records"; }
			else if (temp.equals("\u8a18\u9304\u6e05\u9664\u5f8c\u5c07\u4e0d\u80fd\u5fa9\u539f\uff0c\u4f60\u662f\u5426\u8981\u78ba\u5b9a")){ temp = "This action cannot be undone, proceed"; }
			else if (temp.equals("\u8a18\u9304\u5df2\u6e05\u9664")){ temp = "Record erased"; }
			else if (temp.equals("\u78ba\u5b9a\u522a\u9664")){ temp = "Confirm delete"; }
			else if (temp.equals("\u8a2d\u5b9a\u9023\u7dda")){ temp = "Edit connection"; }
			else if (temp.equals("\u5225\u540d")){ temp = "Alias"; }
			else if (temp.equals("\u5132\u5b58\u53ca\u96e2\u958b")){ temp = "Save and Quit"; }
			else if (temp.equals("\u7d66\u6211\u5011\u4e00\u500b Facebook\"\u8b9a\"\uff1f\n(\u7db2\u9801\u958b\u555f\u5f8c\u8acb\u6309\u4e00\u4e0b\u9801\u4e0a\u7684\"\u8b9a\"\u6309\u9215\u65b9\u70ba\u5b8c\u6210)")){ temp = "Give us a \"Like\" on Facebook?\n(Please click the \"Like\" button on our Facebook page to complete action.)"; }
			else if (temp.equals("\u5feb\u901f\u6307\u5357")){ temp = "Quick Start"; }
			else if (temp.equals("\u5708\u6578")){ temp = "Rounds per Game"; }
			else if (temp.equals("\u904e\u6c34")){ temp = "Pass"; }
			else if (temp.equals("\u5708long")){ temp = "Rounds"; }
			else if (temp.equals("\u5df2\u6253\u51fa\u7684\u724c")){ temp = "Discarded Tiles"; }
			else if (temp.equals("\u80cc\u666f")){ temp = "Wallpaper"; }
			else if (temp.equals("\u767c\u8868\u8a55\u5206\uff0c\u9001\u4f60\u591a\u500b\u65b0\u80cc\u666f\uff01\u73fe\u5728\u5c31\u70ba\u96c0\u53cb\u9ebb\u96c0\u8a55\u5206\u55ce\uff1f")){ temp = "Submit your rating and get extra wallpapers! Proceed?"; }
			else if (temp.equals("\u9ebb\u96c0\u724c\u984f\u8272")){ temp = "Tile Color"; }
			else if (temp.equals("\u904a\u6232\u8cc7\u8a0a")){ temp = "Game info"; }
			else if (temp.equals("\u80e1\u724c\u63d0\u793a")){ temp = "Winning Tiles Hint"; }			
			else if (temp.equals("\u653e\u5927\u5716\u50cf")){ temp = "Stretch Images"; }
			else if (temp.equals("\u4ee5\u652f\u6301\u9ad8\u6e05\u88dd\u7f6e")){ temp = "To support HD devices"; }
		}
		// Simplified Chinese
		else if (GameSettings.language == 3){
			// Simplified Chinese chain. Many entries map a key to itself and change nothing; the
			// rest convert character forms.
			if (temp.equals("\u6478\u724c")){ temp = "\u6478\u724c"; }
			else if (temp.equals("\u6253\u724c")){ temp = "\u6253\u724c"; }
			else if (temp.equals("\u653e\u68c4")){ temp = "\u653e\u5f03"; }
			else if (temp.equals("\u4e0a")){ temp = "\u5403"; }
			else if (temp.equals("\u78b0")){ temp = "\u78b0"; }
			else if (temp.equals("\u69d3")){ temp = "\u6760"; }
			else if (temp.equals("\u6436\u69d3")){ temp = "\u62a2\u6760"; }
			else if (temp.equals("\u81ea\u6478") || temp.equals("\u81ea\u6478exp")){ temp = "\u81ea\u6478"; }
			else if (temp.equals("\u98df\u7cca") || temp.equals("\u98df\u7ccaexp")){ temp = "\u98df\u7cca"; } 
			else if (temp.equals("\u807d\u724c")){ temp = "\u542c\u724c"; }
			else if (temp.equals("\u7e7c\u7e8c")){ temp = "\u7ee7\u7eed"; }
			else if (temp.equals("\u8a73\u60c5")){ temp = "\u8be6\u60c5"; }
			else if (temp.equals("\u724c\u7246")){ temp = "\u724c\u5899"; }
			else if (temp.equals("\u5708")){ temp = "\u5708"; }
			else if (temp.equals("\u6771")){ temp = "\u4e1c"; }
			else if (temp.equals("\u5357")){ temp = "\u5357"; }
			else if (temp.equals("\u897f")){ temp = "\u897f"; }
			else if (temp.equals("\u5317")){ temp = "\u5317"; }
			else if (temp.equals("\u88dc\u724c")){ temp = "\u8865\u724c"; } 
			else if (temp.equals("\u88dc\u82b1")){ temp = "\u8865\u82b1"; } 
			else if (temp.equals("\u82b1\u7cca")){ temp = "\u82b1\u7cca"; }
			else if (temp.equals("\u82b1\u7ccaexp")){ temp = "\u82b1\u7cca"; }
			else if (temp.equals("\u51fa\u6c96")){ temp = "\u51fa\u51b2"; }
			else if (temp.equals("\u8d77\u838a")){ temp = "\u8d77\u5e84"; }
			else if (temp.equals("\u838a")){ temp = "\u5e84"; }
			else if (temp.equals("\u9023")){ temp = "\u8fde"; }
			else if (temp.equals("\u53d6\u6d88")){ temp = "\u53d6\u6d88"; }
			else if (temp.equals("\u8acb\u9078\u64c7\u7d44\u5408")){ temp = "\u8bf7\u9009\u62e9\u7ec4\u5408"; }
			else if (temp.equals("\u7565\u904e")){ temp = "\u7565\u8fc7"; }
			else if (temp.equals("\u662f")){ temp = "\u662f"; }
			else if (temp.equals("\u5426")){ temp = "\u5426"; }
			else if (temp.equals("\u597d")){ temp = "\u597d"; }
			else if (temp.equals("\u6293\u5716")){ temp = "\u6293\u56fe"; }
			else if (temp.equals("\u95dc\u9589")){ temp = "\u5173\u95ed"; }
			else if (temp.equals("\u5206\u4eab")){ temp = "\u5206\u4eab"; }
			else if (temp.equals("\u4f60")){ temp = "\u4f60"; }
			else if (temp.equals("\u4e0a\u5bb6")){ temp = "\u4e0a\u5bb6"; }
			else if (temp.equals("\u5c0d\u5bb6")){ temp = "\u5bf9\u5bb6"; }
			else if (temp.equals("\u4e0b\u5bb6")){ temp = "\u4e0b\u5bb6"; }
			else if (temp.equals("\u8352\u724c")){ temp = "\u8352\u724c"; }
			else if (temp.equals("\u756a")){ temp = "\u756a"; }
			else if (temp.equals("\u7d50\u7b97")){ temp = "\u7ed3\u7b97"; }
			else if (temp.equals("\u98df\u7ccalong")){ temp = "\u98df\u7cca"; }
			else if (temp.equals("\u81ea\u6478long")){ temp = "\u81ea\u6478"; }
			else if (temp.equals("\u68c4\u6b64\u724c\u5f8c\u53eb\u7cca")){ temp = "\u5f03\u6b64\u724c\u5f8c\u53eb\u7cca"; }
			else if (temp.equals("\u96d6\u7136\u7cca\u724c\u6210\u7acb\uff0c\u53ef\u60dc\u53ea\u6709")){ temp = "\u867d\u7136\u7cca\u724c\u6210\u7acb\uff0c\u53ef\u60dc\u53ea\u6709"; }
			else if (temp.equals("\u4e0d\u80fd\u98df\u7cca\u3002\u7cca\u724c\u6700\u4f4e\u8981\u6c42\u70ba")){ temp = "\u4e0d\u80fd\u98df\u7cca\u3002\u7cca\u724c\u6700\u4f4e\u8981\u6c42\u4e3a"; }
			else if (temp.equals("\u9023\u7dda\u4e2d\u65b7\uff0c\u904a\u6232\u7d50\u675f")){ temp = "\u8fde\u7ebf\u4e2d\u65ad\uff0c\u6e38\u620f\u7ed3\u675f"; }
			else if (temp.equals("(\u4e0d\u8a08\u82b1\u724c\u756a\u6578)")){ temp = "(\u4e0d\u8ba1\u82b1\u724c\u756a\u6570)"; }
			else if (temp.equals("\u7e7c\u7e8c\u904a\u6232\uff1f")){ temp = "\u7ee7\u7eed\u6e38\u620f\uff1f"; }
			else if (temp.equals("\u7e3e\u5206\u699c")){ temp = "\u7ee9\u5206\u699c"; }
			else if (temp.equals("\u6c92\u6709\u7d00\u9304")){ temp = "\u6ca1\u6709\u7eaa\u5f55"; }
			else if (temp.equals("\u76e4")){ temp = "\u76d8"; }
			else if (temp.equals("\u672c\u5c40\u7d50\u675f")){ temp = "\u672c\u5c40\u7ed3\u675f"; }
			else if (temp.equals("\u500b")){ temp = "\u4e2a"; }
			else if (temp.equals("\u724c\u578b\u7d00\u9304")){ temp = "\u724c\u578b\u7eaa\u5f55"; }
			else if (temp.equals("\u80e1\u724c\u756a\u6578\u7d71\u8a08")){ temp = "\u80e1\u724c\u756a\u6570\u7edf\u8ba1"; }
			else if (temp.equals("\u73a9\u5bb6\u540d\u5b57")){ temp = "\u73a9\u5bb6\u540d\u5b57"; }
			else if (temp.equals("\u81ea\u52d5\u6478\u724c")){ temp = "\u81ea\u52a8\u6478\u724c"; }
			else if (temp.equals("\u52d5\u756b\u6548\u679c")){ temp = "\u52a8\u753b\u6548\u679c"; }
			else if (temp.equals("\u97f3\u6548")){ temp = "\u97f3\u6548"; }
			else if (temp.equals("\u9ebb\u96c0\u724c\u98a8\u683c")){ temp = "\u9ebb\u96c0\u724c\u98ce\u683c"; }
			else if (temp.equals("\u982d\u50cf")){ temp = "\u5934\u50cf"; }
			else if (temp.equals("\u756b\u9762\u986f\u793a\u65b9\u5411")){ temp = "\u753b\u9762\u663e\u793a\u65b9\u5411"; }
			else if (temp.equals("\u8a9e\u8a00")){ temp = "\u8bed\u8a00"; }
			else if (temp.equals("\u96c0\u53cb\u9ebb\u96c0")){ temp = "\u96c0\u53cb\u9ebb\u96c0"; }
			else if (temp.equals("\u7e7c\u7e8c\u904a\u6232")){ temp = "\u7ee7\u7eed\u6e38\u620f"; }
			else if (temp.equals("\u958b\u59cb\u65b0\u904a\u6232")){ temp = "\u5f00\u59cb\u65b0\u6e38\u620f"; }
			else if (temp.equals("\u96e2\u958b\u904a\u6232")){ temp = "\u79bb\u5f00\u6e38\u620f"; }
			else if (temp.equals("\u8fd4\u56de\u4e3b\u756b\u9762")){ temp = "\u8fd4\u56de\u4e3b\u753b\u9762"; }
			else if (temp.equals("\u898f\u5247")){ temp = "\u89c4\u5219"; }
			else if (temp.equals("\u724c\u578b")){ temp = "\u724c\u578b"; }
			else if (temp.equals("\u95dc\u65bc")){ temp = "\u5173\u65bc"; }
			else if (temp.equals("\u958b\u59cb")){ temp = "\u5f00\u59cb"; }
			else if (temp.equals("\u5c0f\u7d71\u8a08")){ temp = "\u5c0f\u7edf\u8ba1"; }
			else if (temp.equals("\u8a2d\u5b9a")){ temp = "\u8bbe\u5b9a"; }
			else if (temp.equals("\u904a\u6232\u898f\u5247")){ temp = "\u6e38\u620f\u89c4\u5219"; }
			else if (temp.equals("\u7248\u672c")){ temp = "\u7248\u672c"; }
			else if (temp.equals("\u7db2\u8def\u6a21\u5f0f")){ temp = "\u7f51\u8def\u6a21\u5f0f"; }
			else if (temp.equals("\u88dd\u7f6e\u6e05\u55ae")){ temp = "\u88c5\u7f6e\u6e05\u5355"; }
			else if (temp.equals("\u672a\u80fd\u555f\u52d5\u85cd\u7259\u88dd\u7f6e")){ temp = "\u672a\u80fd\u542f\u52a8\u84dd\u7259\u88c5\u7f6e"; }
			else if (temp.equals("\u88dd\u7f6e\u76ee\u524d\u5df2\u5728\u53ef\u88ab\u5075\u6e2c\u72c0\u614b")){ temp = "\u88c5\u7f6e\u76ee\u524d\u5df2\u5728\u53ef\u88ab\u4fa6\u6d4b\u72b6\u6001"; }
			else if (temp.equals("\u7b49\u5f85\u5176\u4ed6\u88dd\u7f6e\u9023\u7dda")){ temp = "\u7b49\u5f85\u5176\u4ed6\u88c5\u7f6e\u8fde\u7ebf"; }
			else if (temp.equals("\u505c\u6b62\u7b49\u5019")){ temp = "\u505c\u6b62\u7b49\u5019"; }
			else if (temp.equals("\u7b49\u5019\u72c0\u614b\u4e2d\u4e0d\u80fd\u4e3b\u52d5\u9023\u63a5\u5176\u4ed6\u88dd\u7f6e")){ temp = "\u7b49\u5019\u72b6\u6001\u4e2d\u4e0d\u80fd\u4e3b\u52a8\u8fde\u63a5\u5176\u4ed6\u88c5\u7f6e"; }
			else if (temp.equals("\u5075\u6e2c\u72c0\u80fd\u4e2d\u4e0d\u80fd\u9023\u7dda")){ temp = "\u4fa6\u6d4b\u72b6\u80fd\u4e2d\u4e0d\u80fd\u8fde\u7ebf"; }
			else if (temp.equals("\u9023\u63a5\u5230")){ temp = "\u8fde\u63a5\u5230"; }
			else if (temp.equals("\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "\u5df2\u914d\u5bf9\u7684\u88c5\u7f6e"; }
			else if (temp.equals("\u9023\u7dda\u5931\u6557")){ temp = "\u8fde\u7ebf\u5931\u8d25"; }
			else if (temp.equals("\u5df2\u53d6\u6d88")){ temp = "\u5df2\u53d6\u6d88"; }
			else if (temp.equals("\u5075\u6e2c\u4e2d")){ temp = "\u4fa6\u6d4b\u4e2d"; }
			else if (temp.equals("\u505c\u6b62\u5075\u6e2c")){ temp = "\u505c\u6b62\u4fa6\u6d4b"; }
			else if (temp.equals("\u4e3b\u6301")){ temp = "\u4e3b\u6301"; }
			else if (temp.equals("\u8cd3\u5ba2")){ temp = "\u5bbe\u5ba2"; }
			else if (temp.equals("\u958b\u59cb")){ temp = "\u5f00\u59cb"; }
			else if (temp.equals("\u96e2\u958b")){ temp = "\u79bb\u5f00"; }
			else if (temp.equals("\u53d6\u6d88\u9023\u7dda")){ temp = "\u53d6\u6d88\u8fde\u7ebf"; }
			else if (temp.equals("\u4f7f\u88dd\u7f6e\u53ef\u88ab\u5075\u6e2c")){ temp = "\u4f7f\u88c5\u7f6e\u53ef\u88ab\u4fa6\u6d4b"; }
			else if (temp.equals("\u5075\u6e2c\u65b0\u88dd\u7f6e")){ temp = "\u4fa6\u6d4b\u65b0\u88c5\u7f6e"; }
			else if (temp.equals("\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "\u5df2\u914d\u5bf9\u7684\u88c5\u7f6e"; }
			else if (temp.equals("\u6c92\u6709\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "\u6ca1\u6709\u5df2\u914d\u5bf9\u7684\u88c5\u7f6e"; }
			else if (temp.equals("\u6c92\u6709\u5176\u4ed6\u65b0\u88dd\u7f6e")){ temp = "\u6ca1\u6709\u5176\u4ed6\u65b0\u88c5\u7f6e"; }
			else if (temp.equals("\u4e3b\u6301\u904a\u6232")){ temp = "\u4e3b\u6301\u6e38\u620f"; }
			else if (temp.equals("\u65b0\u88dd\u7f6e")){ temp = "\u65b0\u88c5\u7f6e"; }
			else if (temp.equals("\u9023\u63a5\u4f3a\u670d\u5668")){ temp = "\u8fde\u63a5\u4f3a\u670d\u5668"; }
			else if (temp.equals("\u9023\u7dda")){ temp = "\u8fde\u7ebf"; }
			else if (temp.equals("\u9023\u7dda\u5df2\u4e2d\u65b7")){ temp = "\u8fde\u7ebf\u5df2\u4e2d\u65ad"; }
			else if (temp.equals("\u5df2\u9023\u7dda\u7684\u73a9\u5bb6")){ temp = "\u5df2\u8fde\u7ebf\u7684\u73a9\u5bb6"; }
			else if (temp.equals("\u8acb\u8f38\u5165Game Key")){ temp = "\u8bf7\u8f93\u5165Game Key"; }
			else if (temp.equals("\u8a2d\u7acb\u904a\u6232\u5bc6\u78bc(\u53ef\u7559\u7a7a)")){ temp = "\u8bbe\u7acb\u6e38\u620f\u5bc6\u7801(\u53ef\u7559\u7a7a)"; }
			else if (temp.equals("\u5bc6\u78bc")){ temp = "\u5bc6\u7801"; }
			else if (temp.equals("\u5bc6\u78bc\u5df2\u50b3\u9001\u81f3\u526a\u8cbc\u7c3f")){ temp = "\u5bc6\u7801\u5df2\u4f20\u9001\u81f3\u526a\u8d34\u7c3f"; }
			else if (temp.equals("Game Key\u5df2\u50b3\u81f3\u526a\u8cbc\u7c3f")){ temp = "Game Key\u5df2\u4f20\u9001\u81f3\u526a\u8d34\u7c3f"; }
			else if (temp.equals("\u904a\u6232\u5bc6\u78bc(\u5982\u6709)")){ temp = "\u6e38\u620f\u5bc6\u7801(\u5982\u6709)"; }
			else if (temp.equals("\u8a2d\u5b9aIP\u5730\u5740")){ temp = "\u8bbe\u5b9aIP\u5730\u5740"; }
			else if (temp.equals("\u932f\u8aa4\u7684IP\u5730\u5740")){ temp = "\u9519\u8bef\u7684IP\u5730\u5740"; }
			else if (temp.equals("\u6c92\u6709\u53ef\u7528\u9023\u7dda")){ temp = "\u6ca1\u6709\u53ef\u7528\u8fde\u7ebf"; }
			else if (temp.equals("IP\u5730\u5740")){ temp = "IP\u5730\u5740"; }
			else if (temp.equals("\u4f3a\u670d\u5668")){ temp = "\u670d\u52a1\u5668"; }
			else if (temp.equals("\u904a\u6232\u6a21\u5f0f")){ temp = "\u6e38\u620f\u6a21\u5f0f"; }
			else if (temp.equals("\u672c\u6a5f\u904a\u6232")){ temp = "\u672c\u673a\u6e38\u620f"; }
			else if (temp.equals("\u9023\u7dda: \u85cd\u7259")){ temp = "\u8fde\u7ebf: \u84dd\u7259"; }
			else if (temp.equals("\u9023\u7dda: \u7db2\u8def")){ temp = "\u8fde\u7ebf: \u7f51\u8def"; }
			else if (temp.equals("\u9023\u7dda: \u4f3a\u670d\u5668")){ temp = "\u8fde\u7ebf: \u670d\u52a1\u5668"; }
			else if (temp.equals("\u5206\u4eab\u622a\u5716")){ temp = "\u5206\u4eab\u622a\u56fe"; }
			else if (temp.equals("\u622a\u5716\u5931\u6557")){ temp = "\u622a\u56fe\u5931\u8d25"; }
			else if (temp.equals("\u592a\u591a\u6a94\u6848")){ temp = "\u592a\u591a\u6863\u6848"; }
			else if (temp.equals("\u622a\u5716\u5df2\u5132\u5b58\u81f3")){ temp = "\u622a\u56fe\u5df2\u50a8\u5b58\u81f3"; }
			else if (temp.equals("\u5ee3\u544a\u652f\u6301\u7248")){ temp = "\u5e7f\u544a\u652f\u6301\u7248"; }
			else if (temp.equals("\u724c\u578b\u7d00\u9304")){ temp = "\u724c\u578b\u7eaa\u5f55"; }
			else if (temp.equals("\u756a\u6578\u7d71\u8a08")){ temp = "\u756a\u6570\u7edf\u8ba1"; }
			else if (temp.equals("\u5e6b\u52a9")){ temp = "\u5e2e\u52a9"; }
			else if (temp.equals("\u5347\u7d1a\u4e86")){ temp = "\u5347\u7ea7\u4e86"; }
			else if (temp.equals("\u5c0f\u7d71\u8a08\u53ea\u9650\u672c\u6a5f\u904a\u6232")){ temp = "\u5c0f\u7edf\u8ba1\u53ea\u9650\u672c\u673a\u6e38\u620f"; }
			else if (temp.equals("\u6b64\u529f\u80fd\u9700\u8981Android 2.1\u6216\u4ee5\u4e0a")){ temp = "\u6b64\u529f\u80fd\u9700\u8981Android 2.1\u6216\u4ee5\u4e0a"; }
			else if (temp.equals("\u4e0d\u8981\u986f\u793a\u52d5\u756b\u89d2\u8272")){ temp = "\u4e0d\u8981\u663e\u793a\u52a8\u753b\u89d2\u8272"; }
			else if (temp.equals("\u8cfc\u8cb7\u5b8c\u5168\u7248")){ temp = "\u8d2d\u4e70\u5b8c\u5168\u7248"; }
			else if (temp.equals("Free\u7248\u53ea\u8a18\u9304\u81f3\u4e00\u661f\u7d1a")){ temp = "Free\u7248\u53ea\u8bb0\u5f55\u81f3\u4e00\u661f\u7ea7"; }
			else if (temp.equals("\u8f15\u6383\u51fa\u724c")){ temp = "\u8f7b\u626b\u51fa\u724c"; }
			else if (temp.equals("\u6bcf\u5c40\u76e4\u6578")){ temp = "\u6bcf\u5c40\u76d8\u6570"; }
			else if (temp.equals("\u8d77\u80e1\u756a\u6578")){ temp = "\u8d77\u80e1\u756a\u6570"; }
			else if (temp.equals("\u7a4d\u5206\u6a21\u5f0f")){ temp = "\u79ef\u5206\u6a21\u5f0f"; }
			else if (temp.equals("\u4ee5\u5168\u5c4f\u5e55\u9032\u884c\u6e38\u6232")){ temp = "\u4ee5\u5168\u5c4f\u5e55\u8fdb\u884c\u6e38\u620f"; }
			else if (temp.equals("\u6e05\u9664\u6e38\u6232\u8a18\u9304")){ temp = "\u6e05\u9664\u6e38\u620f\u8bb0\u5f55"; }
			else if (temp.equals("\u8a18\u9304\u6e05\u9664\u5f8c\u5c07\u4e0d\u80fd\u5fa9\u539f\uff0c\u4f60\u662f\u5426\u8981\u78ba\u5b9a")){ temp = "\u8bb0\u5f55\u6e05\u9664\u5f8c\u5c06\u4e0d\u80fd\u590d\u539f\uff0c\u4f60\u662f\u5426\u8981\u786e\u5b9a"; }
			else if (temp.equals("\u8a18\u9304\u5df2\u6e05\u9664")){ temp = "\u8bb0\u5f55\u5df2\u6e05\u9664"; }
			else if (temp.equals("\u78ba\u5b9a\u522a\u9664")){ temp = "\u786e\u8ba4\u5220\u9664"; }
			else if (temp.equals("\u8a2d\u5b9a\u9023\u7dda")){ temp = "\u8bbe\u5b9a\u8fde\u7ebf"; }
			else if (temp.equals("\u5225\u540d")){ temp = "\u522b\u540d"; }
			else if (temp.equals("\u5132\u5b58\u53ca\u96e2\u958b")){ temp = "\u50a8\u5b58\u53ca\u79bb\u5f00"; }
			else if (temp.equals("\u7d66\u6211\u5011\u4e00\u500b Facebook\"\u8b9a\"\uff1f\n(\u7db2\u9801\u958b\u555f\u5f8c\u8acb\u6309\u4e00\u4e0b\u9801\u4e0a\u7684\"\u8b9a\"\u6309\u9215\u65b9\u70ba\u5b8c\u6210)")){ temp = "\u7ed9\u6211\u4eec\u4e00\u4e2a Facebook\"\u8d5e\"\uff1f\n(\u7f51\u9875\u5f00\u542f\u540e\u8bf7\u6309\u4e00\u4e0b\u9875\u4e0a\u7684\"\u8d5e\"\u6309\u94ae\u65b9\u4e3a\u5b8c\u6210)"; }
			else if (temp.equals("\u5feb\u901f\u6307\u5357")){ temp = "\u5feb\u901f\u6307\u5357"; }
			else if (temp.equals("\u5708\u6578")){ temp = "\u5708\u6570"; }
			else if (temp.equals("\u904e\u6c34")){ temp = "\u8fc7\u6c34"; }
			else if (temp.equals("\u5708long")){ temp = "\u5708"; }
			else if (temp.equals("\u5df2\u6253\u51fa\u7684\u724c")){ temp = "\u5df2\u6253\u51fa\u7684\u724c"; }
			else if (temp.equals("\u80cc\u666f")){ temp = "\u80cc\u666f"; }
			else if (temp.equals("\u767c\u8868\u8a55\u5206\uff0c\u9001\u4f60\u591a\u500b\u65b0\u80cc\u666f\uff01\u73fe\u5728\u5c31\u70ba\u96c0\u53cb\u9ebb\u96c0\u8a55\u5206\u55ce\uff1f")){ temp = "\u53d1\u8868\u8bc4\u5206\uff0c\u9001\u4f603\u4e2a\u65b0\u80cc\u666f\uff01\u73b0\u5728\u5c31\u4e3a\u96c0\u53cb\u9ebb\u96c0\u8bc4\u5206\u5417\uff1f"; }
			else if (temp.equals("\u9ebb\u96c0\u724c\u984f\u8272")){ temp = "\u9ebb\u96c0\u724c\u989c\u8272"; }
			else if (temp.equals("\u904a\u6232\u8cc7\u8a0a")){ temp = "\u6e38\u620f\u8d44\u8baf"; }
			else if (temp.equals("\u80e1\u724c\u63d0\u793a")){ temp = "\u80e1\u724c\u63d0\u793a"; }			
			else if (temp.equals("\u653e\u5927\u5716\u50cf")){ temp = "\u653e\u5927\u56fe\u50cf"; }
			else if (temp.equals("\u4ee5\u652f\u6301\u9ad8\u6e05\u88dd\u7f6e")){ temp = "\u4ee5\u652f\u6301\u9ad8\u6e05\u88c5\u7f6e"; }
		}
		// Japanese
		else if (GameSettings.language == 4){
			// Japanese chain. Some results contain a literal XX inside the returned text, and a
			// few entries return English text.
			if (temp.equals("\u6478\u724c")){ temp = "\u53d6\u5f97"; }
			else if (temp.equals("\u6253\u724c")){ temp = "\u6368\u3066\u308b"; }
			else if (temp.equals("\u653e\u68c4")){ temp = "\u30d1\u30b9"; }
			else if (temp.equals("\u4e0a")){ temp = "\u30c1\u30fc"; }
			else if (temp.equals("\u78b0")){ temp = "\u30dd\u30f3"; }
			else if (temp.equals("\u69d3")){ temp = "\u30ab\u30f3"; }
			else if (temp.equals("\u6436\u69d3")){ temp = "\u69cd\u69d3"; }
			else if (temp.equals("\u81ea\u6478") || temp.equals("\u81ea\u6478exp")){ temp = "\u30c4\u30e2"; }
			else if (temp.equals("\u98df\u7cca") || temp.equals("\u98df\u7ccaexp")){ temp = "\u30ed\u30f3"; } 
			else if (temp.equals("\u807d\u724c")){ temp = "\u30ea\u30fc\u30c1"; }
			else if (temp.equals("\u7e7c\u7e8c")){ temp = "\u6b21\u3078"; }
			else if (temp.equals("\u8a73\u60c5")){ temp = "\u8a73\u7d30"; }
			else if (temp.equals("\u724c\u7246")){ temp = "\u6b8b\u308a"; }
			else if (temp.equals("\u5708")){ temp = ""; }
			else if (temp.equals("\u6771")){ temp = "\u6771"; }
			else if (temp.equals("\u5357")){ temp = "\u5357"; }
			else if (temp.equals("\u897f")){ temp = "\u897f"; }
			else if (temp.equals("\u5317")){ temp = "\u5317"; }
			else if (temp.equals("\u88dc\u724c")){ temp = "\u53d6\u5f97"; } 
			else if (temp.equals("\u88dc\u82b1")){ temp = "\u82b1"; } 
			else if (temp.equals("\u82b1\u7cca")){ temp = "\u82b1\u548c"; }
			else if (temp.equals("\u82b1\u7ccaexp")){ temp = "\u82b1\u548c"; }
			else if (temp.equals("\u51fa\u6c96")){ temp = "\u653e\u9283"; }
			else if (temp.equals("\u8d77\u838a")){ temp = "\u8d77\u8358"; }
			else if (temp.equals("\u838a")){ temp = "\u89aa"; }
			else if (temp.equals("\u9023")){ temp = "\u9023"; }
			else if (temp.equals("\u53d6\u6d88")){ temp = "\u53d6\u6d88"; }
			else if (temp.equals("\u8acb\u9078\u64c7\u7d44\u5408")){ temp = "\u7d44\u5408\u305b\u3092\u9078\u3093\u3067\u304f\u3060\u3055\u3044"; }
			else if (temp.equals("\u7565\u904e")){ temp = "\u30b9\u30ad\u30c3\u30d7"; }
			else if (temp.equals("\u662f")){ temp = "\u306f\u3044"; }
			else if (temp.equals("\u5426")){ temp = "\u3044\u3044\u3048"; }
			else if (temp.equals("\u597d")){ temp = "OK"; }
			else if (temp.equals("\u6293\u5716")){ temp = "\u30ad\u30e3\u30d7"; }
			else if (temp.equals("\u95dc\u9589")){ temp = "\u9589\u3058\u308b"; }
			else if (temp.equals("\u5206\u4eab")){ temp = "\u5171\u6709\u3059\u308b"; }
			else if (temp.equals("\u4f60")){ temp = "\u3042\u306a\u305f"; }
			else if (temp.equals("\u4e0a\u5bb6")){ temp = "\u4e0a\u5bb6"; }
			else if (temp.equals("\u5c0d\u5bb6")){ temp = "\u5bfe\u5bb6"; }
			else if (temp.equals("\u4e0b\u5bb6")){ temp = "\u4e0b\u5bb6"; }
			else if (temp.equals("\u8352\u724c")){ temp = "\u6d41\u5c40"; }
			else if (temp.equals("\u756a")){ temp = "\u7ffb"; }
			else if (temp.equals("\u7d50\u7b97")){ temp = "\u70b9\u6570\u8a08\u7b97"; }
			else if (temp.equals("\u98df\u7ccalong")){ temp = "\u6804\u548c"; }
			else if (temp.equals("\u81ea\u6478long")){ temp = "\u81ea\u6478\u548c"; }
			else if (temp.equals("\u68c4\u6b64\u724c\u5f8c\u53eb\u7cca")){ temp = "\u548c\u4e86\u724c"; }
			else if (temp.equals("\u96d6\u7136\u7cca\u724c\u6210\u7acb\uff0c\u53ef\u60dc\u53ea\u6709")){ temp = "\u548c\u4e86\u3057\u307e\u3057\u305f\u304c\u3001\u3042\u306a\u305f\u306e\u7ffb\u6570\u306f XX \u3057\u304b\u3042\u308a\u307e\u305b\u3093\u3002"; }
			else if (temp.equals("\u4e0d\u80fd\u98df\u7cca\u3002\u7cca\u724c\u6700\u4f4e\u8981\u6c42\u70ba")){ temp = "\u548c\u4e86\u3067\u304d\u307e\u305b\u3093\u3002 XX \u304c\u5fc5\u8981\u3067\u3059\u3002"; }
			else if (temp.equals("\u9023\u7dda\u4e2d\u65b7\uff0c\u904a\u6232\u7d50\u675f")){ temp = "\u63a5\u7d9a\u304c\u5207\u65ad\u3055\u308c\u307e\u3057\u305f\u3002"; }
			else if (temp.equals("(\u4e0d\u8a08\u82b1\u724c\u756a\u6578)")){ temp = "\uff08\u82b1\u724c\u4ee5\u5916\u306e\u7ffb\u6570\uff09"; }
			else if (temp.equals("\u7e7c\u7e8c\u904a\u6232\uff1f")){ temp = "\u30b2\u30fc\u30e0\u3092\u7d9a\u3051\u307e\u3059\u304b\uff1f"; }
			else if (temp.equals("\u7e3e\u5206\u699c")){ temp = "\u30b9\u30b3\u30a2"; }
			else if (temp.equals("\u6c92\u6709\u7d00\u9304")){ temp = "\u8a18\u9332\u304c\u3042\u308a\u307e\u305b\u3093"; }
			else if (temp.equals("\u76e4")){ temp = "\u5c40"; }
			else if (temp.equals("\u672c\u5c40\u7d50\u675f")){ temp = "\u7d50\u679c"; }
			else if (temp.equals("\u500b")){ temp = " x "; }
			else if (temp.equals("\u724c\u578b\u7d00\u9304")){ temp = "\u5f79\u306e\u8a18\u9332"; }
			else if (temp.equals("\u80e1\u724c\u756a\u6578\u7d71\u8a08")){ temp = "\u30b9\u30b3\u30a2\u306e\u8a18\u9332"; }
			else if (temp.equals("\u73a9\u5bb6\u540d\u5b57")){ temp = "\u30d7\u30ec\u30a4\u30e4\u30fc\u306e\u540d\u524d"; }
			else if (temp.equals("\u81ea\u52d5\u6478\u724c")){ temp = "\u81ea\u52d5\u30c4\u30e2"; }
			else if (temp.equals("\u52d5\u756b\u6548\u679c")){ temp = "\u30a2\u30cb\u30e1\u30fc\u30b7\u30e7\u30f3"; }
			else if (temp.equals("\u97f3\u6548")){ temp = "\u30b5\u30a6\u30f3\u30c9\u30a8\u30d5\u30a7\u30af\u30c8"; }
			else if (temp.equals("\u9ebb\u96c0\u724c\u98a8\u683c")){ temp = "\u9ebb\u96c0\u724c\u306e\u30b9\u30bf\u30a4\u30eb"; }
			else if (temp.equals("\u982d\u50cf")){ temp = "\u30ad\u30e3\u30e9\u30af\u30bf\u30fc"; }
			else if (temp.equals("\u756b\u9762\u986f\u793a\u65b9\u5411")){ temp = "\u753b\u9762\u306e\u65b9\u5411"; }
			else if (temp.equals("\u8a9e\u8a00")){ temp = "\u8a00\u8a9e"; }
			else if (temp.equals("\u96c0\u53cb\u9ebb\u96c0")){ temp = "\u96c0\u53cb\u9ebb\u96c0"; }
			else if (temp.equals("\u7e7c\u7e8c\u904a\u6232")){ temp = "\u30b2\u30fc\u30e0\u3092\u7d9a\u3051\u308b"; }
			else if (temp.equals("\u958b\u59cb\u65b0\u904a\u6232")){ temp = "\u65b0\u3057\u3044\u30b2\u30fc\u30e0\u3092\u958b\u59cb"; }
			else if (temp.equals("\u96e2\u958b\u904a\u6232")){ temp = "\u30b2\u30fc\u30e0\u3092\u7d42\u4e86\u3057\u307e\u3059\u304b"; }
			else if (temp.equals("\u8fd4\u56de\u4e3b\u756b\u9762")){ temp = "\u30bf\u30a4\u30c8\u30eb\u753b\u9762\u306b\u623b\u308b"; }
			else if (temp.equals("\u898f\u5247")){ temp = "\u30eb\u30fc\u30eb"; }
			else if (temp.equals("\u724c\u578b")){ temp = "\u5f79"; }
			else if (temp.equals("\u95dc\u65bc")){ temp = "About"; }
			else if (temp.equals("\u958b\u59cb")){ temp = "\u30b9\u30bf\u30fc\u30c8"; }
			else if (temp.equals("\u5c0f\u7d71\u8a08")){ temp = "\u30c7\u30fc\u30bf"; }
			else if (temp.equals("\u8a2d\u5b9a")){ temp = "\u8a2d\u5b9a"; }
			else if (temp.equals("\u904a\u6232\u898f\u5247")){ temp = "\u904a\u3073\u65b9"; }
			else if (temp.equals("\u7248\u672c")){ temp = "\u30d0\u30fc\u30b8\u30e7\u30f3"; }
			else if (temp.equals("\u7db2\u8def\u6a21\u5f0f")){ temp = "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30e2\u30fc\u30c9"; }
			else if (temp.equals("\u88dd\u7f6e\u6e05\u55ae")){ temp = "\u30c7\u30d0\u30a4\u30b9\u30ea\u30b9\u30c8"; }
			else if (temp.equals("\u672a\u80fd\u555f\u52d5\u85cd\u7259\u88dd\u7f6e")){ temp = "Bluetooth\u30c7\u30d0\u30a4\u30b9\u3092\u8d77\u52d5\u3067\u304d\u307e\u305b\u3093"; }
			else if (temp.equals("\u88dd\u7f6e\u76ee\u524d\u5df2\u5728\u53ef\u88ab\u5075\u6e2c\u72c0\u614b")){ temp = "\u30c7\u30d0\u30a4\u30b9\u306f\u3059\u3067\u306b\u767a\u898b\u53ef\u80fd\u3067\u3059"; }
			else if (temp.equals("\u7b49\u5f85\u5176\u4ed6\u88dd\u7f6e\u9023\u7dda")){ temp = "\u63a5\u7d9a\u3092\u5f85\u3063\u3066\u3044\u307e\u3059"; }
			else if (temp.equals("\u505c\u6b62\u7b49\u5019")){ temp = "\u5f85\u6a5f\u3092\u4e2d\u6b62\u3059\u308b"; }
			else if (temp.equals("\u7b49\u5019\u72c0\u614b\u4e2d\u4e0d\u80fd\u4e3b\u52d5\u9023\u63a5\u5176\u4ed6\u88dd\u7f6e")){ temp = "\u63a5\u7d9a\u5f85\u6a5f\u4e2d\u306e\u305f\u3081\u4ed6\u306e\u30c7\u30d0\u30a4\u30b9\u306f\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093"; }
			else if (temp.equals("\u5075\u6e2c\u72c0\u80fd\u4e2d\u4e0d\u80fd\u9023\u7dda")){ temp = "\u30b9\u30ad\u30e3\u30f3\u4e2d\u306f\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093"; }
			else if (temp.equals("\u9023\u63a5\u5230")){ temp = "XX \u306b\u63a5\u7d9a\u3067\u3059\u304b"; }
			else if (temp.equals("\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "\u30da\u30a2\u30ea\u30f3\u30b0\u3057\u305f\u30c7\u30d0\u30a4\u30b9"; }
			else if (temp.equals("\u9023\u7dda\u5931\u6557")){ temp = "\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093"; }
			else if (temp.equals("\u5df2\u53d6\u6d88")){ temp = "\u4e2d\u6b62\u3057\u307e\u3057\u305f"; }
			else if (temp.equals("\u5075\u6e2c\u4e2d")){ temp = "\u691c\u7d22\u4e2d"; }
			else if (temp.equals("\u505c\u6b62\u5075\u6e2c")){ temp = "\u691c\u7d22\u3092\u4e2d\u6b62"; }
			else if (temp.equals("\u4e3b\u6301")){ temp = "\u30db\u30b9\u30c8"; }
			else if (temp.equals("\u8cd3\u5ba2")){ temp = "\u30b2\u30b9\u30c8"; }
			else if (temp.equals("\u958b\u59cb")){ temp = "\u30b9\u30bf\u30fc\u30c8"; }
			else if (temp.equals("\u96e2\u958b")){ temp = "\u7d42\u4e86"; }
			else if (temp.equals("\u53d6\u6d88\u9023\u7dda")){ temp = "\u63a5\u7d9a\u3092\u53d6\u308a\u6d88\u3059"; }
			else if (temp.equals("\u4f7f\u88dd\u7f6e\u53ef\u88ab\u5075\u6e2c")){ temp = "\u30c7\u30d0\u30a4\u30b9\u3092\u767a\u898b\u53ef\u80fd\u306b\u3059\u308b"; }
			else if (temp.equals("\u5075\u6e2c\u65b0\u88dd\u7f6e")){ temp = "\u65b0\u3057\u3044\u30c7\u30d0\u30a4\u30b9\u3092\u691c\u7d22"; }
			else if (temp.equals("\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "\u30da\u30a2\u30ea\u30f3\u30b0\u3057\u305f\u30c7\u30d0\u30a4\u30b9"; }
			else if (temp.equals("\u6c92\u6709\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "\u30da\u30a2\u30ea\u30f3\u30b0\u3057\u305f\u30c7\u30d0\u30a4\u30b9\u304c\u3042\u308a\u307e\u305b\u3093"; }
			else if (temp.equals("\u6c92\u6709\u5176\u4ed6\u65b0\u88dd\u7f6e")){ temp = "\u65b0\u3057\u3044\u30c7\u30d0\u30a4\u30b9\u306f\u3042\u308a\u307e\u305b\u3093"; }
			else if (temp.equals("\u4e3b\u6301\u904a\u6232")){ temp = "\u30b2\u30fc\u30e0\u3092\u4e3b\u50ac\u3059\u308b"; }
			else if (temp.equals("\u65b0\u88dd\u7f6e")){ temp = "\u65b0\u3057\u3044\u30c7\u30d0\u30a4\u30b9"; }
			else if (temp.equals("\u9023\u63a5\u4f3a\u670d\u5668")){ temp = "\u30b5\u30fc\u30d0\u30fc\u306b\u63a5\u7d9a"; }
			else if (temp.equals("\u9023\u7dda")){ temp = "\u63a5\u7d9a"; }
			else if (temp.equals("\u9023\u7dda\u5df2\u4e2d\u65b7")){ temp = "\u63a5\u7d9a\u3092\u4e2d\u65ad\u3057\u307e\u3057\u305f"; }
			else if (temp.equals("\u5df2\u9023\u7dda\u7684\u73a9\u5bb6")){ temp = "\u30d7\u30ec\u30a4\u30e4\u30fc\u306b\u63a5\u7d9a\u3057\u307e\u3057\u305f"; }
			else if (temp.equals("\u8acb\u8f38\u5165Game Key")){ temp = "\u30b2\u30fc\u30e0\u306eKey\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044"; }
			else if (temp.equals("\u8a2d\u7acb\u904a\u6232\u5bc6\u78bc(\u53ef\u7559\u7a7a)")){ temp = "\u30b2\u30fc\u30e0\u306b\u53c2\u52a0\u3059\u308b\u305f\u3081\u306e\u30d1\u30b9\u30ef\u30fc\u30c9\uff08\u7701\u7565\u53ef\uff09"; }
			else if (temp.equals("\u5bc6\u78bc")){ temp = "\u30d1\u30b9\u30ef\u30fc\u30c9"; }
			else if (temp.equals("\u5bc6\u78bc\u5df2\u50b3\u9001\u81f3\u526a\u8cbc\u7c3f")){ temp = "Password copied to clipboard."; }
			else if (temp.equals("Game Key\u5df2\u50b3\u81f3\u526a\u8cbc\u7c3f")){ temp = "Game Key copied to clipboard."; }
			else if (temp.equals("\u904a\u6232\u5bc6\u78bc(\u5982\u6709)")){ temp = "\u30db\u30b9\u30c8\u306e\u30d1\u30b9\u30ef\u30fc\u30c9\uff08\u8a2d\u5b9a\u3057\u305f\u5834\u5408\uff09"; }
			else if (temp.equals("\u8a2d\u5b9aIP\u5730\u5740")){ temp = "IP\u30a2\u30c9\u30ec\u30b9\u3092\u8a2d\u5b9a"; }
			else if (temp.equals("\u932f\u8aa4\u7684IP\u5730\u5740")){ temp = "IP\u30a2\u30c9\u30ec\u30b9\u304c\u7121\u52b9\u3067\u3059"; }
			else if (temp.equals("\u6c92\u6709\u53ef\u7528\u9023\u7dda")){ temp = "\u63a5\u7d9a\u5148\u304c\u3042\u308a\u307e\u305b\u3093"; }
			else if (temp.equals("IP\u5730\u5740")){ temp = "IP\u30a2\u30c9\u30ec\u30b9"; }
			else if (temp.equals("\u4f3a\u670d\u5668")){ temp = "\u30b5\u30fc\u30d0\u30fc"; }
			else if (temp.equals("\u904a\u6232\u6a21\u5f0f")){ temp = "\u30b2\u30fc\u30e0\u30e2\u30fc\u30c9"; }
			else if (temp.equals("\u672c\u6a5f\u904a\u6232")){ temp = "\u30aa\u30d5\u30e9\u30a4\u30f3\u30b2\u30fc\u30e0"; }
			else if (temp.equals("\u9023\u7dda: \u85cd\u7259")){ temp = "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af: Bluetooth"; }
			else if (temp.equals("\u9023\u7dda: \u7db2\u8def")){ temp = "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af: LAN/TCP"; }
			else if (temp.equals("\u9023\u7dda: \u4f3a\u670d\u5668")){ temp = "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af: \u30b5\u30fc\u30d0\u30fc"; }
			else if (temp.equals("\u5206\u4eab\u622a\u5716")){ temp = "\u30b9\u30af\u30ea\u30fc\u30f3\u30b7\u30e7\u30c3\u30c8\u3092\u5171\u6709"; }
			else if (temp.equals("\u622a\u5716\u5931\u6557")){ temp = "\u30ad\u30e3\u30d7\u30c1\u30e3\u30fc\u306b\u5931\u6557\u3057\u307e\u3057\u305f"; }
			else if (temp.equals("\u592a\u591a\u6a94\u6848")){ temp = "\u30d5\u30a1\u30a4\u30eb\u304c\u591a\u3059\u304e\u307e\u3059"; }
			else if (temp.equals("\u622a\u5716\u5df2\u5132\u5b58\u81f3")){ temp = "XX \u306b\u4fdd\u5b58\u3057\u307e\u3057\u305f"; }
			else if (temp.equals("\u5ee3\u544a\u652f\u6301\u7248")){ temp = "Ad-supported"; }
			else if (temp.equals("\u724c\u578b\u7d00\u9304")){ temp = "\u5f79\u306e\u8a18\u9332"; }
			else if (temp.equals("\u756a\u6578\u7d71\u8a08")){ temp = "\u5f97\u70b9\u30c7\u30fc\u30bf"; }
			else if (temp.equals("\u5e6b\u52a9")){ temp = "\u30d8\u30eb\u30d7"; }
			else if (temp.equals("\u5347\u7d1a\u4e86")){ temp = "\u30ec\u30d9\u30eb\u30a2\u30c3\u30d7"; }
			else if (temp.equals("\u5c0f\u7d71\u8a08\u53ea\u9650\u672c\u6a5f\u904a\u6232")){ temp = "\u30aa\u30d5\u30e9\u30a4\u30f3\u30b2\u30fc\u30e0\u306e\u30c7\u30fc\u30bf"; }
			else if (temp.equals("\u6b64\u529f\u80fd\u9700\u8981Android 2.1\u6216\u4ee5\u4e0a")){ temp = "\u3053\u306e\u6a5f\u80fd\u306b\u306fAndroid2.1\u4ee5\u4e0a\u304c\u5fc5\u8981\u3067\u3059"; }
			else if (temp.equals("\u4e0d\u8981\u986f\u793a\u52d5\u756b\u89d2\u8272")){ temp = "\u30ad\u30e3\u30e9\u30af\u30bf\u30fc\u3092\u8868\u793a\u3057\u306a\u3044"; }
			else if (temp.equals("\u8cfc\u8cb7\u5b8c\u5168\u7248")){ temp = "\u30d5\u30eb\u30d0\u30fc\u30b8\u30e7\u30f3\u3092\u8cfc\u5165"; }
			else if (temp.equals("Free\u7248\u53ea\u8a18\u9304\u81f3\u4e00\u661f\u7d1a")){ temp = "(\u30d5\u30ea\u30fc\u30d0\u30fc\u30b8\u30e7\u30f3\u3067\u306f\u30ec\u30d9\u30eb1\u306e\u30c7\u30fc\u30bf\u3057\u304b\u8a18\u9332\u3067\u304d\u307e\u305b\u3093)"; }
			else if (temp.equals("\u8f15\u6383\u51fa\u724c")){ temp = "\u30c9\u30e9\u30c3\u30b0\u3057\u3066\u6368\u3066\u308b"; }
			else if (temp.equals("\u6bcf\u5c40\u76e4\u6578")){ temp = "\u30b2\u30fc\u30e0\u306e\u5c40\u6570"; }
			else if (temp.equals("\u8d77\u80e1\u756a\u6578")){ temp = "\u548c\u4e86\u306b\u5fc5\u8981\u306a\u7ffb\u6570"; }
			else if (temp.equals("\u7a4d\u5206\u6a21\u5f0f")){ temp = "\u30a8\u30f3\u30c9\u30ec\u30b9\u30e2\u30fc\u30c9"; }
			else if (temp.equals("\u4ee5\u5168\u5c4f\u5e55\u9032\u884c\u6e38\u6232")){ temp = "\u30d5\u30eb\u30b9\u30af\u30ea\u30fc\u30f3\u30e2\u30fc\u30c9"; }
			else if (temp.equals("\u6e05\u9664\u6e38\u6232\u8a18\u9304")){ temp = "\u30b2\u30fc\u30e0\u306e\u8a18\u9332\u3092\u6d88\u53bb"; }
			else if (temp.equals("\u8a18\u9304\u6e05\u9664\u5f8c\u5c07\u4e0d\u80fd\u5fa9\u539f\uff0c\u4f60\u662f\u5426\u8981\u78ba\u5b9a")){ temp = "\u30b2\u30fc\u30e0\u306e\u8a18\u9332\u3092\u6d88\u53bb\u3059\u308b\u3068\u5143\u306b\u623b\u305b\u307e\u305b\u3093\u3002\u6d88\u53bb\u3057\u307e\u3059\u304b"; }
			else if (temp.equals("\u8a18\u9304\u5df2\u6e05\u9664")){ temp = "\u6d88\u53bb\u3057\u307e\u3057\u305f"; }
			else if (temp.equals("\u78ba\u5b9a\u522a\u9664")){ temp = "\u6d88\u53bb\u3092\u78ba\u5b9a\u3057\u307e\u3059\u304b"; }
			else if (temp.equals("\u8a2d\u5b9a\u9023\u7dda")){ temp = "\u63a5\u7d9a\u3092\u8a2d\u5b9a\u3059\u308b"; }
			else if (temp.equals("\u5225\u540d")){ temp = "\u5225\u540d"; }
			else if (temp.equals("\u5132\u5b58\u53ca\u96e2\u958b")){ temp = "\u4fdd\u5b58\u3057\u3066\u7d42\u4e86"; }
			else if (temp.equals("\u7d66\u6211\u5011\u4e00\u500b Facebook\"\u8b9a\"\uff1f\n(\u7db2\u9801\u958b\u555f\u5f8c\u8acb\u6309\u4e00\u4e0b\u9801\u4e0a\u7684\"\u8b9a\"\u6309\u9215\u65b9\u70ba\u5b8c\u6210)")){ temp = "Facebook\u3067\u201c\u3044\u3044\u306d\uff01\u201d\u3068\u7d39\u4ecb\u3057\u3066\u304f\u3060\u3055\u3044\uff01\n\uff08Facebook\u306e\u96c0\u53cb\u9ebb\u96c0\u306e\u30da\u30fc\u30b8\u3067\u201c\u3044\u3044\u306d\uff01\u201d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\uff09"; }
			else if (temp.equals("\u5feb\u901f\u6307\u5357")){ temp = "\u30af\u30a4\u30c3\u30af\u30b9\u30bf\u30fc\u30c8"; }
			else if (temp.equals("\u5708\u6578")){ temp = "Rounds per Game"; }
			else if (temp.equals("\u904e\u6c34")){ temp = "\u30d1\u30b9"; }
			else if (temp.equals("\u5708long")){ temp = "Rounds"; }
			else if (temp.equals("\u5df2\u6253\u51fa\u7684\u724c")){ temp = "\u6cb3\u306e\u724c"; }
			else if (temp.equals("\u80cc\u666f")){ temp = "\u58c1\u7d19"; }
			else if (temp.equals("\u767c\u8868\u8a55\u5206\uff0c\u9001\u4f60\u591a\u500b\u65b0\u80cc\u666f\uff01\u73fe\u5728\u5c31\u70ba\u96c0\u53cb\u9ebb\u96c0\u8a55\u5206\u55ce\uff1f")){ temp = "Submit your rating and get extra wallpapers! Proceed?"; }
			else if (temp.equals("\u9ebb\u96c0\u724c\u984f\u8272")){ temp = "\u9ebb\u96c0\u724c\u306e\u984f\u8272"; }
			else if (temp.equals("\u904a\u6232\u8cc7\u8a0a")){ temp = "Info"; }
			else if (temp.equals("\u80e1\u724c\u63d0\u793a")){ temp = "\u548c\u4e86\u724c\u30d2\u30f3\u30c8"; }			
			else if (temp.equals("\u653e\u5927\u5716\u50cf")){ temp = "Stretch Images"; }
			else if (temp.equals("\u4ee5\u652f\u6301\u9ad8\u6e05\u88dd\u7f6e")){ temp = "To support HD devices"; }
		}
		// French
		else if (GameSettings.language == 5) {
			// French chain. Unlike the English and Japanese chains, it maps the exp variants of
			// the win keys separately from the plain keys, giving them their own wording. It is
			// also the only chain with an entry for the literal Free Version caption.
			if (temp.equals("\u6478\u724c")){ temp = "Piocher"; }
			else if (temp.equals("\u6253\u724c")){ temp = "Jeter"; }
			else if (temp.equals("\u653e\u68c4")){ temp = "Passer"; }
			else if (temp.equals("\u4e0a")){ temp = "Chow"; }
			else if (temp.equals("\u78b0")){ temp = "Pung"; }
			else if (temp.equals("\u69d3")){ temp = "Kong"; }
			else if (temp.equals("\u6436\u69d3")){ temp = "Voler"; }
			else if (temp.equals("\u81ea\u6478")){ temp = "Gagner"; }
			else if (temp.equals("\u98df\u7cca")){ temp = "Gagner"; }
			else if (temp.equals("\u81ea\u6478exp")){ temp = "Gagn\u00e9"; }
			else if (temp.equals("\u98df\u7ccaexp")){ temp = "Gagn\u00e9"; }
			else if (temp.equals("\u807d\u724c")){ temp = "Ready"; }
			else if (temp.equals("\u7e7c\u7e8c")){ temp = "Suivant"; }
			else if (temp.equals("\u8a73\u60c5")){ temp = "D\u00e9tails"; }
			else if (temp.equals("\u724c\u7246")){ temp = "Mur"; }
			else if (temp.equals("\u5708")){ temp = ""; }
			else if (temp.equals("\u6771")){ temp = "E."; }
			else if (temp.equals("\u5357")){ temp = "S."; }
			else if (temp.equals("\u897f")){ temp = "O."; }
			else if (temp.equals("\u5317")){ temp = "N."; }
			else if (temp.equals("\u88dc\u724c")){ temp = "Piocher"; } 
			else if (temp.equals("\u88dc\u82b1")){ temp = "Fleur"; } 
			else if (temp.equals("\u82b1\u7cca")){ temp = "Gagner"; }
			else if (temp.equals("\u82b1\u7ccaexp")){ temp = "Gagn\u00e9"; }
			else if (temp.equals("\u51fa\u6c96")){ temp = "Jet\u00e9"; }
			else if (temp.equals("\u8d77\u838a")){ temp = "Start"; }
			else if (temp.equals("\u838a")){ temp = "D."; }
			else if (temp.equals("\u9023")){ temp = "C."; }
			else if (temp.equals("\u53d6\u6d88")){ temp = "Annuler"; }
			else if (temp.equals("\u8acb\u9078\u64c7\u7d44\u5408")){ temp = "Choisir une combinaison"; }
			else if (temp.equals("\u7565\u904e")){ temp = "Passer"; }
			else if (temp.equals("\u662f")){ temp = "Oui"; }
			else if (temp.equals("\u5426")){ temp = "Non"; }
			else if (temp.equals("\u597d")){ temp = "Ok"; }
			else if (temp.equals("\u6293\u5716")){ temp = "Capture"; }
			else if (temp.equals("\u95dc\u9589")){ temp = "Fermer"; }
			else if (temp.equals("\u5206\u4eab")){ temp = "Partager"; }
			else if (temp.equals("\u4f60")){ temp = "Vous"; }
			else if (temp.equals("\u4e0a\u5bb6")){ temp = "Gauche"; }
			else if (temp.equals("\u5c0d\u5bb6")){ temp = "En face"; }
			else if (temp.equals("\u4e0b\u5bb6")){ temp = "Droite"; }
			else if (temp.equals("\u8352\u724c")){ temp = "Partie nulle"; }
			else if (temp.equals("\u756a")){ temp = " pt"; }
			else if (temp.equals("\u7d50\u7b97")){ temp = "Score"; }
			else if (temp.equals("\u98df\u7ccalong")){ temp = "Par d\u00e9fausse "; }
			else if (temp.equals("\u81ea\u6478long")){ temp = "Tir\u00e9e soi-m\u00eame "; }
			else if (temp.equals("\u68c4\u6b64\u724c\u5f8c\u53eb\u7cca")){ temp = "Victoire avec"; }
			else if (temp.equals("\u96d6\u7136\u7cca\u724c\u6210\u7acb\uff0c\u53ef\u60dc\u53ea\u6709")){ temp = "Mais votre main ne vaut que"; }
			else if (temp.equals("\u4e0d\u80fd\u98df\u7cca\u3002\u7cca\u724c\u6700\u4f4e\u8981\u6c42\u70ba")){ temp = "Impossible de d\u00e9clarer un main gagnante. Requis :"; }
			else if (temp.equals("\u9023\u7dda\u4e2d\u65b7\uff0c\u904a\u6232\u7d50\u675f")){ temp = "Connexion perdue !"; }
			else if (temp.equals("(\u4e0d\u8a08\u82b1\u724c\u756a\u6578)")){ temp = " (Sans les pts des fleurs)"; }
			else if (temp.equals("\u7e7c\u7e8c\u904a\u6232\uff1f")){ temp = "Reprendre le jeu sauvegarde ?"; }
			else if (temp.equals("\u7e3e\u5206\u699c")){ temp = "Score"; }
			else if (temp.equals("\u6c92\u6709\u7d00\u9304")){ temp = "Aucun enregistrement"; }
			else if (temp.equals("\u76e4")){ temp = "Mains"; }
			else if (temp.equals("\u672c\u5c40\u7d50\u675f")){ temp = "R\u00e9sultat final"; }
			else if (temp.equals("\u500b")){ temp = " x "; }
			else if (temp.equals("\u724c\u578b\u7d00\u9304")){ temp = "Combinaisons"; }
			else if (temp.equals("\u80e1\u724c\u756a\u6578\u7d71\u8a08")){ temp = "Scores"; }
			else if (temp.equals("\u73a9\u5bb6\u540d\u5b57")){ temp = "Nom du joueur"; }
			else if (temp.equals("\u81ea\u52d5\u6478\u724c")){ temp = "Piocher automatiquement"; }
			else if (temp.equals("\u52d5\u756b\u6548\u679c")){ temp = "Animations"; }
			else if (temp.equals("\u97f3\u6548")){ temp = "Effets sonores"; }
			else if (temp.equals("\u9ebb\u96c0\u724c\u98a8\u683c")){ temp = "Style des tuiles"; }
			else if (temp.equals("\u982d\u50cf")){ temp = "Personnage"; }
			else if (temp.equals("\u756b\u9762\u986f\u793a\u65b9\u5411")){ temp = "Orientation de l'\u00e9cran"; }
			else if (temp.equals("\u8a9e\u8a00")){ temp = "Langue"; }
			else if (temp.equals("\u96c0\u53cb\u9ebb\u96c0")){ temp = "Mahjong & Amis"; }
			else if (temp.equals("\u7e7c\u7e8c\u904a\u6232")){ temp = "Reprendre le jeu"; }
			else if (temp.equals("\u958b\u59cb\u65b0\u904a\u6232")){ temp = "Nouveau le jeu"; }
			else if (temp.equals("\u96e2\u958b\u904a\u6232")){ temp = "Quitter le jeu"; }
			else if (temp.equals("\u8fd4\u56de\u4e3b\u756b\u9762")){ temp = "Retour \u00e0 l'accueil"; }
			else if (temp.equals("\u898f\u5247")){ temp = "R\u00e8gles du jeu"; }
			else if (temp.equals("\u724c\u578b")){ temp = "Combinaisons"; }
			else if (temp.equals("\u95dc\u65bc")){ temp = "A propos de ..."; }
			else if (temp.equals("\u958b\u59cb")){ temp = "Jouer"; }
			else if (temp.equals("\u5c0f\u7d71\u8a08")){ temp = "Statistiques"; }
			else if (temp.equals("\u8a2d\u5b9a")){ temp = "Param\u00e8tres"; }
			else if (temp.equals("\u904a\u6232\u898f\u5247")){ temp = "Comment jouer"; }
			else if (temp.equals("\u7248\u672c")){ temp = "Version"; }
			else if (temp.equals("\u7db2\u8def\u6a21\u5f0f")){ temp = "Mode r\u00e9seau"; }
			else if (temp.equals("\u88dd\u7f6e\u6e05\u55ae")){ temp = "Liste des appareils"; }
			else if (temp.equals("\u672a\u80fd\u555f\u52d5\u85cd\u7259\u88dd\u7f6e")){ temp = "Impossible d'initialiser le p\u00e9riph\u00e9rique Bluetooth"; }
			else if (temp.equals("\u88dd\u7f6e\u76ee\u524d\u5df2\u5728\u53ef\u88ab\u5075\u6e2c\u72c0\u614b")){ temp = "L'appareil est d\u00e9j\u00e0 Identifiable"; }
			else if (temp.equals("\u7b49\u5f85\u5176\u4ed6\u88dd\u7f6e\u9023\u7dda")){ temp = "Attente de connexion"; }
			else if (temp.equals("\u505c\u6b62\u7b49\u5019")){ temp = "Arr\u00eater l'h\u00e9bergement"; }
			else if (temp.equals("\u7b49\u5019\u72c0\u614b\u4e2d\u4e0d\u80fd\u4e3b\u52d5\u9023\u63a5\u5176\u4ed6\u88dd\u7f6e")){ temp = "Connexion impossible lors de l'attente de connexion"; }
			else if (temp.equals("\u5075\u6e2c\u72c0\u80fd\u4e2d\u4e0d\u80fd\u9023\u7dda")){ temp = "Connexion impossible lors du balayage"; }
			else if (temp.equals("\u9023\u63a5\u5230")){ temp = "Connexion avec"; }
			else if (temp.equals("\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "Appareils appair\u00e9s"; }
			else if (temp.equals("\u9023\u7dda\u5931\u6557")){ temp = "Impossible d'\u00e9tablir une connexion"; }
			else if (temp.equals("\u5df2\u53d6\u6d88")){ temp = "Annul\u00e9"; }
			else if (temp.equals("\u5075\u6e2c\u4e2d")){ temp = "Balayage"; }
			else if (temp.equals("\u505c\u6b62\u5075\u6e2c")){ temp = "Arr\u00eater le balayage"; }
			else if (temp.equals("\u4e3b\u6301")){ temp = "H\u00f4te"; }
			else if (temp.equals("\u8cd3\u5ba2")){ temp = "Invit\u00e9"; }
			else if (temp.equals("\u958b\u59cb")){ temp = "D\u00e9marrer"; }
			else if (temp.equals("\u96e2\u958b")){ temp = "Quitter"; }
			else if (temp.equals("\u53d6\u6d88\u9023\u7dda")){ temp = "Annuler la connexion"; }
			else if (temp.equals("\u4f7f\u88dd\u7f6e\u53ef\u88ab\u5075\u6e2c")){ temp = "Rendre l'appareil Identifiable"; }
			else if (temp.equals("\u5075\u6e2c\u65b0\u88dd\u7f6e")){ temp = "Recherche d'appareils"; }
			else if (temp.equals("\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "Appareils appair\u00e9s"; }
			else if (temp.equals("\u6c92\u6709\u5df2\u914d\u5c0d\u7684\u88dd\u7f6e")){ temp = "Pas d'appareils appair\u00e9s"; }
			else if (temp.equals("\u6c92\u6709\u5176\u4ed6\u65b0\u88dd\u7f6e")){ temp = "Pas de nouveaux appareils"; }
			else if (temp.equals("\u4e3b\u6301\u904a\u6232")){ temp = "H\u00e9berger un jeu"; }
			else if (temp.equals("\u65b0\u88dd\u7f6e")){ temp = "Nouveaux appareils"; }
			else if (temp.equals("\u9023\u63a5\u4f3a\u670d\u5668")){ temp = "Connexion au serveur"; }
			else if (temp.equals("\u9023\u7dda")){ temp = "Se Connecter"; }
			else if (temp.equals("\u9023\u7dda\u5df2\u4e2d\u65b7")){ temp = "Se D\u00e9connecter"; }
			else if (temp.equals("\u5df2\u9023\u7dda\u7684\u73a9\u5bb6")){ temp = "Joueurs connect\u00e9s"; }
			else if (temp.equals("\u8acb\u8f38\u5165Game Key")){ temp = "Please enter the Game Key"; }
			else if (temp.equals("\u8a2d\u7acb\u904a\u6232\u5bc6\u78bc(\u53ef\u7559\u7a7a)")){ temp = "Mot de passe pour rejoindre le jeu (optionnel)"; }
			else if (temp.equals("\u5bc6\u78bc")){ temp = "Mot de passe"; }
			else if (temp.equals("\u5bc6\u78bc\u5df2\u50b3\u9001\u81f3\u526a\u8cbc\u7c3f")){ temp = "Password copied to clipboard."; }
			else if (temp.equals("Game Key\u5df2\u50b3\u81f3\u526a\u8cbc\u7c3f")){ temp = "Game Key copied to clipboard."; }
			else if (temp.equals("\u904a\u6232\u5bc6\u78bc(\u5982\u6709)")){ temp = "Mot de passe de l'h\u00f4te (si applicable)"; }
			else if (temp.equals("\u8a2d\u5b9aIP\u5730\u5740")){ temp = "Saisir l'adresse IP"; }
			else if (temp.equals("\u932f\u8aa4\u7684IP\u5730\u5740")){ temp = "Adresse IP invalide"; }
			else if (temp.equals("\u6c92\u6709\u53ef\u7528\u9023\u7dda")){ temp = "Pas de connexion"; }
			else if (temp.equals("IP\u5730\u5740")){ temp = "Adresse IP"; }
			else if (temp.equals("\u4f3a\u670d\u5668")){ temp = "Serveur"; }
			else if (temp.equals("\u904a\u6232\u6a21\u5f0f")){ temp = "Mode de jeu"; }
			else if (temp.equals("\u672c\u6a5f\u904a\u6232")){ temp = "Seul contre l'ordinateur"; }
			else if (temp.equals("\u9023\u7dda: \u85cd\u7259")){ temp = "R\u00e9seau Bluetooth"; }
			else if (temp.equals("\u9023\u7dda: \u7db2\u8def")){ temp = "R\u00e9seau TCP"; }
			else if (temp.equals("\u9023\u7dda: \u4f3a\u670d\u5668")){ temp = "R\u00e9seau Serveur"; }
			else if (temp.equals("\u5206\u4eab\u622a\u5716")){ temp = "Partager la capture d'\u00e9cran"; }
			else if (temp.equals("\u622a\u5716\u5931\u6557")){ temp = "Echec lors de la capture"; }
			else if (temp.equals("\u592a\u591a\u6a94\u6848")){ temp = "Trop de fichiers"; }
			else if (temp.equals("\u622a\u5716\u5df2\u5132\u5b58\u81f3")){ temp = "Captur\u00e9 en tant que"; }
			else if (temp.equals("\u5ee3\u544a\u652f\u6301\u7248")){ temp = "Ad-supported"; }
			else if (temp.equals("\u724c\u578b\u7d00\u9304")){ temp = "Combinaisons"; }
			else if (temp.equals("\u756a\u6578\u7d71\u8a08")){ temp = "Stats. Pts."; }
			else if (temp.equals("\u5e6b\u52a9")){ temp = "Aide"; }
			else if (temp.equals("\u5347\u7d1a\u4e86")){ temp = "Niveau sup\u00e9rieur"; }
			else if (temp.equals("\u5c0f\u7d71\u8a08\u53ea\u9650\u672c\u6a5f\u904a\u6232")){ temp = "Statistiques du jeu en local"; }
			else if (temp.equals("\u6b64\u529f\u80fd\u9700\u8981Android 2.1\u6216\u4ee5\u4e0a")){ temp = "Cette fonctionnalit\u00e9 requiert Android 2.1 ou mieux"; }
			else if (temp.equals("\u4e0d\u8981\u986f\u793a\u52d5\u756b\u89d2\u8272")){ temp = "Cacher les personnages"; }
			else if (temp.equals("\u8cfc\u8cb7\u5b8c\u5168\u7248")){ temp = "Acheter la version compl\u00e8te"; }
			else if (temp.equals("Free\u7248\u53ea\u8a18\u9304\u81f3\u4e00\u661f\u7d1a")){ temp = "(Les informations sont limit\u00e9s au premier niveau dans la version gratuite)"; }
			else if (temp.equals("\u8f15\u6383\u51fa\u724c")){ temp = "Glisser pour d\u00e9fausser la tuile"; }
			else if (temp.equals("\u6bcf\u5c40\u76e4\u6578")){ temp = "Manches par partie"; }
			else if (temp.equals("\u8d77\u80e1\u756a\u6578")){ temp = "Score minimum pour gagner"; }
			else if (temp.equals("\u7a4d\u5206\u6a21\u5f0f")){ temp = "Mode infini"; }
			else if (temp.equals("\u4ee5\u5168\u5c4f\u5e55\u9032\u884c\u6e38\u6232")){ temp = "Mode plein \u00e9cran"; }
			else if (temp.equals("Free Version")){ temp = "Version gratuite"; }
			else if (temp.equals("\u6e05\u9664\u6e38\u6232\u8a18\u9304")){ temp = "Effacer les donn\u00e9es de jeu"; }
			else if (temp.equals("\u8a18\u9304\u6e05\u9664\u5f8c\u5c07\u4e0d\u80fd\u5fa9\u539f\uff0c\u4f60\u662f\u5426\u8981\u78ba\u5b9a")){ temp = "Cette action ne peut pas \u00eatre annul\u00e9e, confirmer "; }
			else if (temp.equals("\u8a18\u9304\u5df2\u6e05\u9664")){ temp = "Donn\u00e9es effac\u00e9es"; }
			else if (temp.equals("\u78ba\u5b9a\u522a\u9664")){ temp = "Confirmer l'effacement "; }
			else if (temp.equals("\u8a2d\u5b9a\u9023\u7dda")){ temp = "Modifier la connexion"; }
			else if (temp.equals("\u5225\u540d")){ temp = "Alias"; }
			else if (temp.equals("\u5132\u5b58\u53ca\u96e2\u958b")){ temp = "Sauver et Quitter"; }
			else if (temp.equals("\u7d66\u6211\u5011\u4e00\u500b Facebook\"\u8b9a\"\uff1f\n(\u7db2\u9801\u958b\u555f\u5f8c\u8acb\u6309\u4e00\u4e0b\u9801\u4e0a\u7684\"\u8b9a\"\u6309\u9215\u65b9\u70ba\u5b8c\u6210)")){ temp = "Donnez nous un \"J'aime\" sur Facebook ?\n(Cliquez \"Oui\" puis merci de cliquer le bouton \"J'aime\" sur notre page Facebook)"; }
			else if (temp.equals("\u5feb\u901f\u6307\u5357")){ temp = "D\u00e9marrage rapide"; }
			else if (temp.equals("\u5708\u6578")){ temp = "Rounds per Game"; }
			else if (temp.equals("\u904e\u6c34")){ temp = "Passer"; }
			else if (temp.equals("\u5708long")){ temp = "Rounds"; }
			else if (temp.equals("\u5df2\u6253\u51fa\u7684\u724c")){ temp = "Discarded Tiles"; }
			else if (temp.equals("\u80cc\u666f")){ temp = "Fond d'\u00e9cran"; }
			else if (temp.equals("\u767c\u8868\u8a55\u5206\uff0c\u9001\u4f60\u591a\u500b\u65b0\u80cc\u666f\uff01\u73fe\u5728\u5c31\u70ba\u96c0\u53cb\u9ebb\u96c0\u8a55\u5206\u55ce\uff1f")){ temp = "Submit your rating and get extra wallpapers! Proceed?"; }
			else if (temp.equals("\u9ebb\u96c0\u724c\u984f\u8272")){ temp = "Couleur des tuiles"; }
			else if (temp.equals("\u904a\u6232\u8cc7\u8a0a")){ temp = "Game info"; }
			else if (temp.equals("\u80e1\u724c\u63d0\u793a")){ temp = "Winning Tiles Hint"; }			
			else if (temp.equals("\u653e\u5927\u5716\u50cf")){ temp = "Stretch Images"; }
			else if (temp.equals("\u4ee5\u652f\u6301\u9ad8\u6e05\u88dd\u7f6e")){ temp = "To support HD devices"; }
		}
		
		// The translated text, or the caption as given when no entry matched.
		return temp;
	}
	
	/**
	 * Translates a different vocabulary of hand names from the two-argument overload, keyed by
	 * Chinese text. Languages 1, 3 and 5 add a trailing space after the lookup whether or not an
	 * entry matched. Language 4 translates without adding one. Language 2 and unlisted settings
	 * return the name unchanged. Unlike the two-argument version, there is no count prefix.
	 */
	public static String localizeHandName(String hand) {
		if (GameSettings.language == 1) {
			// English
			if (hand.equals("四風會")) {
				hand = "Big Four Winds";
			} else if (hand.equals("大三元")) {
				hand = "Big Three Dragons";
			} else if (hand.equals("綠一色")) {
				hand = "All Greens";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "Nine Gates";
			} else if (hand.equals("四槓")) {
				hand = "Four Kongs";
			} else if (hand.equals("連七對")) {
				hand = "Seven Shifted Pairs";
			} else if (hand.equals("十三么")) {
				hand = "Thirteen Orphans";
			} else if (hand.equals("清么九")) {
				hand = "All Terminals";
			} else if (hand.equals("小四風會")) {
				hand = "Little Four Winds";
			} else if (hand.equals("小三元")) {
				hand = "Little Three Dragons";
			} else if (hand.equals("字一色")) {
				hand = "All Honor";
			} else if (hand.equals("四暗刻")) {
				hand = "Four Concealed Pungs";
			} else if (hand.equals("一色雙龍會")) {
				hand = "Pure Terminal Chows";
			} else if (hand.equals("一色四同順")) {
				hand = "Quadruple Chow";
			} else if (hand.equals("一色四節高")) {
				hand = "Four Pure Shifted Pungs";
			} else if (hand.equals("一色四步高")) {
				hand = "Four Pure Shifted Chows";
			} else if (hand.equals("三槓")) {
				hand = "Three Kongs";
			} else if (hand.equals("混么九")) {
				hand = "All Terminals and Honors";
			} else if (hand.equals("七對")) {
				hand = "Seven Pairs";
			} else if (hand.equals("七星不靠")) {
				hand = "Greater Honors and Knitted Tiles";
			} else if (hand.equals("全雙刻")) {
				hand = "All Even Pungs";
			} else if (hand.equals("清一色")) {
				hand = "Full Flush";
			} else if (hand.equals("一色三同順")) {
				hand = "Pure Triple Chow";
			} else if (hand.equals("一色三節高")) {
				hand = "Pure Shifted Pungs";
			} else if (hand.equals("全大")) {
				hand = "Upper Tiles";
			} else if (hand.equals("全中")) {
				hand = "Middle Tiles";
			} else if (hand.equals("全小")) {
				hand = "Lower Tiles";
			} else if (hand.equals("清龍")) {
				hand = "Pure Straight";
			} else if (hand.equals("三色雙龍會")) {
				hand = "Three-Suited Terminal Chows";
			} else if (hand.equals("一色三步高")) {
				hand = "Pure Shifted Chows";
			} else if (hand.equals("全帶五")) {
				hand = "All Fives";
			} else if (hand.equals("三同刻")) {
				hand = "Triple Pung";
			} else if (hand.equals("三暗刻")) {
				hand = "Three Concealed Pungs";
			} else if (hand.equals("全不靠")) {
				hand = "Lesser Honors and Knitted Tiles";
			} else if (hand.equals("組合龍")) {
				hand = "Knitted Straight";
			} else if (hand.equals("大於五")) {
				hand = "Upper Five";
			} else if (hand.equals("小於五")) {
				hand = "Lower Five";
			} else if (hand.equals("三風刻")) {
				hand = "Big Three Winds";
			} else if (hand.equals("花龍")) {
				hand = "Mixed Straight";
			} else if (hand.equals("推不倒")) {
				hand = "Reversible Tiles";
			} else if (hand.equals("三色三同順")) {
				hand = "Mixed Triple Chow";
			} else if (hand.equals("三色三節高")) {
				hand = "Mixed Shifted Pungs";
			} else if (hand.equals("無番和")) {
				hand = "Chicken Hand";
			} else if (hand.equals("妙手回春")) {
				hand = "Last Tile Draw";
			} else if (hand.equals("海底撈月")) {
				hand = "Last Tile Claim";
			} else if (hand.equals("槓上開花")) {
				hand = "Out with Replacement Tile";
			} else if (hand.equals("搶槓")) {
				hand = "Robbing The Kong";
			} else if (hand.equals("雙暗槓")) {
				hand = "Two Concealed Kongs";
			} else if (hand.equals("碰碰和")) {
				hand = "All Pungs";
			} else if (hand.equals("混一色")) {
				hand = "Half Flush";
			} else if (hand.equals("三色三步高")) {
				hand = "Mixed Shifted Chows";
			} else if (hand.equals("五門齊")) {
				hand = "All Types";
			} else if (hand.equals("全求人")) {
				hand = "Melded Hand";
			} else if (hand.equals("雙箭刻")) {
				hand = "Two Dragons Pungs";
			} else if (hand.equals("全帶么")) {
				hand = "Outside Hand";
			} else if (hand.equals("不求人")) {
				hand = "Fully Concealed Hand";
			} else if (hand.equals("雙槓")) {
				hand = "Two Melded Kongs";
			} else if (hand.equals("和絕張")) {
				hand = "Last Tile";
			} else if (hand.equals("箭刻")) {
				hand = "Dragon Pung";
			} else if (hand.equals("圈風刻")) {
				hand = "Prevalent Wind";
			} else if (hand.equals("門風刻")) {
				hand = "Seat Wind";
			} else if (hand.equals("門前清")) {
				hand = "Concealed Hand";
			} else if (hand.equals("平和")) {
				hand = "All Chows";
			} else if (hand.equals("四歸一")) {
				hand = "Tile Hog";
			} else if (hand.equals("雙同刻")) {
				hand = "Double Pung";
			} else if (hand.equals("雙暗刻")) {
				hand = "Two Concealed Pungs";
			} else if (hand.equals("暗槓")) {
				hand = "Concealed Kong";
			} else if (hand.equals("斷么")) {
				hand = "All Simples";
			} else if (hand.equals("一般高")) {
				hand = "Pure Double Chow";
			} else if (hand.equals("喜雙逢")) {
				hand = "Mixed Double Chow";
			} else if (hand.equals("連六")) {
				hand = "Short Straight";
			} else if (hand.equals("老少副")) {
				hand = "Two Terminal Chows";
			} else if (hand.equals("么九刻")) {
				hand = "Pung of Terminals or Honors";
			} else if (hand.equals("明槓")) {
				hand = "Melded Kong";
			} else if (hand.equals("缺一門")) {
				hand = "One Voided Suit";
			} else if (hand.equals("無字")) {
				hand = "No Honors";
			} else if (hand.equals("邊張")) {
				hand = "Edge Wait";
			} else if (hand.equals("坎張")) {
				hand = "Closed Wait";
			} else if (hand.equals("單調將")) {
				hand = "Single Waiting";
			} else if (hand.equals("自摸")) {
				hand = "Self-Drawn";
			} else if (hand.equals("花牌")) {
				hand = "Flower Tile";
			} else if (hand.equals("一炮雙響")) {
				hand = "Double-winner";
			} else if (hand.equals("一炮三響")) {
				hand = "Triple-winner";
			}
			// Added after the chain, so unmatched names get the space as well.
			hand = hand + " ";
		} else if (GameSettings.language == 3) {
			// simplified chinese
			if (hand.equals("四風會")) {
				hand = "四风会";
			} else if (hand.equals("大三元")) {
				hand = "大三元";
			} else if (hand.equals("綠一色")) {
				hand = "绿一色";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "九莲宝灯";
			} else if (hand.equals("四槓")) {
				hand = "四杠";
			} else if (hand.equals("連七對")) {
				hand = "连七对";
			} else if (hand.equals("十三么")) {
				hand = "十三么";
			} else if (hand.equals("清么九")) {
				hand = "清么九";
			} else if (hand.equals("小四風會")) {
				hand = "小四风会";
			} else if (hand.equals("小三元")) {
				hand = "小三元";
			} else if (hand.equals("字一色")) {
				hand = "字一色";
			} else if (hand.equals("四暗刻")) {
				hand = "四暗刻";
			} else if (hand.equals("一色雙龍會")) {
				hand = "一色双龙会";
			} else if (hand.equals("一色四同順")) {
				hand = "一色四同顺";
			} else if (hand.equals("一色四節高")) {
				hand = "一色四节高";
			} else if (hand.equals("一色四步高")) {
				hand = "一色四步高";
			} else if (hand.equals("三槓")) {
				hand = "三杠";
			} else if (hand.equals("混么九")) {
				hand = "混么九";
			} else if (hand.equals("七對")) {
				hand = "七对";
			} else if (hand.equals("七星不靠")) {
				hand = "七星不靠";
			} else if (hand.equals("全雙刻")) {
				hand = "全双刻";
			} else if (hand.equals("清一色")) {
				hand = "清一色";
			} else if (hand.equals("一色三同順")) {
				hand = "一色三同顺";
			} else if (hand.equals("一色三節高")) {
				hand = "一色三节高";
			} else if (hand.equals("全大")) {
				hand = "全大";
			} else if (hand.equals("全中")) {
				hand = "全中";
			} else if (hand.equals("全小")) {
				hand = "全小";
			} else if (hand.equals("清龍")) {
				hand = "清龙";
			} else if (hand.equals("三色雙龍會")) {
				hand = "三色双龙会";
			} else if (hand.equals("一色三步高")) {
				hand = "一色三步高";
			} else if (hand.equals("全帶五")) {
				hand = "全带五";
			} else if (hand.equals("三同刻")) {
				hand = "三同刻";
			} else if (hand.equals("三暗刻")) {
				hand = "三暗刻";
			} else if (hand.equals("全不靠")) {
				hand = "全不靠";
			} else if (hand.equals("組合龍")) {
				hand = "组合龙";
			} else if (hand.equals("大於五")) {
				hand = "大於五";
			} else if (hand.equals("小於五")) {
				hand = "小於五";
			} else if (hand.equals("三風刻")) {
				hand = "三风刻";
			} else if (hand.equals("花龍")) {
				hand = "花龙";
			} else if (hand.equals("推不倒")) {
				hand = "推不倒";
			} else if (hand.equals("三色三同順")) {
				hand = "三色三同顺";
			} else if (hand.equals("三色三節高")) {
				hand = "三色三节高";
			} else if (hand.equals("無番和")) {
				hand = "无番和";
			} else if (hand.equals("妙手回春")) {
				hand = "妙手回春";
			} else if (hand.equals("海底撈月")) {
				hand = "海底捞月";
			} else if (hand.equals("槓上開花")) {
				hand = "杠上开花";
			} else if (hand.equals("搶槓")) {
				hand = "抢杠";
			} else if (hand.equals("雙暗槓")) {
				hand = "双暗杠";
			} else if (hand.equals("碰碰和")) {
				hand = "碰碰和";
			} else if (hand.equals("混一色")) {
				hand = "混一色";
			} else if (hand.equals("三色三步高")) {
				hand = "三色三步高";
			} else if (hand.equals("五門齊")) {
				hand = "五门齐";
			} else if (hand.equals("全求人")) {
				hand = "全求人";
			} else if (hand.equals("雙箭刻")) {
				hand = "双箭刻";
			} else if (hand.equals("全帶么")) {
				hand = "全带么";
			} else if (hand.equals("不求人")) {
				hand = "不求人";
			} else if (hand.equals("雙槓")) {
				hand = "双杠";
			} else if (hand.equals("和絕張")) {
				hand = "和绝张";
			} else if (hand.equals("箭刻")) {
				hand = "箭刻";
			} else if (hand.equals("圈風刻")) {
				hand = "圈风刻";
			} else if (hand.equals("門風刻")) {
				hand = "门风刻";
			} else if (hand.equals("門前清")) {
				hand = "门前清";
			} else if (hand.equals("平和")) {
				hand = "平和";
			} else if (hand.equals("四歸一")) {
				hand = "四归一";
			} else if (hand.equals("雙同刻")) {
				hand = "双同刻";
			} else if (hand.equals("雙暗刻")) {
				hand = "双暗刻";
			} else if (hand.equals("暗槓")) {
				hand = "暗杠";
			} else if (hand.equals("斷么")) {
				hand = "断么";
			} else if (hand.equals("一般高")) {
				hand = "一般高";
			} else if (hand.equals("喜雙逢")) {
				hand = "喜双逢";
			} else if (hand.equals("連六")) {
				hand = "连六";
			} else if (hand.equals("老少副")) {
				hand = "老少副";
			} else if (hand.equals("么九刻")) {
				hand = "么九刻";
			} else if (hand.equals("明槓")) {
				hand = "明杠";
			} else if (hand.equals("缺一門")) {
				hand = "缺一门";
			} else if (hand.equals("無字")) {
				hand = "无字";
			} else if (hand.equals("邊張")) {
				hand = "边张";
			} else if (hand.equals("坎張")) {
				hand = "坎张";
			} else if (hand.equals("單調將")) {
				hand = "单调将";
			} else if (hand.equals("自摸")) {
				hand = "自摸";
			} else if (hand.equals("花牌")) {
				hand = "花牌";
			} else if (hand.equals("一炮雙響")) {
				hand = "一炮双响";
			} else if (hand.equals("一炮三響")) {
				hand = "一炮三响";
			}
			// Same trailing-space rule as the English branch.
			hand = hand + " ";
		} else if (GameSettings.language == 4) {
			// japanese
			if (hand.equals("四風會")) {
				// Several Japanese entries replace the name with entirely different characters
				// rather than converting its character forms. Unlike the other translating
				// branches, this one adds no trailing space.
				hand = "大四喜";
			} else if (hand.equals("大三元")) {
				hand = "大三元";
			} else if (hand.equals("綠一色")) {
				hand = "緑一色";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "九蓮宝燈";
			} else if (hand.equals("四槓")) {
				hand = "四槓子";
			} else if (hand.equals("連七對")) {
				hand = "連七対子";
			} else if (hand.equals("十三么")) {
				hand = "国士無双";
			} else if (hand.equals("清么九")) {
				hand = "清老頭";
			} else if (hand.equals("小四風會")) {
				hand = "小四喜";
			} else if (hand.equals("小三元")) {
				hand = "小三元";
			} else if (hand.equals("字一色")) {
				hand = "字一色";
			} else if (hand.equals("四暗刻")) {
				hand = "四暗刻";
			} else if (hand.equals("一色雙龍會")) {
				hand = "一色双龍會";
			} else if (hand.equals("一色四同順")) {
				hand = "一色四同順";
			} else if (hand.equals("一色四節高")) {
				hand = "四連刻";
			} else if (hand.equals("一色四步高")) {
				hand = "一色四步高";
			} else if (hand.equals("三槓")) {
				hand = "三槓子";
			} else if (hand.equals("混么九")) {
				hand = "混老頭";
			} else if (hand.equals("七對")) {
				hand = "七対子";
			} else if (hand.equals("七星不靠")) {
				hand = "七星不靠";
			} else if (hand.equals("全雙刻")) {
				hand = "全双刻";
			} else if (hand.equals("清一色")) {
				hand = "清一色";
			} else if (hand.equals("一色三同順")) {
				hand = "一色三同順";
			} else if (hand.equals("一色三節高")) {
				hand = "三連刻";
			} else if (hand.equals("全大")) {
				hand = "全大";
			} else if (hand.equals("全中")) {
				hand = "全中";
			} else if (hand.equals("全小")) {
				hand = "全小";
			} else if (hand.equals("清龍")) {
				hand = "一気通貫";
			} else if (hand.equals("三色雙龍會")) {
				hand = "三色双龍會";
			} else if (hand.equals("一色三步高")) {
				hand = "一色三步高";
			} else if (hand.equals("全帶五")) {
				hand = "全帯五";
			} else if (hand.equals("三同刻")) {
				hand = "三色同刻";
			} else if (hand.equals("三暗刻")) {
				hand = "三暗刻";
			} else if (hand.equals("全不靠")) {
				hand = "全不靠";
			} else if (hand.equals("組合龍")) {
				hand = "組合龍";
			} else if (hand.equals("大於五")) {
				hand = "大於五";
			} else if (hand.equals("小於五")) {
				hand = "小於五";
			} else if (hand.equals("三風刻")) {
				hand = "三風刻";
			} else if (hand.equals("花龍")) {
				hand = "花龍";
			} else if (hand.equals("推不倒")) {
				hand = "推不倒";
			} else if (hand.equals("三色三同順")) {
				hand = "三色同順";
			} else if (hand.equals("三色三節高")) {
				hand = "三色三節高";
			} else if (hand.equals("無番和")) {
				hand = "無飜和";
			} else if (hand.equals("妙手回春")) {
				hand = "海底摸月";
			} else if (hand.equals("海底撈月")) {
				hand = "河底撈魚";
			} else if (hand.equals("槓上開花")) {
				hand = "嶺上開花";
			} else if (hand.equals("搶槓")) {
				hand = "槍槓";
			} else if (hand.equals("雙暗槓")) {
				hand = "双暗槓";
			} else if (hand.equals("碰碰和")) {
				hand = "対々和";
			} else if (hand.equals("混一色")) {
				hand = "混一色";
			} else if (hand.equals("三色三步高")) {
				hand = "三色三步高";
			} else if (hand.equals("五門齊")) {
				hand = "五門齊";
			} else if (hand.equals("全求人")) {
				hand = "全求人";
			} else if (hand.equals("雙箭刻")) {
				hand = "双箭刻";
			} else if (hand.equals("全帶么")) {
				hand = "全帯么九";
			} else if (hand.equals("不求人")) {
				hand = "門前清自摸和";
			} else if (hand.equals("雙槓")) {
				hand = "双槓子";
			} else if (hand.equals("和絕張")) {
				hand = "和絕張";
			} else if (hand.equals("箭刻")) {
				hand = "箭刻";
			} else if (hand.equals("圈風刻")) {
				hand = "圈風刻";
			} else if (hand.equals("門風刻")) {
				hand = "門風刻";
			} else if (hand.equals("門前清")) {
				hand = "門前清";
			} else if (hand.equals("平和")) {
				hand = "平和";
			} else if (hand.equals("四歸一")) {
				hand = "四歸一";
			} else if (hand.equals("雙同刻")) {
				hand = "双同刻";
			} else if (hand.equals("雙暗刻")) {
				hand = "双暗刻";
			} else if (hand.equals("暗槓")) {
				hand = "暗槓";
			} else if (hand.equals("斷么")) {
				hand = "断么九";
			} else if (hand.equals("一般高")) {
				hand = "一盃口";
			} else if (hand.equals("喜雙逢")) {
				hand = "喜双逢";
			} else if (hand.equals("連六")) {
				hand = "連六";
			} else if (hand.equals("老少副")) {
				hand = "老少副";
			} else if (hand.equals("么九刻")) {
				hand = "么九刻";
			} else if (hand.equals("明槓")) {
				hand = "明槓";
			} else if (hand.equals("缺一門")) {
				hand = "缺一門";
			} else if (hand.equals("無字")) {
				hand = "無字";
			} else if (hand.equals("邊張")) {
				hand = "辺張";
			} else if (hand.equals("坎張")) {
				hand = "嵌張";
			} else if (hand.equals("單調將")) {
				hand = "単騎將";
			} else if (hand.equals("自摸")) {
				hand = "自摸";
			} else if (hand.equals("花牌")) {
				hand = "花牌";
			} else if (hand.equals("一炮雙響")) {
				hand = "二家和";
			} else if (hand.equals("一炮三響")) {
				hand = "三家和";
			}
		} else if (GameSettings.language == 5) {
			// french
			if (hand.equals("四風會")) {
				// French names; like languages 1 and 3, this branch adds a space after the chain.
				hand = "Quatre grands vents";
			} else if (hand.equals("大三元")) {
				hand = "Trois grands dragons";
			} else if (hand.equals("綠一色")) {
				hand = "Main verte";
			} else if (hand.equals("九蓮寶燈")) {
				hand = "Neuf portes";
			} else if (hand.equals("四槓")) {
				hand = "Quatre kongs";
			} else if (hand.equals("連七對")) {
				hand = "Sept paires pures consécutives";
			} else if (hand.equals("十三么")) {
				hand = "Les treize lanternes merveilleuses";
			} else if (hand.equals("清么九")) {
				hand = "Tout extrémité";
			} else if (hand.equals("小四風會")) {
				hand = "Quatre petits vents";
			} else if (hand.equals("小三元")) {
				hand = "Trois petits dragons";
			} else if (hand.equals("字一色")) {
				hand = "Tout Honneur";
			} else if (hand.equals("四暗刻")) {
				hand = "Quatre pungs cachés";
			} else if (hand.equals("一色雙龍會")) {
				hand = "Deux dragons dans une famille";
			} else if (hand.equals("一色四同順")) {
				hand = "Quadruple chows purs";
			} else if (hand.equals("一色四節高")) {
				hand = "Quatre pungs purs consécutifs";
			} else if (hand.equals("一色四步高")) {
				hand = "Quatre chows purs superposés";
			} else if (hand.equals("三槓")) {
				hand = "Trois kongs";
			} else if (hand.equals("混么九")) {
				hand = "Tout honneur et extrémité";
			} else if (hand.equals("七對")) {
				hand = "Sept paires";
			} else if (hand.equals("七星不靠")) {
				hand = "Grand serpentin";
			} else if (hand.equals("全雙刻")) {
				hand = "Tout paire";
			} else if (hand.equals("清一色")) {
				hand = "Main pure";
			} else if (hand.equals("一色三同順")) {
				hand = "Triple chows purs";
			} else if (hand.equals("一色三節高")) {
				hand = "Trois pungs purs consécutifs";
			} else if (hand.equals("全大")) {
				hand = "Les trois derniers";
			} else if (hand.equals("全中")) {
				hand = "Les trois milieux";
			} else if (hand.equals("全小")) {
				hand = "Les trois premiers";
			} else if (hand.equals("清龍")) {
				hand = "Grande suite pure";
			} else if (hand.equals("三色雙龍會")) {
				hand = "Deux dragons dans trois familles";
			} else if (hand.equals("一色三步高")) {
				hand = "Trois chows purs superposés";
			} else if (hand.equals("全帶五")) {
				hand = "Cinq partout";
			} else if (hand.equals("三同刻")) {
				hand = "Triple pungs";
			} else if (hand.equals("三暗刻")) {
				hand = "Trois pungs cachés";
			} else if (hand.equals("全不靠")) {
				hand = "Petit serpentin";
			} else if (hand.equals("組合龍")) {
				hand = "Suite serpentin";
			} else if (hand.equals("大於五")) {
				hand = "Les quatre derniers";
			} else if (hand.equals("小於五")) {
				hand = "Les quatre premiers";
			} else if (hand.equals("三風刻")) {
				hand = "Trois petits vents";
			} else if (hand.equals("花龍")) {
				hand = "Grande suite";
			} else if (hand.equals("推不倒")) {
				hand = "Symétrie";
			} else if (hand.equals("三色三同順")) {
				hand = "Triple chows";
			} else if (hand.equals("三色三節高")) {
				hand = "Trois pungs consécutifs";
			} else if (hand.equals("無番和")) {
				hand = "Main sans valeur";
			} else if (hand.equals("妙手回春")) {
				hand = "Dernière tuile tirée";
			} else if (hand.equals("海底撈月")) {
				hand = "Dernière tuile jetée";
			} else if (hand.equals("槓上開花")) {
				hand = "Finir sur kong";
			} else if (hand.equals("搶槓")) {
				hand = "Kong volé";
			} else if (hand.equals("雙暗槓")) {
				hand = "Deux kongs cachés";
			} else if (hand.equals("碰碰和")) {
				hand = "Tout pung";
			} else if (hand.equals("混一色")) {
				hand = "Semi pure";
			} else if (hand.equals("三色三步高")) {
				hand = "Trois chows superposés";
			} else if (hand.equals("五門齊")) {
				hand = "Tout type";
			} else if (hand.equals("全求人")) {
				hand = "Tout exposé";
			} else if (hand.equals("雙箭刻")) {
				hand = "Deux dragons";
			} else if (hand.equals("全帶么")) {
				hand = "Extrémité ou honneur partout";
			} else if (hand.equals("不求人")) {
				hand = "Tout caché tiré";
			} else if (hand.equals("雙槓")) {
				hand = "Deux kongs exposés";
			} else if (hand.equals("和絕張")) {
				hand = "Derniere tuile existante";
			} else if (hand.equals("箭刻")) {
				hand = "Pung de dragons";
			} else if (hand.equals("圈風刻")) {
				hand = "Vent dominant";
			} else if (hand.equals("門風刻")) {
				hand = "Vent du joueur";
			} else if (hand.equals("門前清")) {
				hand = "Tout cache donné";
			} else if (hand.equals("平和")) {
				hand = "Tout chow";
			} else if (hand.equals("四歸一")) {
				hand = "Quatre identiques";
			} else if (hand.equals("雙同刻")) {
				hand = "Double pungs";
			} else if (hand.equals("雙暗刻")) {
				hand = "Deux pungs cachés";
			} else if (hand.equals("暗槓")) {
				hand = "Kong caché";
			} else if (hand.equals("斷么")) {
				hand = "Tout ordinaire";
			} else if (hand.equals("一般高")) {
				hand = "Double chows purs";
			} else if (hand.equals("喜雙逢")) {
				hand = "Double chows";
			} else if (hand.equals("連六")) {
				hand = "Petite suite pure";
			} else if (hand.equals("老少副")) {
				hand = "Deux chows purs d'extrémités";
			} else if (hand.equals("么九刻")) {
				hand = "Pung de vents ou d'extrémités";
			} else if (hand.equals("明槓")) {
				hand = "Kong exposé";
			} else if (hand.equals("缺一門")) {
				hand = "Une famille absente";
			} else if (hand.equals("無字")) {
				hand = "Pas d'honneur";
			} else if (hand.equals("邊張")) {
				hand = "Finir d’un côté";
			} else if (hand.equals("坎張")) {
				hand = "Finir au milieu";
			} else if (hand.equals("單調將")) {
				hand = "Finir sur la paire";
			} else if (hand.equals("自摸")) {
				hand = "Tirer soi-même";
			} else if (hand.equals("花牌")) {
				hand = "Fleur ou saison";
			} else if (hand.equals("一炮雙響")) {
				hand = "2 Gagnants";
			} else if (hand.equals("一炮三響")) {
				hand = "3 Gagnants";
			}
			// Applied to unmatched names too, so every language 5 result ends in a space.
			hand = hand + " ";
		}

		// Returns the translated name, or the input unchanged for languages without a branch.
		return hand;
	}
}
