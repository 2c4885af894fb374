/*
 * Turns pattern flags and counts, filled in by the caller, into a point total. score() checks the
 * fields in a fixed order and hands each matched pattern's points and label to the FanCalculator.
 * It sums whatever those calls return. Related fields sit in else-if chains, so each chain pays at
 * most one entry. It also reads the calculator's flowerCount, dragonCount and fullFlush, and it
 * sets noHonorPingHu, which then blocks the closing bonus.
 */
package app.scoring;

import java.io.Serializable;
import app.mahjong.hand.FanCalculator;

public final class HandScorer implements Serializable {

	public String description;

	/**
	 * 名稱：一色三同順 | 四連太寶<br>
	 * 料數：15 / 70
	 */
	public int sequenceGroup = 0;

	/**
	 * 名稱：一般高 | 雙一般高<br>
	 * 料數：5 / 15
	 */
	public int identicalSequences = 0;

	/**
	 * 名稱：三連刻 | 四連刻 | 五連刻<br>
	 * 料數：15 / 30 / 50
	 */
	public int consecutiveTriplets = 0;

	/**
	 * 名稱：三色三連刻<br>
	 * 料數：15
	 */
	public boolean sanshokuSequences = false;

	/**
	 * 名稱：三步高 | 四步高 | 五步高<br>
	 * 料數：10 / 20 / 35
	 */
	public int stepSequences = 0;

	/**
	 * 名稱：三色三步高<br>
	 * 料數：10
	 */
	public boolean sanshokuSteps = false;

	/**
	 * 名稱：二連刻 | 雙二連刻<br>
	 * 料數：5 / 15
	 */
	public int pairedTriplets = 0;

	/**
	 * 名稱：明(暗)清龍 | 明(暗)花龍<br>
	 * 料數：15(20) / 10(15)
	 */
	public boolean dragonLine = false;

	/**
	 * Scored like dragonLine, at 15 when concealed or 10 when exposed; both dragon flags can pay
	 * in one call.
	 */
	public boolean flowerDragon = false;

	// 清龍 / 花龍是否為暗
	public boolean dragonConcealed = true;
	/**
	 * Both default to true, so a dragon flag set without clearing its partner pays the concealed
	 * value.
	 */
	public boolean flowerConcealed = true;

	/**
	 * 兩者之和：2 二槓 | 3 三槓 | 4 四槓 | 5 二十二羅漢<br>
	 * 料數：8 / 25 / 70 / 100
	 */
	public int firstCount = 0;
	/**
	 * Only firstCount plus secondCount is read, so how the total is split between them does not
	 * change the result.
	 */
	public int secondCount = 0;

	/**
	 * 名稱：二暗刻 | 三暗刻 | 四暗刻 | 五暗刻(刻刻糊)<br>
	 * 料數：5 / 20 / 40 / 60(80)
	 */
	public int concealedTriplets = 0;
	// 四歸四 / 四歸三 / 四歸二 的次數，每次 25 / 10 / 5
	public int kansOfFour = 0;
	public int kansOfThree = 0;
	public int kansOfTwo = 0;

	/**
	 * 名稱：三色同刻 | 三相逢<br>
	 * 料數：15 / 10
	 */
	public boolean sanshokuTriplets = false;
	/**
	 * Checked separately from sanshokuTriplets, so a hand with both flags collects 15 plus 10.
	 */
	public boolean threeMatchingSets = false;

	/**
	 * 名稱：二色同刻 | 雙二色同刻<br>
	 * 料數：4 / 10
	 */
	public int sameSuitTripletCount = 0;

	/**
	 * 名稱：兩相逢 | 雙兩相逢<br>
	 * 料數：3 / 8
	 */
	public int matchingSetCount = 0;

	/**
	 * 名稱：將眼<br>
	 * 料數：2
	 */
	public boolean twoEyes = false;

	/**
	 * 名稱：半求人 | 全求人<br>
	 * 料數：8 / 15
	 */
	public boolean fullyCalled = false;
	/**
	 * partlyCalled is tested first, so when both call flags are true only 8 is added.
	 */
	public boolean partlyCalled = false;

	/**
	 * 名稱：對碰<br>
	 * 料數：2
	 */
	public boolean touchingPairs = false;

