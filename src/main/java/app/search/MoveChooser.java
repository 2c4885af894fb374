/*
 * Picks and performs one action for the game's current seat and returns a code naming it: 1
 * declareContract, 2 claimTrick, 3 giveCard, 4 playCard from the discard pile, 5 drawCard, 6
 * followCard, 7 passTurn, 8 applyVulnerability. After a few early exits, chooseAction counts the
 * copies seen of each tile number and picks a focus group from the FanCalculator statistics. It
 * then scores every tile in the hand, with the drawn tile inserted; the lowest score marks the
 * discard, which can give way to one that keeps the most live waits. The static groupCounts array
 * and the caller's tileCounts table are scratch state rewritten during the call, and listener
 * calls bracket most game calls.
 */
package app.search;

import bridge.game.BridgeGame;
import app.mahjong.hand.FanCalculator;
import app.mahjong.hand.MahjongHand;
import app.seat.Seat;
import app.seat.TurnState;
import app.game.scoring.HandEvaluator;
import app.tiles.CardKeys;
import app.tiles.Tile;
import app.tiles.TileListener;
import app.tiles.TileRegistry;
import app.tiles.TileUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Searches for the next move for the given state.
 */

public final class MoveChooser {

	/**
	 * Copies seen of each tile number, indexed by Tile.getNumber(); 35 slots cover numbers 0 to
	 * 34. Being static, one array serves every call, and a count of 4 or more is read as that tile
	 * being used up.
	 */
	private static int[] groupCounts = new int[35];

