/*
 * Turns the pattern flags and counts written into this object into a fan total and an ordered list
 * of named fan items. initialize clears everything, records the seat and its win source, then lets
 * HandEvaluator fill the fields. The ordinary path of getScore also calls the HandScorer passed to
 * setRoundState, which reset clears. getScore builds the item list once and caches the sum in
 * totalFan until reset. copyState gives each copy its own count arrays and an empty item list.
 */
package app.mahjong.hand;

import bridge.game.BridgeGame;
import app.scoring.HandScorer;
import app.game.scoring.HandEvaluator;
import app.seat.Seat;
import app.tiles.HandState;
import app.tiles.Tile;
import app.tiles.TileSlot;

import java.io.Serializable;
import java.util.Vector;

public final class FanCalculator implements HandState, Serializable, Cloneable {

	/**
	 * Starts as reset leaves the object, with totalFan -1 meaning not yet scored; the count fields
	 * that reset also clears keep Java's default zero here.
	 */
	public FanCalculator() {
		fullFlush = false;
		halfFlush = false;
		bigDragons = false;
		smallDragons = false;
		bigWinds = false;
		smallWinds = false;
		thirteenOrphansLevel = 0;
		sixteenMixedLevel = 0;
		allPungs = false;
		bigWindPungs = false;
		smallWindPungs = false;
		winSource = 0;
		lonelyWait = false;
		fiveGateLevel = 0;
		missingOneGate = false;
		allHonors = false;
		selfDrawn = false;
		kongDraw = false;
		lastTileDraw = false;
		robbingKong = false;
		concealedHand = false;
		allTerminalsAndHonors = false;
		pureTerminals = false;
		doubleSelfDraw = false;
		addedKongFlag = false;
		concealedKongFlag = false;
		dualConcealedPungs = false;
		tripleConcealedPungs = false;
		quadConcealedPungs = false;
		flowerCount = 0;
		specialFanCode = 0;
		blessingOfHeaven = false;
		blessingOfEarth = false;
		fiveLinkTile = false;
		tenLinkTile = false;
		linkCount = 0;
		linkDoubled = false;
		suitGroupCount3 = 0;
		suitGroupCount4 = 0;
		groupCounts = new int[4];
		dealerIndex = -1;
		winnerIndex = -1;
		seatId = -1;
		allGreen = false;
		tileCounts = new int[4];
		totalFan = -1;
		sourceTile = -1;
		roundState = null;
		handTiles = null;
		meldGroups = null;
		groupIndex = -1;
		fanItems = new Vector();
	}

	/**
	 * Returns amount so callers can add it straight into a running sum. Outside the self-draw
	 * kinds, the scan stops at the first non-self-draw item whose row is below amount, so equal
	 * amounts keep arrival order; with no such item the new one is appended. Example: rows 30 and
	 * 5 with amount 10 put the new item at index 1.
	 */
	private int addFanItem(int amount, String name, boolean tileFan, int type) {
		int i;
		if (!name.startsWith("自摸") && !name.startsWith("搶槓") && !name.startsWith("槓上槓自摸")
				&& !name.startsWith("門清自摸")) {
			// self-draw kinds stay in front; the rest is ordered by fan, largest first
			for (i = 0; i < this.fanItems.size(); ++i) {
				TileSlot item = (TileSlot) this.fanItems.elementAt(i);
				if ((item.row < amount)
						&& !((item.getLabel().startsWith("自摸"))
								|| (item.getLabel().startsWith("搶槓"))
								|| (item.getLabel().startsWith("槓上槓自摸"))
								|| (item.getLabel().startsWith("門清自摸")))) {
					break;
				}
			}
		} else {
			i = 0;
		}

		this.fanItems.insertElementAt(new TileSlot(amount, amount, name, tileFan, type), i);

		return amount;
	}

	private int addTileFan(int faan, String name) {
		return addFanItem(faan, name, true, 1);
	}