	/**
	 * 名稱：無字花平糊 | 平糊<br>
	 * 料數：15 / 5
	 */
	public boolean noHonorPingHu = false;
	/**
	 * Set by the caller; score() itself picks between 15 and 5, and it sets noHonorPingHu only in
	 * the 15 case.
	 */
	public boolean pingHu = false;

	/**
	 * 名稱：對對糊<br>
	 * 料數：30
	 */
	public boolean allTriplets = false;

	/**
	 * 名稱：1 斷么九 | 2 全帶么 | 3 混帶么<br>
	 * 料數：5 / 25 / 15
	 */
	public int outsideType = 0;

	/**
	 * 名稱：老少 | 雙老少<br>
	 * 料數：4 / 10
	 */
	public int terminalPairCount = 0;

	/**
	 * 名稱：全雙<br>
	 * 料數：35
	 */
	public boolean allPairs = false;

	/**
	 * 名稱：全大 | 全中 | 全小<br>
	 * 料數：35
	 */
	public boolean allLarge = false;
	/**
	 * allLarge, allMiddle, allSmall and allPairs form one chain in that order, so at most one 35
	 * is paid.
	 */
	public boolean allMiddle = false;
	public boolean allSmall = false;

	/**
	 * 名稱：推不倒<br>
	 * 料數：15
	 */
	public boolean unbeatable = false;

	/**
	 * 名稱：九蓮寶燈<br>
	 * 料數：130
	 */
	public boolean nineGates = false;

	public HandScorer() {
	}