	/**
	 * Chooses and performs the next action for the current seat of the given game.
	 *
	 * @param		game			the <code>BridgeGame</code> instance holding the game state.
	 * @param		fan				filled with the statistics of the hand
	 * @param		tileCounts		(<code>Hashtable</code>) scratch table used to examine the hand
	 * @param		listener		notified about the action, may be <code>null</code>
	 *
	 * @return		the performed action
	 */
	public static int chooseAction(BridgeGame game, FanCalculator fan, Hashtable tileCounts, TileListener listener) {
		final TurnState turn = game.getActionState();
		final Seat seat = turn.currentSeat;
		int action;
		Vector tiles;

		// A discarded flag ends the decision at once, so none of the scoring below runs.
		if (turn.discarded) {
			if (listener != null) listener.onSelect(seat.getSeatId(), 1);
			game.declareContract(seat.getSeatId());
			if (listener != null) listener.onDeselect(seat.getSeatId(), 1);
			return 1;

		} else if (turn.selfKongFlag && turn.discardPile.size() == 0 && !turn.claimPending && turn.claimCount == 0) {
			// nothing else to do: simply draw a tile
			game.drawCard(seat.getSeatId());
			if (listener != null) listener.onDeselect(seat.getSeatId(), 0);
			return 5;
		}

		MahjongHand hand = seat.getScoreState();
		// groupCounts becomes the game's counts plus this hand's tiles; with 2 copies counted by
		// the game and 2 in hand, the slot reaches 4 and that number counts as exhausted.
		for (int x=0; x < game.getCardCounts().length; x++) groupCounts[x] = game.getCardCounts()[x];
		for (int x=0; x < hand.getHandTiles().size(); x++) groupCounts[((Tile) hand.getHandTiles().elementAt(x)).getNumber()]++;

		// Stays true when no winning tiles are recorded; with waits on two numbers and one of them
		// at 4 copies, 2 - 1 = 1 > 0 keeps it true.
		boolean carryLastTurn = true;
		if (hand.getWinningTiles().size() != 0) {	// false if every winning tile is already used up
			carryLastTurn = false;
			Enumeration e = hand.getWinningTiles().elements();
			int removeTiles = 0;
			while (e.hasMoreElements()) {
				Tile t = (Tile) e.nextElement();
				if (groupCounts[t.getNumber()] >= 4) removeTiles++;
			}
			if (hand.getWinningTiles().size() - removeTiles > 0) carryLastTurn = true;
		}

		// With a non-zero turnCount the seat applies vulnerability while a wait is live and passes
		// otherwise.
		if (turn.turnCount != 0) {
			if (carryLastTurn) {
				if (listener != null) listener.onSelect(seat.getSeatId(), 7);
				game.applyVulnerability(seat.getSeatId());
				if (listener != null) listener.onDeselect(seat.getSeatId(), 7);
				return 8;
			}
			game.passTurn(seat.getSeatId());
			if (listener != null) listener.onDeselect(seat.getSeatId(), 0);
			return 7;
		}

		if (seat.getScoreState().state != 0 && hand.getDrawnTile() != null) {
			game.followCard(seat.getSeatId(), hand.getDrawnTile().withPrefix(""));
			if (listener != null) listener.onDeselect(seat.getSeatId(), 0);
			return 6;
		}

		tiles = hand.getHandTiles();
		if (hand.getDrawnTile() != null) {
			// work on a sorted copy that includes the drawn tile
			tiles = HandEvaluator.copyVector(hand.getHandTiles());
			// Inserts after every tile whose number is not greater: numbers 3,5,5,9 with a drawn 5
			// stop at index 3, giving 3,5,5,5,9.
			int tIdx = 0;
			while (tIdx < tiles.size() && ((Tile) tiles.elementAt(tIdx)).getNumber() <= hand.getDrawnTile().getNumber()) tIdx++;
			tiles.insertElementAt(hand.getDrawnTile(), tIdx);
		}

		HandEvaluator.fillHandStats(hand, tiles, fan, game.getRotation(), seat.getPosition());

		// A higher score means more reason to keep the tile; the lowest score picks the discard.
		final int scores[] = new int[tiles.size()];
		int focus = -1;	// the group we are likely to commit to
		int attractors = 0;	// flags: 1 = pairs, 16 = pure group, 256 = group plus group 3
		// The first of these counts to reach 13 sets focus group 0, 1 or 2 and the pure flag 16.
		if (fan.pairCount >= 13) {
			focus = 0;
			attractors = 16;
		} else if (fan.honorCount >= 13) {
			focus = 1;
			attractors = 16;
		} else if (fan.windCount >= 13) {
			focus = 2;
			attractors = 16;
		}

		// Each sum pairs the dragon count with one other count; restFocus takes the largest, ties
		// going to the earlier, so sums 6, 6, 4 give 0. One branch always matches, so restFocus
		// never stays -1.
		int idx1 = fan.pairCount + fan.dragonCount;
		int idx2 = fan.dragonCount + fan.honorCount;
		int idx3 = fan.dragonCount + fan.windCount;
		int restFocus = -1;
		if (idx1 >= idx2 && idx1 >= idx3) {
			restFocus = 0;
		} else if (idx2 >= idx1 && idx2 >= idx3) {
			restFocus = 1;
		} else if (idx3 >= idx1 && idx3 >= idx2) {
			restFocus = 2;
		}

		if (attractors == 0) {	// if we failed, we can still try partial quests
			if (idx1 >= 13) {
				attractors |= 256;
			} else if (idx2 >= 13) {
				attractors |= 256;
			} else if (idx3 >= 13) {
				attractors |= 256;
			}
			if ((attractors & 256) != 0) {
				focus = restFocus;
			}
		}

		// we are already committed to a focus?
		boolean blockFocus = true;
		boolean focusLost = false;
		// Each Integer marker in melds is read with the Tile just before it, so a marker is
		// expected never to sit first.
		for (int midx = 0; midx < hand.getMelds().size(); midx++) {
			if (!(hand.getMelds().elementAt(midx) instanceof Integer)) continue;
			// Any SEQUENCE_MARK clears blockFocus for the rest of the loop.
			blockFocus = (Integer) hand.getMelds().elementAt(midx) == MahjongHand.SEQUENCE_MARK ? false : blockFocus;
			Tile prevTile = (Tile) hand.getMelds().elementAt(midx-1);
			// A meld in group 3 or the focus group keeps the quest, and a group 3 meld turns a
			// pure quest into the mixed one (256); any other group drops the focus and all flags.
			if (prevTile.getGroup() == 3 || prevTile.getGroup() == focus) {
				if ((attractors & 16) != 0 && prevTile.getGroup() == 3) {
					attractors = 256;
				}

			} else {	// we have no more focus, and do not want to be attracted by a new focus either
				focusLost = true;
				attractors = 0;
				focus = -1;
			}
		}

		// special group bonuses are detected here
		if (blockFocus) {
			// maxCircles counts distinct tiles that appear at least twice in a row; tiles are
			// compared by identity.
			int maxCircles = 0;
			Tile sameTile = null;
			tileCounts.clear();
			for (int hidx = 0; hidx < tiles.size(); hidx++) {
				Integer count = (Integer) tileCounts.get(tiles.elementAt(hidx));
				if (count == null) count = new Integer(0);
				// For a,a,a the first step stores 1, the run stores 2 and skips ahead, and the
				// next step stores 3, so tileCounts holds true copy counts.
				tileCounts.put(tiles.elementAt(hidx), new Integer(count.intValue()+1));

				if (hidx == tiles.size() - 1) break;
				if (tiles.elementAt(hidx) == tiles.elementAt(hidx+1)) {
					if (sameTile != tiles.elementAt(hidx)) {
						maxCircles++;
						sameTile = (Tile) tiles.elementAt(hidx+1);
					}
					tileCounts.put(tiles.elementAt(hidx+1), new Integer(count.intValue()+2));
					hidx++;
				}
			}

			// Pungs, kongs and pairs totalling 5 or more set the pairs flag; by fall-through,
			// tiles held 3 or 4 times gain 5 + 15 = 20 and pairs gain 15.
			if (fan.pungCount + fan.kongCount + maxCircles >= 5) {
				attractors |= 1;
				for (int tIdx = 0; tIdx < tiles.size(); tIdx++) {
					switch (((Integer) tileCounts.get(tiles.elementAt(tIdx))).intValue()) {
						case 3:
						case 4: scores[tIdx] += 5;
						case 2: scores[tIdx] += 15; break;
						default: break;
					}
				}
			}
		}

		int bonusScores[] = new int[tiles.size()];
		// Each tile keeps the larger pairRelation with its two sorted neighbours.
		for (int t = 0; t < tiles.size() - 1; t++) {
			int bonusPoints = TileUtils.pairRelation((Tile) tiles.elementAt(t), (Tile) tiles.elementAt(t+1));
			if (bonusPoints != 0) {
				bonusScores[t] = Math.max(bonusScores[t], bonusPoints);
				bonusScores[t+1] = Math.max(bonusScores[t+1], bonusPoints);
			}
		}

		Tile threeAbove = null;	// tiles three steps above and below the current card in the same group
		Tile threeBelow = null;
		Tile currentCard = null;
		// Only after action 6 are the current card and the same-group tiles three numbers above
		// and below it protected; a lower number under 1 is skipped.
		if (game.getLastAction() == 6) {
			currentCard = game.getCurrentCard();
			int plus3 = currentCard.getNumber() + 3;
			int minus3 = currentCard.getNumber() - 3;
			threeAbove = (Tile) TileRegistry.tilesByName.get(CardKeys.keys[plus3]);
			if (threeAbove.getGroup() != currentCard.getGroup()) threeAbove = null;
			if (minus3 > 0) {
				threeBelow = (Tile) TileRegistry.tilesByName.get(CardKeys.keys[minus3]);
				if (threeBelow.getGroup() != currentCard.getGroup()) threeBelow = null;
			}
		}

		// For tile t, every pair of other tiles that meldType accepts together with t adds 1; t is
		// passed last when above both, in the middle when between them, and first otherwise.
		for (int j = 0; j < tiles.size(); j++) {
			Tile t = (Tile) tiles.elementAt(j);
			for (int i = 0; i < tiles.size(); i++) {
				Tile ti = (Tile) tiles.elementAt(i);
				for (int l = i+1; l < tiles.size(); l++) {
				  	if (j == i || j == l) continue;
					Tile tl = (Tile) tiles.elementAt(l);

					Object sequence = null;
					if (t.getNumber() > ti.getNumber() && t.getNumber() > tl.getNumber()) {
						sequence = HandEvaluator.meldType(ti, tl, t);
					} else if (t.getNumber() > ti.getNumber() && t.getNumber() < tl.getNumber()) {
						sequence = HandEvaluator.meldType(ti, t, tl);
					} else {
						sequence = HandEvaluator.meldType(t, ti, tl);
					}
					if (sequence != null) scores[j]++;
				}
			}

			scores[j] += bonusScores[j];
			if (t == currentCard || t == threeAbove || t == threeBelow) {
				scores[j] += 999; // effectively forces these tiles to be kept
			}
		}

		for (int j = 0; j < tiles.size(); j++) {
			// extra weight for tiles of group 3
			Tile t = (Tile) tiles.elementAt(j);
			// Group 3 tiles gain their pairRelation with every other tile in the hand.
			if (t.getGroup() == 3) {
				for (int i = 0; i < tiles.size(); i++) {
					if (j == i) continue;
					scores[j] += TileUtils.pairRelation(t, (Tile) tiles.elementAt(i));
				}

				// Under the mixed quest a group 3 tile gains 1 when its number minus 28 equals the
				// rotation, 1 when it equals the seat position, and 1 for numbers 32 to 34; number
				// 30 with rotation 2 gains at least 1.
				if ((attractors & 256) != 0) {
					if (t.getNumber() - 28 == game.getRotation()) scores[j]++;
					if (t.getNumber() - 28 == seat.getPosition()) scores[j]++;
					switch (t.getNumber()) {
						case 32: scores[j]++; break;
						case 33: scores[j]++; break;
						case 34: scores[j]++; break;
						default: break;
					}
				}

			} else if (t.getGroup() == focus) {
				if ((attractors & 256) != 0 || (attractors & 16) != 0) {
					scores[j] += 15;
				}

			} else if (!focusLost && t.getGroup() == restFocus) {
				scores[j]++;
			}
		}

		// drawnTile is the game's current card after action 7, or after action 0 with a number
		// below 35; otherwise, or when that card is the keys[0] tile, the hand's drawn tile is
		// used.
		Tile drawnTile = game.getCurrentCard();
		if (game.getLastAction() != 7 && (game.getLastAction() != 0 || drawnTile.getNumber() >= 35)) {
			drawnTile = (Tile) TileRegistry.tilesByName.get(CardKeys.keys[0]);
		}
		if (drawnTile == (Tile) TileRegistry.tilesByName.get(CardKeys.keys[0])) drawnTile = hand.getDrawnTile();

		// if we have previously drawn something that is not our focus, attend to it
		if (focus != -1 && drawnTile.getGroup() != focus) {
			if (turn.claimCount != 0) {
				if (turn.selfKongFlag) {
					action = 5;
					game.drawCard(seat.getSeatId());
				} else {
					action = 7;
					game.passTurn(seat.getSeatId());
				}
				if (listener != null) listener.onDeselect(seat.getSeatId(), 0);
				return action;

			} else if ((attractors & 256) != 0) {	// if we have given up on everything except this, get rid of it!
				// An off-focus tile outside group 3 is dropped by drawing, discarding or passing;
				// a group 3 tile is taken from the discard pile or claimed instead, and if neither
				// applies the code carries on.
				if (drawnTile.getGroup() != 3) {
					if (turn.selfKongFlag) {
						action = 5;
						game.drawCard(seat.getSeatId());
					} else if (hand.getDrawnTile() != null) {
						action = 6;
						game.followCard(seat.getSeatId(), drawnTile.withPrefix(""));
					} else {
						action = 7;
						game.passTurn(seat.getSeatId());
					}
					if (listener != null) listener.onDeselect(seat.getSeatId(), 0);
					return action;

				} else if (turn.discardPile.size() != 0) {
					if (listener != null) listener.onSelect(seat.getSeatId(), classifyWinKind(seat));
					game.playCard(seat.getSeatId(), ((Tile) turn.discardPile.elementAt(0)).withPrefix(""));
					if (listener != null) listener.onDeselect(seat.getSeatId(), classifyWinKind(seat));
					return 4;

				} else if (turn.claimPending) {
					if (listener != null) listener.onSelect(seat.getSeatId(), 5);
					game.claimTrick(seat.getSeatId());
					if (listener != null) listener.onDeselect(seat.getSeatId(), 5);
					return 2;
				}
			}
		}

		// Without the pairs flag, giveCard gets an amount from claimCount and the tile number mod
		// 9.
		if (turn.claimCount != 0) {
			if ((attractors & 1) != 0) {
				if (turn.selfKongFlag) {
					action = 5;
					game.drawCard(seat.getSeatId());
				} else {
					action = 7;
					game.passTurn(seat.getSeatId());
				}
				if (listener != null) listener.onDeselect(seat.getSeatId(), 0);
				return action;

			} else {
				if (listener != null) listener.onSelect(seat.getSeatId(), 6);
				int number = drawnTile.getNumber() % 9;
				// Claim count 13 with tile number 14 gives 14 % 9 = 5, so 2; number 12 gives 3, so
				// 3. Case 15 gives 2 for 2, 5, 8, 3 for 1, 4, 7 and 1 for the rest; other counts
				// give nothing yet still return 3.
				switch (turn.claimCount) {
					case 10: game.giveCard(seat.getSeatId(), 1); break;
					case 11: game.giveCard(seat.getSeatId(), number == 2 || number == 5 || number == 8 ? 2 : 1); break;
					case 12: game.giveCard(seat.getSeatId(), 2); break;
					case 13: game.giveCard(seat.getSeatId(), number == 2 || number == 5 || number == 8 ? 2 : 3);
						break;
					case 14: game.giveCard(seat.getSeatId(), 3); break;
					case 15: game.giveCard(seat.getSeatId(), number == 2 || number == 5 || number == 8 ? 2 : number == 1 || number == 4 || number == 7 ? 3 : 1);
						break;
					default: break;
				}
				if (listener != null) listener.onDeselect(seat.getSeatId(), 6);
				return 3;
			}
		}

		// Needs at least one tile; the random pick below then chooses evenly among all tiles
		// sharing the minimum.
		int minimum = scores[0];
		Tile bestCard = (Tile) tiles.elementAt(0);
		for (int j = 1; j < scores.length; j++) {
			if (minimum >= scores[j]) {
				minimum = scores[j];
				bestCard = (Tile) tiles.elementAt(j);
			}
		}
		final Vector pickCard = new Vector();
		for (int j = 0; j < scores.length; j++) {
			if (minimum == scores[j]) pickCard.addElement(tiles.elementAt(j));
		}
		bestCard = (Tile) pickCard.elementAt((int) (pickCard.size()*Math.random()));

		Tile waitDiscard = null;
		// Waits are searched only with a drawn tile and more than one tile, and only if a wait is
		// live or the tiles form a complete hand.
		if (hand.getDrawnTile() != null && tiles.size() > 1) {
			tileCounts.clear();
			if (carryLastTurn || HandEvaluator.hasCompleteHand(tiles, tileCounts)) {
				int matchIndex = 0;
				Hashtable winning = new Hashtable();

				if (blockFocus) {
					// Winning tiles are collected for the hand without the first tile sharing
					// bestCard's number; reinserting at the same index keeps the order.
					for (matchIndex = 0; matchIndex < tiles.size(); matchIndex++) {
						if (((Tile) tiles.elementAt(matchIndex)).getNumber() == bestCard.getNumber()) break;
					}

					if (matchIndex < tiles.size()) {
						Tile t = (Tile) tiles.remove(matchIndex);
						HandEvaluator.collectAllPatterns(tiles, winning, tileCounts);
						tiles.insertElementAt(t, matchIndex);

						// blockFocus ends true only if some winning tile has fewer than 4 copies
						// seen; if all are exhausted the wait search below runs.
						if (winning.size() > 0) {
							blockFocus = false;
							Enumeration w = winning.elements();
							while (w.hasMoreElements()) {
								if (groupCounts[((Tile) w.nextElement()).getNumber()] >= 4) continue;
								blockFocus = true;
								break;
							}
						}
					}
				}

				if (!blockFocus || tiles.size() == 2) {
					// find the discard that leaves the most live waits
					int waitKinds = 0;
					int waitDiscardCopies = 0;
					// Each candidate is removed, its waits collected, then reinserted at the same
					// index so the loop index stays valid.
					for (int discardIndex = 0; discardIndex < tiles.size(); discardIndex++) {
						Tile t = (Tile) tiles.elementAt(discardIndex);
						tiles.removeElementAt(discardIndex);
						winning.clear();
						tileCounts.clear();
						HandEvaluator.collectAllPatterns(tiles, winning, tileCounts);
						tiles.insertElementAt(t, discardIndex);

						if (winning.size() <= 0) continue;
						Enumeration w = winning.elements();
						int validTiles = 0;
						int discardedTiles = 0;
						// Waits seen 1 and 3 times give 2 live kinds and 3 + 1 = 4 live copies;
						// waits seen 4 times count as dead.
						while (w.hasMoreElements()) {
							int waiting = ((Tile) w.nextElement()).getNumber();
							if (groupCounts[waiting] >= 4) {
								discardedTiles++;
							} else {
								validTiles += 4 - groupCounts[waiting];
							}
						}

						// The kept candidate has the most live kinds, ties going to more live
						// copies and then to the later index; a worse one restores the best t and
						// copies before they are stored.
						if (winning.size() - discardedTiles == waitKinds) {
							if (validTiles < waitDiscardCopies) {
								validTiles = waitDiscardCopies;
								t = waitDiscard;
							}
						} else if (winning.size() - discardedTiles > waitKinds) {
							waitKinds = winning.size() - discardedTiles;
							waitDiscardCopies = validTiles;
						} else {
							validTiles = waitDiscardCopies;
							t = waitDiscard;
						}
						waitDiscardCopies = validTiles;
						waitDiscard = t;
					}
				}
			}
		}

		if (waitDiscard == null) {
			// Reads as focus match, or no flags, or the pairs flag without the pure flag, since &&
			// binds tighter than ||.
			if (drawnTile.getGroup() == focus || attractors == 0 || (attractors & 1) != 0 && (attractors & 16) == 0) {
				if (turn.discardPile.size() != 0) {
					if (listener != null) listener.onSelect(seat.getSeatId(), classifyWinKind(seat));
					game.playCard(seat.getSeatId(), ((Tile) turn.discardPile.elementAt(0)).withPrefix(""));
					if (listener != null) listener.onDeselect(seat.getSeatId(), classifyWinKind(seat));
					return 4;

				} else if (turn.claimPending) {
					if (listener != null) listener.onSelect(seat.getSeatId(), 5);
					game.claimTrick(seat.getSeatId());
					if (listener != null) listener.onDeselect(seat.getSeatId(), 5);
					return 2;
				}
			}
			// Otherwise draw on selfKongFlag, or pass when something is pending and nothing was
			// drawn; else fall through to the discard.
			if (turn.selfKongFlag) {
				game.drawCard(seat.getSeatId());
				if (listener != null) listener.onDeselect(seat.getSeatId(), 0);
				return 5;
			} else if ((turn.discardPile.size() > 0 || turn.claimPending || turn.claimCount != 0) && hand.getDrawnTile() == null) {
				game.passTurn(seat.getSeatId());
				if (listener != null) listener.onDeselect(seat.getSeatId(), 0);
				return 7;
			}

		} else {	// if we have something that has the potential to develop into a hand...
			if (bestCard.getGroup() != waitDiscard.getGroup()) {
				// Without a group quest, waitDiscard wins even across groups unless the pairs quest
				// takes the discard first.
				if ((attractors & 256) == 0 && (attractors & 16) == 0) {
					if ((attractors & 1) != 0 && turn.discardPile.size() != 0) {
						if (listener != null) listener.onSelect(seat.getSeatId(), classifyWinKind(seat));
						game.playCard(seat.getSeatId(), ((Tile) turn.discardPile.elementAt(0)).withPrefix(""));
						if (listener != null) listener.onDeselect(seat.getSeatId(), classifyWinKind(seat));
						return 4;
					}
					bestCard = waitDiscard;
				}
			} else {
				bestCard = waitDiscard;
			}
		}

		if (bestCard == currentCard) {	// never give away the current card; take the first lowest score instead
			// This rescan uses > so the first lowest score wins.
			minimum = scores[0];
			int index = 0;
			for (int j = 1; j < scores.length; j++) {
				if (minimum > scores[j]) {
					minimum = scores[j];
					index = j;
				}
			}
			bestCard = (Tile) tiles.elementAt(index);
		}

		game.followCard(seat.getSeatId(), bestCard.withPrefix(""));
		// Action state is read again after followCard so turnCount reflects the discard.
		if (hand.getDrawnTile() == null && game.getActionState().turnCount == 0) {
			// without a drawn tile the turn is passed as well
			game.passTurn(seat.getSeatId());
		}
		if (listener != null) listener.onDeselect(seat.getSeatId(), 0);
		return 6;
	}

	/**
	 * Listener code for taking a tile: 4 when the drawn tile's number matches a Tile in the melds,
	 * 3 for any other drawn tile, 2 with nothing drawn; Integer markers are skipped.
	 */
	private static int classifyWinKind(Seat seat) {
		if (seat.getScoreState().getDrawnTile() != null) {
			for (int x=0; x < seat.getScoreState().getMelds().size(); x++) {
				if (!(seat.getScoreState().getMelds().elementAt(x) instanceof Tile)) continue;
				if (seat.getScoreState().getDrawnTile().getNumber() == ((Tile) seat.getScoreState().getMelds().elementAt(x)).getNumber()) {
					return 4;
				}
			}

			return 3;
		}

		return 2;
	}

}