	/**
	 * Lets outside scorers add a named item; fanCount becomes the item's type, where addScore and
	 * addTileFan both pass 1.
	 */
	public final int addFan(int faan, String name, int fanCount) {
		return addFanItem(faan, name, false, fanCount);
	}

	/**
	 * reset runs first, so only what HandEvaluator writes survives, and roundState stays null
	 * unless it is set again before getScore takes its ordinary path.
	 */
	public final void initialize(BridgeGame game, Seat seat, app.tiles.Tile drawnTile) {
		reset();

		seatId = seat.getSeatId();

		winSource = seat.getScoreState().state;

		HandEvaluator.findBestDecomposition(game, seat, drawnTile, this);

	}

	public final void setRoundState(HandScorer state) {
		roundState = state;
	}

	/**
	 * Returns a trimmed copy of the chosen meld group, or null while groupIndex is -1. Working on
	 * the clone leaves meldGroups unchanged. Non-Tile entries are dropped, and the last tile whose
	 * withPrefix("") text equals indicator is moved to the end; when none matches, the order stays
	 * as is.
	 */
	public final Vector prioritizeMeld(String indicator) {
		Vector v = null;

		if (groupIndex != -1) {
			v = (Vector) meldGroups.elementAt(groupIndex);
			v = (Vector) v.clone();

			for (int i = v.size() - 1; i >= 0; --i) {
				if (!(v.elementAt(i) instanceof Tile)) {
					v.removeElementAt(i);
				}
			}

			for (int j = v.size() - 1; j >= 0; --j) {
				if (indicator.equals(((Tile) v.elementAt(j)).withPrefix(""))) {
					v.addElement(((Tile) v.remove(j)));
					break;
				}
			}
		}

		return v;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return copyState();
	}