	/**
	 * Points reach the total only through the return values of calc.addScore and calc.addFan.
	 */
	public final int score(final FanCalculator calc) {
		int score = 0;
		description = "";
		if (outsideType == 1) {
			score += calc.addScore(5, "斷么九");
		} else if (outsideType == 2) {
			score += calc.addScore(25, "全帶么");
		} else if (outsideType == 3) {
			score += calc.addScore(15, "混帶么");
		}
		if (sequenceGroup == 4) {
			score += calc.addScore(70, "四連太寶");
		} else if (sequenceGroup == 3) {
			score += calc.addScore(15, "一色三同順");
		}
		if (identicalSequences == 2) {
			score += calc.addScore(15, "雙一般高");
		} else if (identicalSequences == 1) {
			score += calc.addScore(5, "一般高");
		}
		// Values 3, 4 and 5 pay 15, 30 and 50; a count of 2 or 6 pays nothing here.
		if (consecutiveTriplets == 3) {
			score += calc.addScore(15, "三連刻");
		} else if (consecutiveTriplets == 4) {
			score += calc.addScore(30, "四連刻");
		} else if (consecutiveTriplets == 5) {
			score += calc.addScore(50, "五連刻");
		}
		if (sanshokuSequences) {
			score += calc.addScore(15, "三色三連刻");
		}
		if (stepSequences == 3) {
			score += calc.addScore(10, "三步高");
		} else if (stepSequences == 4) {
			score += calc.addScore(20, "四步高");
		} else if (stepSequences == 5) {
			score += calc.addScore(35, "五步高");
		}
		if (sanshokuSteps) {
			score += calc.addScore(10, "三色三步高");
		}
		if (pairedTriplets == 2) {
			score += calc.addScore(15, "雙二連刻");
		} else if (pairedTriplets == 1) {
			score += calc.addScore(5, "二連刻");
		}
		if (dragonLine) {
			if (dragonConcealed) {
				score += calc.addScore(20, "暗清龍");
			} else {
				score += calc.addScore(15, "明清龍");
			}
		}
		if (flowerDragon) {
			if (flowerConcealed) {
				score += calc.addScore(15, "暗花龍");
			} else {
				score += calc.addScore(10, "明花龍");
			}
		}
		// One chain covers quads and concealed triplets, tested from the highest value down, and
		// it pays a single entry. For example, 1 plus 2 quads with concealedTriplets 4 pays 40 for
		// four concealed, not 25 for three quads, because that test comes first.
		final int exposedQuad = firstCount + secondCount;
		if (exposedQuad == 5) {
			score += calc.addScore(100, "二十二羅漢");
		} else if (exposedQuad == 4) {
			score += calc.addScore(70, "四槓");
		} else if (concealedTriplets == 5) {
			// Five concealed triplets pay 80 when the quad sum is 0, otherwise 60.
			if (exposedQuad == 0) {
				score += calc.addScore(80, "刻刻糊");
			} else {
				score += calc.addScore(60, "五暗刻");
			}
		} else if (concealedTriplets == 4) {
			score += calc.addScore(40, "四暗刻");
		} else if (exposedQuad == 3) {
			score += calc.addScore(25, "三槓");
		} else if (concealedTriplets == 3) {
			score += calc.addScore(20, "三暗刻");
		} else if (exposedQuad == 2) {
			score += calc.addScore(8, "二槓");
		} else if (concealedTriplets == 2) {
			score += calc.addScore(5, "二暗刻");
		}
		// These go through addFan with the total and the count. For example, kansOfFour 2 passes
		// 50 and 2; zero or negative counts are skipped.
		if (kansOfFour > 0) {
			score += calc.addFan(kansOfFour * 25, "四歸四", kansOfFour);
		}
		if (kansOfThree > 0) {
			score += calc.addFan(kansOfThree * 10, "四歸三", kansOfThree);
		}
		if (kansOfTwo > 0) {
			score += calc.addFan(kansOfTwo * 5, "四歸二", kansOfTwo);
		}
		if (sanshokuTriplets) {
			score += calc.addScore(15, "三色同刻");
		}
		if (threeMatchingSets) {
			score += calc.addScore(10, "三相逢");
		}
		if (sameSuitTripletCount == 2) {
			score += calc.addScore(10, "雙二色同刻");
		} else if (sameSuitTripletCount == 1) {
			score += calc.addScore(4, "二色同刻");
		}
		if (matchingSetCount == 2) {
			score += calc.addScore(8, "雙兩相逢");
		} else if (matchingSetCount == 1) {
			score += calc.addScore(3, "兩相逢");
		}
		if (twoEyes) {
			score += calc.addScore(2, "將眼");
		}
		if (partlyCalled) {
			score += calc.addScore(8, "半求人");
		} else if (fullyCalled) {
			score += calc.addScore(15, "全求人"); 
		}
		if (touchingPairs) {
			score += calc.addScore(2, "對碰");
		}
		if (terminalPairCount == 2) {
			score += calc.addScore(10, "雙老少");
		} else if (terminalPairCount == 1) {
			score += calc.addScore(4, "老少");
		}
		if (allTriplets) {
			score += calc.addScore(30, "對對糊");
		}
		if (pingHu) {
			// The 15-point form needs flowerCount 0, dragonCount 0, no nineGates and no fullFlush;
			// if any one of these fails, it falls back to 5.
			if (calc.flowerCount == 0 && calc.dragonCount == 0 && !nineGates
					&& !calc.fullFlush) {
				// Recording this here is what makes the closing bonus block below skip.
				noHonorPingHu = true;
				score += calc.addScore(15, "無字花平糊");
			} else {
				score += calc.addScore(5, "平糊");
			}
		}
		if (allLarge) {
			score += calc.addScore(35, "全大");
		} else if (allMiddle) {
			score += calc.addScore(35, "全中");
		} else if (allSmall) {
			score += calc.addScore(35, "全小");
		} else if (allPairs) {
			score += calc.addScore(35, "全雙");
		}
		if (unbeatable) {
			score += calc.addScore(15, "推不倒");
		}
		if (nineGates) {
			score += calc.addScore(130, "九蓮寶燈");
		}
		// Closing bonus, skipped after the 15-point ping hu. With flowerCount 0 it pays 8 if
		// dragonCount is 0 and neither nineGates nor fullFlush holds, and 1 otherwise. With
		// flowers it pays 1 only when dragonCount is 0 and none of the all-large, all-middle,
		// all-small, all-pairs, nineGates or fullFlush flags is set.
		if (!noHonorPingHu) {
			if (calc.flowerCount == 0) {
				if (calc.dragonCount == 0 && !nineGates && !calc.fullFlush) {
					score += calc.addScore(8, "無字花");
				} else {
					score += calc.addScore(1, "無花");
				}
			} else {
				if (calc.dragonCount == 0 && !allLarge && !allMiddle && !allSmall
						&& !allPairs && !nineGates && !calc.fullFlush) {
					score += calc.addScore(1, "無字");
				}
			}
		}
		return score;
	}

}