	/**
	 * The sum is cached: the first call after reset clears fanItems and rebuilds it, and later
	 * calls return totalFan without touching the list.
	 */
	@Override
	public final int getScore() {
		int faan = 0;
		if (totalFan == -1) {
			fanItems.clear();

			if (blessingOfHeaven) {
				faan += addScore(120, "天糊");
			} else if (blessingOfEarth) {
				faan += addScore(100, "地糊");
			}

			// A positive specialFanCode skips every other pattern and the scorer. The code itself
			// is the fan, labelled 小花糊 for 30 and 八仙過海 for any other value, and the total is set
			// rather than added to.
			if (specialFanCode > 0) {
				switch (specialFanCode) {
				default: {
					faan = addScore(this.specialFanCode, "八仙過海");
				}
				break;

				case 30: {
					faan = addScore(this.specialFanCode, "小花糊");
				}
				break;
				}

				totalFan = faan;
			} else {
				// The scorer runs before any pattern item is added; its result joins the total
				// near the end, and only when positive.
				int scorerFan = roundState.score(this);

				// Both thirteen-orphans levels and the sixteen-mixed hand exclude the standard
				// patterns below; sixteen-mixed level 2 adds 20 more and level 3 adds 15 more.
				if (thirteenOrphansLevel == 1) {
					faan += addScore(90, "混十三么");
				} else if (thirteenOrphansLevel == 2) {
					faan += addScore(130, "清十三么");

				} else if (sixteenMixedLevel != 0) {
					faan += addScore(50, "十六不搭");
					if (sixteenMixedLevel == 2) {
						faan += addScore(20, "不搭龍");
					} else if (sixteenMixedLevel == 3) {
						faan += addScore(15, "不搭三相逢");
					}

				} else {
					if (allPungs) {
						faan += addScore(45, "嚦咕嚦咕");
					}

					if (bigWindPungs) {
						faan += addScore(45, "大三風");
					}

					if (smallWindPungs) {
						faan += addScore(25, "小三風");
					}

					if (fiveGateLevel == 1) {
						faan += addScore(15, "大五門齊");
					} else if (fiveGateLevel == 2) {
						faan += addScore(10, "小五門齊");

					} else if (missingOneGate) {
						faan += addScore(5, "缺一門");
					}

					if (pureTerminals) {
						faan += addScore(90, "清么");
					} else if (allTerminalsAndHonors) {
						faan += addScore(30, "花么");
					}

					if (allHonors) {
						faan += addScore(80, "字一色");
					}

					if (bigWinds) {
						faan += addScore(80, "大四喜");
					}

					if (smallWinds) {
						faan += addScore(70, "小四喜");
					}

					// Clearing kongDraw and selfDrawn here keeps later steps from counting the
					// same win again. A concealed hand then gets 門清 rather than 門清自摸, neither 嶺上開花
					// nor plain 自摸 is added, and a last-tile win scores 海底撈月. Moving this block
					// below those checks changes the score.
					if (doubleSelfDraw) {
						faan += addScore(60, "槓上槓自摸");

						kongDraw = false;
						selfDrawn = false;
					}

					if (fullFlush) {
						faan += addScore(70, "清一色");
					}

					if (halfFlush) {
						faan += addScore(30, "混一色");
					}

					if (allGreen) {
						faan += addScore(90, "綠一色");
					}

					if (bigDragons) {
						faan += addScore(60, "大三元");
					}

					if (smallDragons) {
						faan += addScore(30, "小三元");
					}

					if (concealedHand) {
						if (selfDrawn) {
							faan += addScore(10, "門清自摸");
						} else {
							faan += addScore(3, "門清");
						}
					}
				}
				// From here on, the items apply to every hand, including the thirteen-orphans and
				// sixteen-mixed ones.
				if (fiveLinkTile) {
					faan += addScore(25, "五隻內糊牌");
				} else if (tenLinkTile) {
					faan += addScore(15, "十隻內糊牌");
				}

				if (robbingKong) {
					faan += addScore(10, "搶槓");
				}

				if (kongDraw) {
					faan += addScore(5, "嶺上開花");
				}

				// winSource comes from the seat's score state in initialize: 1 adds 5 fan, 2 adds
				// 55, and any other value adds nothing.
				if (winSource == 1) {
					faan += addScore(5, "聽牌");
				} else if (winSource == 2) {
					faan += addScore(55, "天聽");
				}

				// A lonely wait scores only when the scorer's secondCount plus firstCount is not
				// 5.
				if ((lonelyWait) && (roundState.secondCount + roundState.firstCount != 5)) {
					faan += addScore(2, "獨獨");
				}

				// Plain self-draw counts only outside a concealed hand, which already scored 門清自摸,
				// and not on the last tile, which scores 妙手回春 instead.
				if ((!concealedHand) && (selfDrawn) && (!lastTileDraw)) {
					faan += addScore(2, "自摸");
				}

				if (lastTileDraw) {
					if (selfDrawn) {
						faan += addScore(10, "妙手回春");
					} else {
						faan += addScore(5, "海底撈月");
					}

				}

				// Flowers, kong flags and pung counts all fold into one tile item. Example without
				// allPungs: flowerCount 2, addedKongFlag set and groupCounts {3,0,4,1} give 2 + 1
				// + 2 = 5.
				int flowerFan = flowerCount;

				if (addedKongFlag) {
					flowerFan++;
				}

				if (concealedKongFlag) {
					flowerFan++;
				}

				// With allPungs, the suit counts add at most 2: the first of suitGroupCount0 to
				// suitGroupCount4 that equals exactly 3 stops the chain. Only if none does, the
				// first groupCounts entry of exactly 3 adds 1.
				if (allPungs) {
					if (suitGroupCount0 == 3) {
						flowerFan += 2;
					} else if (suitGroupCount1 == 3) {
						flowerFan += 2;
					} else if (suitGroupCount2 == 3) {
						flowerFan += 2;
					} else if (suitGroupCount3 == 3) {
						flowerFan += 2;
					} else if (suitGroupCount4 == 3) {
						flowerFan += 2;
					} else {
						for (int i = 0; i < groupCounts.length; i++) {
							if (groupCounts[i] == 3) {
								flowerFan++;
								break;
							}
						}
					}
				} else {
					// Without allPungs, the thresholds are at least 3. Each concealed-pung flag
					// adds 2 on its own, so all three flags together add 6, and every groupCounts
					// entry of 3 or more adds 1.
					if (suitGroupCount3 >= 3) {
						flowerFan++;
					}

					if (suitGroupCount4 >= 3) {
						flowerFan++;
					}

					if (dualConcealedPungs) {
						flowerFan += 2;
					}

					if (tripleConcealedPungs) {
						flowerFan += 2;
					}

					if (quadConcealedPungs) {
						flowerFan += 2;
					}

					for (int j = 0; j < groupCounts.length; j++) {
						if (groupCounts[j] >= 3) {
							flowerFan++;
						}
					}
				}

				if (scorerFan > 0) {
					faan += scorerFan;
				}

				if (flowerFan > 0) {
					faan += addTileFan(flowerFan, "花牌／字刻");
				}

				// Dealer streak: a count of 1 gives a single-fan item. Larger counts give
				// linkCount fan with linkCount / 2 in the label, so 5 shows (2) while scoring 5.
				if (linkCount > 0) {
					String str = "";

					if (linkDoubled) {
						str = str + "(莊另加)";
					}

					if (linkCount == 1)
						faan += addTileFan(1, str + "莊");
					else {
						faan += addTileFan(linkCount, str + "莊連(" + linkCount / 2 + ")");
					}

				}

				// The chicken-hand check ignores the streak fan: faan 3 with linkCount 2 leaves 1
				// and adds 30.
				if (faan - linkCount == 1) {
					faan += addScore(30, "雞糊");
				}

				totalFan = faan;
			}
		} else {
			faan = totalFan;
		}
		return faan;
	}

	/**
	 * Leaves fanItems alone, since getScore clears it when totalFan is -1. groupCounts is cleared
	 * by index, which relies on its length of 4.
	 */
	public final void reset() {
		roundState = null;
		handTiles = null;
		meldGroups = null;
		groupIndex = -1;
		fullFlush = false;
		halfFlush = false;
		bigDragons = false;
		smallDragons = false;
		bigWinds = false;
		smallWinds = false;
		thirteenOrphansLevel = 0;
		sixteenMixedLevel = 0;
		allPungs = false;
		bigWindPungs = false;
		smallWindPungs = false;
		winSource = 0;
		lonelyWait = false;
		fiveGateLevel = 0;
		missingOneGate = false;

		fiveLinkTile = false;
		tenLinkTile = false;

		allGreen = false;

		linkCount = 0;
		linkDoubled = false;
		allHonors = false;
		selfDrawn = false;
		kongDraw = false;
		lastTileDraw = false;
		robbingKong = false;
		concealedHand = false;
		allTerminalsAndHonors = false;
		pureTerminals = false;
		doubleSelfDraw = false;
		addedKongFlag = false;
		concealedKongFlag = false;
		dualConcealedPungs = false;
		tripleConcealedPungs = false;
		quadConcealedPungs = false;
		flowerCount = 0;
		specialFanCode = 0;
		blessingOfHeaven = false;
		blessingOfEarth = false;
		dragonCount = 0;
		windCount = 0;
		honorCount = 0;
		pairCount = 0;
		pungCount = 0;
		kongCount = 0;
		chowCount = 0;
		suitGroupCount2 = 0;
		suitGroupCount1 = 0;
		suitGroupCount0 = 0;
		suitGroupCount3 = 0;
		suitGroupCount4 = 0;
		groupCounts[0] = 0;
		groupCounts[1] = 0;
		groupCounts[2] = 0;
		groupCounts[3] = 0;
		dealerIndex = -1;
		winnerIndex = -1;
		seatId = -1;

		for (int i = 0; i < tileCounts.length; i++) {
			tileCounts[i] = 0;
		}

		totalFan = -1;
		sourceTile = -1;
	}

	/**
	 * The interface getters map to differently named fields: round to winnerIndex, wind to
	 * dealerIndex and turn to seatId.
	 */
	@Override
	public final int getRound() {
		return winnerIndex;
	}

	@Override
	public final int getWind() {
		return dealerIndex;
	}

	@Override
	public final int getTurn() {
		return seatId;
	}

	/**
	 * Returns the live list filled by getScore. It is empty after copyState and keeps the previous
	 * items after reset until getScore runs again.
	 */
	public final Vector getFanItems() {
		return fanItems;
	}

	/**
	 * Returns the internal array, so writes by the caller change this object's counts.
	 */
	@Override
	public final int[] getTiles() {
		return tileCounts;
	}

	/**
	 * Object.clone copies fields shallowly, so roundState, handTiles and meldGroups stay shared.
	 * The two count arrays are copied and fanItems starts empty. totalFan is copied as well, so a
	 * scored copy returns the cached sum with no items until reset.
	 */
	public final FanCalculator copyState() throws CloneNotSupportedException {
		FanCalculator copiedState = (FanCalculator) super.clone();

		copiedState.groupCounts = new int[groupCounts.length];
		for (int i = 0; i < groupCounts.length; i++) {
			copiedState.groupCounts[i] = this.groupCounts[i];
		}

		copiedState.tileCounts = new int[tileCounts.length];
		for (int j = 0; j < tileCounts.length; j++) {
			copiedState.tileCounts[j] = this.tileCounts[j];
		}

		copiedState.fanItems = new Vector();

		return copiedState;
	}

	public final int addScore(int faan, String name) {
		return addFanItem(faan, name, false, 1);
	}

	public int totalFan; // 番數 当前番总数
	private HandScorer roundState;
	private int[] tileCounts;

	public Vector fanItems; //番(番種) 番种

	public int dealerIndex; // 第幾圈 东南西北风圈

	public int winnerIndex; // 在第幾圈時胡 胡牌第几圈

	public int seatId; // 胡牌時的方位

	public int sourceTile;

	public boolean fullFlush; // 清一色
	public boolean halfFlush; // 混一色
	public boolean bigDragons; // 大三元
	public boolean smallDragons; // 小三元
	public boolean bigWinds; // 大四喜
	public boolean smallWinds; // 小四喜
	public int thirteenOrphansLevel; // 十三么 1=混十三么 2=清十三么
	public int sixteenMixedLevel; // 十六不搭 2=不搭龍 3=不搭三相逢
	public boolean allPungs; // 嚦咕嚦咕
	public boolean bigWindPungs; // 大三風
	public boolean smallWindPungs; // 小三風
	public int winSource;
	public boolean lonelyWait; // 獨獨
	public int fiveGateLevel; // 1=大五門齊, 2=小五門齊
	public boolean missingOneGate; // 缺一門
	public boolean allGreen; // 綠一色

	public boolean tenLinkTile;
	public boolean fiveLinkTile;

	public int linkCount;
	public boolean linkDoubled;
	public boolean allHonors;
	public boolean selfDrawn;
	public boolean kongDraw;
	public boolean lastTileDraw;
	public boolean robbingKong;
	public boolean concealedHand; // 門清
	public boolean allTerminalsAndHonors; // 花么
	public boolean pureTerminals;
	public boolean doubleSelfDraw; // 槓上槓自摸
	public boolean addedKongFlag;
	public boolean concealedKongFlag;
	public boolean dualConcealedPungs;
	public boolean tripleConcealedPungs;
	public boolean quadConcealedPungs;
	public int flowerCount; // 花牌或字刻數
	public int specialFanCode; // 八仙過海或小花糊
	public boolean blessingOfHeaven;
	public boolean blessingOfEarth;
	public int dragonCount;
	public int windCount;
	public int honorCount;
	public int pairCount;
	public int pungCount;
	public int kongCount;
	public int chowCount;
	public int suitGroupCount2;
	public int suitGroupCount1;
	public int suitGroupCount0;
	public int suitGroupCount3;
	public int suitGroupCount4;
	public int[] groupCounts;
	public HandScorer[] handTiles;
	public Vector meldGroups;
	public int groupIndex;
}
