/*
 * Scores a completed mahjong hand and searches sorted tile lists for meld splits and for the tiles
 * that would complete them. analyzeHand inserts the winning tile into a copy of the seat's hand
 * and tallies counts into the FanCalculator through fillHandStats. It then takes a special pattern
 * from classifyPattern or HandAnalyzer, or else the best-scoring split from collectMeldSets, and
 * sets pattern flags from the tallies. hasCompleteHand, collectMeldSets and collectPatterns share
 * one recursion: take three tiles of one group that meldType accepts, strip them, remember the
 * leftover in a Hashtable and recurse. The searches assume tiles sorted by number with each group
 * contiguous. leftoverAfterRemoving and findWaitingTiles use the static BridgeGame.sharedCache as
 * scratch space, and removeTileFromKeys and sortedKeys are the string-key entry points into them.
 */
package app.game.scoring;

import app.mahjong.hand.FanCalculator;
import app.mahjong.hand.MahjongHand;
import app.seat.Seat;
import bridge.game.BridgeGame;
import app.scoring.HandAnalyzer;
import app.scoring.HandScorer;
import app.tiles.CardKeys;
import app.tiles.Tile;
import app.tiles.TileRegistry;
import app.tiles.TileUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class HandEvaluator {
    /**
     * Classifies three tiles as a meld. It returns MahjongHand.PAIR_MARK when all three share a
     * number, SEQUENCE_MARK when their numbers rise by one within one getGroup, and null
     * otherwise. Only a's TileUtils.groupOf picks the branch, and the run test needs ascending
     * order, so callers pass tiles sorted by number. For example, numbers 5, 6, 7 in one group
     * give SEQUENCE_MARK, while 7, 6, 5 give null.
     */
    public static Integer meldType(Tile a, Tile b, Tile c) {
        Integer kind = null;
        // Tiles whose groupOf is 3 can only form the equal-number kind; groupOf 4 or more falls
        // through both branches and yields null.
        if (TileUtils.groupOf(a.getNumber()) == 3) {
            if (a.getNumber() == b.getNumber() && b.getNumber() == c.getNumber()) {
                kind = MahjongHand.PAIR_MARK;
            }
        } else if (TileUtils.groupOf(a.getNumber()) < 4 && a.getGroup() == b.getGroup() && b.getGroup() == c.getGroup()) {
            if (a.getNumber() == b.getNumber() && b.getNumber() == c.getNumber()) {
                kind = MahjongHand.PAIR_MARK;
            } else if (a.getNumber() + 1 == b.getNumber() && b.getNumber() + 1 == c.getNumber()) {
                kind = MahjongHand.SEQUENCE_MARK;
            }
        }
        return kind;
    }

    /**
     * Builds the label string of what is left after taking out one tile matching each of the three
     * by number, not by identity. Each tile is tested against first, then second, then third, and
     * a slot is cleared once used, so further duplicates stay in the key. Example: numbers 3, 3,
     * 4, 5 with slots 3, 4, 5 leave only the second 3's label. Callers compare this string with
     * cache keys built by TileUtils.joinLabels, so a hit depends on both strings coming out alike.
     */
    private static String remainingKey(Vector tiles, Tile firstTile, Tile secondTile, Tile thirdTile) {
        String key = "";
        Tile third = thirdTile;
        Tile second = secondTile;
        Tile first = firstTile;
        int i = 0;
        while (i < tiles.size()) {
            if (first != null && ((Tile) tiles.elementAt(i)).getNumber() == first.getNumber()) {
                first = null;
            } else if (second != null && ((Tile) tiles.elementAt(i)).getNumber() == second.getNumber()) {
                second = null;
            } else if (third == null || ((Tile) tiles.elementAt(i)).getNumber() != third.getNumber()) {
                key = new StringBuilder(String.valueOf(key)).append(((Tile) tiles.elementAt(i)).withPrefix("")).toString();
            } else {
                third = null;
            }
            i++;
        }
        return key;
    }

    /**
     * Runs analyzeHand with a fresh work table and returns the hand with tile inserted; the
     * scoring results are left in fan.
     */
    public static Vector findBestDecomposition(BridgeGame game, Seat seat, Tile tile, FanCalculator fan) {
        return analyzeHand(game, seat, tile, new Hashtable(), fan);
    }

    /**
     * Works on a copy of the seat's hand tiles, so the MahjongHand itself is not reordered. The
     * insert loop assumes those tiles are sorted by number and places tile after any tiles of
     * equal number. fillHandStats only adds to fan's counters, so fan must start out zeroed for
     * the counts, and the flags derived from them, to match this hand.
     */
    private static Vector analyzeHand(BridgeGame game, Seat player, Tile tile, Hashtable work, FanCalculator fan) {
        MahjongHand mh = player.getScoreState();
        Vector hand = copyVector(mh.getHandTiles());
        // best starts as an empty HandScorer, which is what setRoundState receives when no split
        // or alternative replaces it.
        HandScorer best = new HandScorer();
        // Insert the new tile in number order.
        int pos = 0;
        while (pos < hand.size() && ((Tile) hand.elementAt(pos)).getNumber() <= tile.getNumber()) {
            pos++;
        }
        hand.insertElementAt(tile, pos);
        fillHandStats(mh, hand, fan, game.getRotation(), player.getPosition());
        // These three fields describe the chosen split. They are reset so that a special pattern
        // or the pair-hand choice below leaves groupIndex at -1 with no stored templates.
        fan.groupIndex = -1;
        fan.handTiles = null;
        fan.meldGroups = null;
        // A non-zero level skips every other decomposition and only sets thirteenOrphansLevel. out
        // is null here, so only the returned level is used.
        int level = classifyPattern(hand, null, work);
        if (level == 0) {
            if (HandAnalyzer.matchRemainingGroups(hand, null, work)) {
                // Count the distinct digits among the suited tiles.
                int g = 0;
                int[] s = new int[9];
                for (int i = 0; i < hand.size(); i++) {
                    if (((Tile) hand.elementAt(i)).getGroup() != 3) {
                        // Maps each suited tile to a digit slot from its number modulo 9.
                        // Remainders 1 to 8 become slots 0 to 7 and remainder 0 becomes slot 8, so
                        // number 10 lands in slot 0 and number 18 in slot 8.
                        pos = (((Tile) hand.elementAt(i)).getNumber() % 9) - 1;
                        if (pos < 0) {
                            pos = 8;
                        }
                        s[pos] = 1;
                    }
                }
                for (int i2 : s) {
                    g += i2;
                }
                // The distinct-digit count sets the level: exactly 3 digits give 3, all 9 give 2
                // and any other count gives 1. A match therefore always leaves sixteenMixedLevel
                // non-zero and skips the flag block below.
                if (g == 3) {
                    g = 3;
                } else if (g == 9) {
                    g = 2;
                } else {
                    g = 1;
                }
                fan.sixteenMixedLevel = g;
            } else {
                Vector templates = new Vector();
                work.clear();
                // Enumerates every pair-plus-melds split of the hand. Each template holds its
                // melds as four entries (three tiles and a marker), followed by the two pair
                // tiles.
                collectCompleteHands(hand, work, templates);
                HandScorer[] ss = new HandScorer[templates.size()];
                for (int i5 = 0; i5 < templates.size(); i5++) {
                    ss[i5] = new HandScorer();
                    HandAnalyzer.analyzeWinningHand(mh, (Vector) templates.elementAt(i5), tile, mh.getDrawnTile() != null, ss[i5], work);
                    // Keeps the highest score and records its template index; ties keep the
                    // earlier template because the comparison is strict. With no templates, best
                    // remains the empty scorer and groupIndex stays -1.
                    if (i5 == 0 || best.score(fan) < ss[i5].score(fan)) {
                        fan.groupIndex = i5;
                        best = ss[i5];
                    }
                }
                // fan keeps every scorer and template, so groupIndex indexes both.
                fan.handTiles = ss;
                fan.meldGroups = templates;
                if (HandAnalyzer.checkPairHand(hand, null, work)) {
                    HandScorer s2 = new HandScorer();
                    // The scan over the sorted hand counts three things: copies of the winning
                    // tile's number (same), suited tiles whose number modulo 9 is 0 or 1
                    // (outside), and the length of the current run of equal numbers (cnt).
                    int outside = 0, same = 0, cnt = 1;
                    for (int i6 = 0; i6 < hand.size(); i6++) {
                        if (((Tile) hand.elementAt(i6)).getNumber() == tile.getNumber()) {
                            same++;
                        }
                        if (((Tile) hand.elementAt(i6)).getGroup() != 3 && (((Tile) hand.elementAt(i6)).getNumber() % 9) <= 1) {
                            outside++;
                        }
                        if (i6 > 0) {
                            if (((Tile) hand.elementAt(i6 - 1)).getNumber() != ((Tile) hand.elementAt(i6)).getNumber()) {
                                cnt = 1;
                            } else {
                                cnt++;
                                // A run adds to kansOfTwo only at the moment it reaches exactly
                                // four tiles, so four equal numbers count once.
                                if (cnt == 4) {
                                    s2.kansOfTwo++;
                                }
                            }
                        }
                    }
                    if (same == 3) {
                        s2.touchingPairs = true;
                    }
                    // outside covers only the hand, while dragonCount came from fillHandStats over
                    // melds and hand. An all-outside hand sets pureTerminals. A hand of only
                    // outside and group-3 tiles, with at least one outside, sets
                    // allTerminalsAndHonors. A hand with neither kind marks s2.outsideType 1.
                    if (outside == hand.size()) {
                        fan.pureTerminals = true;
                    } else if (fan.dragonCount + outside == hand.size()) {
                        if (outside != 0) {
                            fan.allTerminalsAndHonors = true;
                        }
                    } else if (fan.dragonCount + outside == 0) {
                        s2.outsideType = 1;
                    }
                    // The alternative wins unless the split beats it by 45 or more. Example: best
                    // 60 against s2 20 gives 60 < 65 and picks s2, while best 65 does not.
                    // Choosing it sets allPungs and clears groupIndex, because s2 belongs to no
                    // template.
                    if (best.score(fan) < s2.score(fan) + 45) {
                        fan.allPungs = true;
                        fan.groupIndex = -1;
                        best = s2;
                    }
                }
            }
        } else {
            fan.thirteenOrphansLevel = level;
        }
        // Hands the chosen scorer to fan before the flags below read fan's counts and adjust
        // best's fields.
        fan.setRoundState(best);
        // The flag block runs only when neither special pattern matched, and it reads the counters
        // fillHandStats filled from melds and the full hand.
        if (fan.thirteenOrphansLevel == 0 && fan.sixteenMixedLevel == 0) {
            fan.allGreen = allInSpecialSet(mh.getMelds(), hand, work);
            // concealedHand is left untouched in three cases: the pair-hand alternative was
            // chosen, concealedTriplets plus firstCount reaches 5, or nineGates is set.
            if (!(fan.allPungs || best.concealedTriplets + best.firstCount == 5 || best.nineGates)) {
                boolean concealed;
                // Only pungs and chows among the melds break concealedHand; kongs do not.
                if (fan.pungCount == 0 && fan.chowCount == 0) {
                    concealed = true;
                } else {
                    concealed = false;
                }
                fan.concealedHand = concealed;
            }
            // Sum of the group 0, 1 and 2 counts; dragonCount holds group 3, so suitedCount plus
            // dragonCount is every tile counted.
            int suitedCount = (fan.pairCount + fan.honorCount) + fan.windCount;
            // Checks the seat's hand tiles without the inserted tile against the fillHonorKeys
            // set. With dragonCount 0 this sets pureTerminals and clears best's outside, triplet
            // and pair bonuses. Otherwise, a non-zero suitedCount gives allTerminalsAndHonors.
            if (best.allTriplets && allTilesInSet(mh.getHandTiles(), mh.getMelds(), work)) {
                if (fan.dragonCount == 0) {
                    fan.pureTerminals = true;
                    best.outsideType = 0;
                    best.sanshokuTriplets = false;
                    best.sameSuitTripletCount = 0;
                    best.terminalPairCount = 0;
                } else if (suitedCount != 0) {
                    fan.allTerminalsAndHonors = true;
                    best.outsideType = 0;
                }
            }
            // There are five buckets: the three group counts, the summed groupCounts and the
            // summed suitGroupCount0 to 2. fiveGateLevel is 1 when every bucket holds at least 3,
            // 2 when every bucket holds at least one, and otherwise keeps its previous value.
            if (fan.pairCount >= 3 && fan.honorCount >= 3 && fan.windCount >= 3 && ((fan.groupCounts[0] + fan.groupCounts[1]) + fan.groupCounts[2]) + fan.groupCounts[3] >= 3 && ((fan.suitGroupCount0 + fan.suitGroupCount1) + fan.suitGroupCount2) >= 3) {
                fan.fiveGateLevel = 1;
            } else if (fan.pairCount > 0 && fan.honorCount > 0 && fan.windCount > 0 && ((fan.groupCounts[0] + fan.groupCounts[1]) + fan.groupCounts[2]) + fan.groupCounts[3] > 0 && ((fan.suitGroupCount0 + fan.suitGroupCount1) + fan.suitGroupCount2) > 0) {
                fan.fiveGateLevel = 2;
            }
            if (fan.dragonCount == 0) {
                if (!best.nineGates) {
                    // One group count equal to suitedCount means the other two are zero. Example:
                    // counts 10, 7 and 0 give suitedCount 17, so fullFlush is false and
                    // missingOneGate is true.
                    fan.fullFlush = fan.pairCount == suitedCount || fan.honorCount == suitedCount || fan.windCount == suitedCount;
                    fan.missingOneGate = !fan.fullFlush && (fan.pairCount == 0 || fan.honorCount == 0 || fan.windCount == 0);
                }
            } else {
                if (suitedCount == 0) {
                    fan.allHonors = true;
                    best.outsideType = 0;
                } else {
                    fan.halfFlush = fan.pairCount == suitedCount || fan.honorCount == suitedCount || fan.windCount == suitedCount;
                }
                if (!fan.allPungs) {
                    // Each count is capped at 3, so extra copies do not lift the sum. Three
                    // buckets of 3 give 9 for bigDragons, and counts 3, 3, 2 give 8 for
                    // smallDragons. The wind sum works the same way over four buckets, with 12,
                    // 11, 9 and 8 selecting its four flags.
                    int dragonTotal = (Math.min(fan.suitGroupCount0, 3) + Math.min(fan.suitGroupCount1, 3)) + Math.min(fan.suitGroupCount2, 3);
                    if (dragonTotal == 9) {
                        fan.bigDragons = true;
                    } else if (dragonTotal == 8) {
                        fan.smallDragons = true;
                    }
                    int windTotal = ((Math.min(fan.groupCounts[0], 3) + Math.min(fan.groupCounts[1], 3)) + Math.min(fan.groupCounts[2], 3)) + Math.min(fan.groupCounts[3], 3);
                    if (windTotal == 12) {
                        fan.bigWinds = true;
                    } else if (windTotal == 11) {
                        fan.smallWinds = true;
                    } else if (windTotal == 9) {
                        fan.bigWindPungs = true;
                    } else if (windTotal == 8) {
                        fan.smallWindPungs = true;
                    }
                }
            }
        }
        // These checks run whether or not a special pattern matched, but only when the score state
        // is dirty and has no melds. The drawn tile is compared with the winning tile by
        // reference.
        if (player.getScoreState().dirty && player.getScoreState().getMelds().size() == 0) {
            if (player.getScoreState().getDrawnTile() == tile) {
                if (game.getPlayedCards().size() == 0) {
                    fan.blessingOfHeaven = true;
                    fan.concealedHand = false;
                } else {
                    fan.blessingOfEarth = true;
                    fan.concealedHand = false;
                }
            } else {
                // For a tile this seat did not draw, blessingOfEarth also applies when the
                // dealer's nameParts holds exactly this tile object and nothing else.
                MahjongHand m = game.getSeats()[game.getDealer()].getScoreState();
                if (m.getNameParts().size() == 1 && m.getNameParts().elementAt(0) == tile) {
                    fan.blessingOfEarth = true;
                    fan.concealedHand = false;
                }
            }
        }
        if (game.getDeck().size() == 0) {
            fan.lastTileDraw = true;
        } else {
            fan.lastTileDraw = false;
        }
        // The thresholds are checked in order, so at most one of fiveLinkTile and tenLinkTile is
        // set, and neither is cleared here when the count exceeds 10.
        if (!(fan.blessingOfHeaven || fan.blessingOfEarth)) {
            if (game.getPlayedCards().size() <= 5) {
                fan.fiveLinkTile = true;
            } else if (game.getPlayedCards().size() <= 10) {
                fan.tenLinkTile = true;
            }
        }
        if (player.getScoreState().getWinningTiles().size() == 1) {
            fan.lonelyWait = true;
        } else {
            fan.lonelyWait = false;
        }
        // A scorer marked fullyCalled or partlyCalled clears lonelyWait even when there is a
        // single winning tile.
        if (best.fullyCalled || best.partlyCalled) {
            fan.lonelyWait = false;
        }
        return hand;
    }

    /**
     * Returns, sorted by number, the completion candidates found after one tile object is taken
     * out of tiles. The last entry is moved into place first, which assumes the rest is already in
     * number order. The method works in BridgeGame.sharedCache, which classifyPattern and the
     * calls below clear, so any other holder of that table loses its contents.
     */
    private static Vector leftoverAfterRemoving(Vector tiles, Tile removed) {
        Hashtable work = BridgeGame.sharedCache;
        Vector copy = (Vector) tiles.clone();
        // The last tile is moved into number order.
        Tile newTile = (Tile) copy.remove(copy.size() - 1);
        int p = 0;
        while (p < copy.size() && ((Tile) copy.elementAt(p)).getNumber() <= newTile.getNumber()) {
            p++;
        }
        copy.insertElementAt(newTile, p);
        for (int i = 0; i < copy.size(); i++) {
            // Only the first element identical to removed is dropped; an equal but distinct Tile
            // object is kept.
            if (copy.elementAt(i) == removed) {
                copy.removeElementAt(i);
                break;
            }
        }
        Hashtable matched = new Hashtable();
        // The finders are tried in order, and each later one runs only when the earlier ones found
        // nothing, so a special pattern's candidates hide ordinary ones.
        classifyPattern(copy, matched, work);
        if (matched.size() == 0) {
            HandAnalyzer.matchRemainingGroups(copy, matched, work);
        }
        if (matched.size() == 0) {
            work.clear();
            collectAllPatterns(copy, matched, work);
            work.clear();
            HandAnalyzer.checkPairHand(copy, matched, work);
        }
        // The copy is reused as the result. matched's values are inserted after any equal numbers,
        // which gives number order whatever order the Hashtable enumerates them in.
        copy.clear();
        if (matched.size() > 0) {
            Enumeration elements = matched.elements();
            while (elements.hasMoreElements()) {
                Tile fixed = (Tile) elements.nextElement();
                p = 0;
                while (p < copy.size() && ((Tile) copy.elementAt(p)).getNumber() <= fixed.getNumber()) {
                    p++;
                }
                copy.insertElementAt(fixed, p);
            }
        }
        return copy;
    }

    /**
     * Tallies the Tiles in v by getGroup into the four group counters, skipping entries that are
     * not Tiles, such as meld markers. Group-3 tiles are also counted by number. Numbers 28 to 31
     * go to groupCounts[0] to [3], adding to suitGroupCount3 when rotation equals that index and
     * to suitGroupCount4 when position does. Numbers 32 to 34 go to suitGroupCount0 to 2. Example:
     * number 30 with rotation 2 and position 1 adds to groupCounts[2] and suitGroupCount3 only.
     * Any other group-3 number raises only dragonCount.
     */
    private static void countTileKinds(int rotation, int position, Vector v, FanCalculator fan) {
        for (int j = 0; j < v.size(); j++) {
            if (v.elementAt(j) instanceof Tile) {
                Tile k = (Tile) v.elementAt(j);
                switch (k.getGroup()) {
                    case 0:
                        fan.pairCount++;
                        break;
                    case 1:
                        fan.honorCount++;
                        break;
                    case 2:
                        fan.windCount++;
                        break;
                    case 3:
                        fan.dragonCount++;
                        switch (k.getNumber()) {
                            case 28:
                                fan.groupCounts[0] = fan.groupCounts[0] + 1;
                                if (rotation == 0) {
                                    fan.suitGroupCount3++;
                                }
                                if (position == 0) {
                                    fan.suitGroupCount4++;
                                    break;
                                }
                                break;
                            case 29:
                                fan.groupCounts[1] = fan.groupCounts[1] + 1;
                                if (rotation == 1) {
                                    fan.suitGroupCount3++;
                                }
                                if (position == 1) {
                                    fan.suitGroupCount4++;
                                    break;
                                }
                                break;
                            case 30:
                                fan.groupCounts[2] = fan.groupCounts[2] + 1;
                                if (rotation == 2) {
                                    fan.suitGroupCount3++;
                                }
                                if (position == 2) {
                                    fan.suitGroupCount4++;
                                    break;
                                }
                                break;
                            case 31:
                                fan.groupCounts[3] = fan.groupCounts[3] + 1;
                                if (rotation == 3) {
                                    fan.suitGroupCount3++;
                                }
                                if (position == 3) {
                                    fan.suitGroupCount4++;
                                    break;
                                }
                                break;
                            case 32:
                                fan.suitGroupCount0++;
                                break;
                            case 33:
                                fan.suitGroupCount1++;
                                break;
                            case 34:
                                fan.suitGroupCount2++;
                                break;
                        }
                }
            }
        }
    }

    /**
     * Counts are added to, never reset. Marker 5 counts as a pung, 6 as a chow, and any other
     * Integer as a kong.
     */
    public static void fillHandStats(MahjongHand mh, Vector v, FanCalculator fan, int rotation, int position) {
        boolean quad = true;
        int k = 0;
        // Only the Integer entries of melds are counted here; the Tile entries are tallied by
        // countTileKinds below.
        while (k < mh.getMelds().size()) {
            if (mh.getMelds().elementAt(k) instanceof Integer) {
                Integer j = (Integer) mh.getMelds().elementAt(k);
                if (j == 5) {
                    fan.pungCount++;
                } else if (j == 6) {
                    fan.chowCount++;
                } else {
                    fan.kongCount++;
                }
            }
            k++;
        }
        // Each extra tile is reduced to its number minus 35. Values 0 to 3 set addedKongFlag when
        // equal to position; larger values set concealedKongFlag when their remainder modulo 4
        // equals position. Example: 37 gives 2 and 41 gives 6, and both match position 2.
        for (k = 0; k < mh.getExtraTiles().size(); k++) {
            int j = ((Tile) mh.getExtraTiles().elementAt(k)).getNumber() - 35;
            if (j < 4) {
                if (j == position) {
                    fan.addedKongFlag = true;
                }
            } else if (j % 4 == position) {
                fan.concealedKongFlag = true;
            }
        }
        fan.flowerCount = mh.getExtraTiles().size();
        // Melds and v feed the same counters, so the flags after this read the combined totals.
        countTileKinds(rotation, position, mh.getMelds(), fan);
        countTileKinds(rotation, position, v, fan);
        // Each flag needs at least three tiles numbered 32, 33 or 34 respectively, counted across
        // melds and hand; quad follows suitGroupCount2 the same way.
        fan.dualConcealedPungs = fan.suitGroupCount0 >= 3;
        fan.tripleConcealedPungs = fan.suitGroupCount1 >= 3;
        if (fan.suitGroupCount2 < 3) {
            quad = false;
        }
        fan.quadConcealedPungs = quad;
    }

    /**
     * Adds to out, keyed by label, the tiles that would turn four tiles into a pair plus a meld.
     * When the first two are null or equal, they are the pair and the last two are the partial
     * meld. Otherwise the last two must be equal, and the first two become the partial meld; if
     * neither holds, nothing is added.
     */
    private static void addCompletionCandidates(Tile first, Tile second, Tile third, Tile fourth, Hashtable out) {
        Tile start;
        if ((first == null && second == null) || first.getNumber() == second.getNumber()) {
            start = third;
            second = fourth;
        } else if (third.getNumber() != fourth.getNumber()) {
            return;
        } else {
            start = first;
        }
        // Two equal remaining tiles mean two pairs, and either can become a triplet, so both first
        // (when present) and third are candidates.
        if (start.getNumber() == second.getNumber()) {
            if (first != null) {
                out.put(first.withPrefix(""), first);
            }
            out.put(third.withPrefix(""), third);
        } else if (TileUtils.groupOf(start.getNumber()) != TileUtils.groupOf(second.getNumber()) || TileUtils.groupOf(start.getNumber()) >= 3) {
        } else {
            // Partial melds that span groupOf values, or have groupOf 3 or more, get no
            // candidates. Adjacent numbers take the neighbours on both sides, looked up by
            // tileKeys index. Each neighbour is kept only if its getGroup matches, so an edge tile
            // does not borrow from another group: 4 and 5 give 3 and 6. A gap of two takes the
            // middle tile, so 4 and 6 give 5.
            if (start.getNumber() + 1 == second.getNumber()) {
                first = (Tile) TileRegistry.tilesByName.get(CardKeys.tileKeys[start.getNumber() - 1]);
                if (first != null && first.getGroup() == second.getGroup()) {
                    out.put(first.withPrefix(""), first);
                }
                first = (Tile) TileRegistry.tilesByName.get(CardKeys.tileKeys[second.getNumber() + 1]);
                if (first != null && first.getGroup() == start.getGroup()) {
                    out.put(first.withPrefix(""), first);
                }
            } else if (start.getNumber() + 2 == second.getNumber()) {
                first = (Tile) TileRegistry.tilesByName.get(CardKeys.tileKeys[start.getNumber() + 1]);
                out.put(first.withPrefix(""), first);
            }
        }
    }

    /**
     * With the first two arguments null, the two tiles are the partial meld: an equal pair adds
     * that tile, and a near pair adds its neighbours or middle tile.
     */
    private static void addPairCandidates(Tile tile1, Tile tile2, Hashtable tbl) {
        addCompletionCandidates(null, null, tile1, tile2, tbl);
    }

    /**
     * Runs collectPatterns, then drops candidates already present four times in v. The count uses
     * == and stops at the end of the first run of that object, so it relies on equal tiles sitting
     * together in v.
     */
    private static void collectPatternKeys(Vector v, Hashtable h, Hashtable work, boolean claimedSingle) {
        collectPatterns(v, h, work, claimedSingle);
        if (h.size() > 0) {
            // Drop candidates of which all four copies are already held.
            Enumeration keys = h.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                Tile tile = (Tile) h.get(key);
                int i = 0;
                for (int j = 0; j < v.size(); j++) {
                    if (v.elementAt(j) == tile) {
                        i++;
                        if (i == 4) {
                            h.remove(key);
                        }
                    } else if (i != 0) {
                        break;
                    }
                }
            }
        }
    }

    private static void collectCompleteHands(Vector tiles, Hashtable cache, Vector out) {
        collectMeldSets(tiles, cache, null, out);
    }

    /**
     * Depth-first enumeration. Each step takes three tiles j<k<i from one run of equal getGroup
     * that meldType accepts, strips them and recurses, carrying the melds found so far in sorted.
     * When exactly two equal-numbered tiles remain, they are appended to sorted and that vector
     * joins result, so every result ends with its pair.
     */
    private static void collectMeldSets(Vector tiles, Hashtable cache, Vector sorted, Vector result) {
        int j = 0;
        while (j < tiles.size() - 2) {
            Tile firstTile = (Tile) tiles.elementAt(j);
            int k = j + 1;
            while (k < tiles.size() - 1) {
                Tile secondTile = (Tile) tiles.elementAt(k);
                // These breaks assume the tiles are sorted so that each getGroup forms a
                // contiguous run; a change of group ends the inner scan.
                if (secondTile.getGroup() != firstTile.getGroup()) {
                    break;
                }
                for (int i = k + 1; i < tiles.size(); i++) {
                    Tile thirdTile = (Tile) tiles.elementAt(i);
                    if (thirdTile.getGroup() != secondTile.getGroup()) {
                        break;
                    }
                    Integer group = meldType(firstTile, secondTile, thirdTile);
                    if (group != null) {
                        // Melds are kept as groups of four entries, ordered by their tile numbers.
                        Vector sortedNow = copyVector(sorted);
                        int offset = 0;
                        while (offset < sortedNow.size() / 4) {
                            // Melds are ordered by the key first*10000 + second*100 + third, so 3,
                            // 4, 5 gives 30405, and the new meld goes before the first larger one.
                            // Sorting makes the same set of melds, reached in another order,
                            // produce the same cache key.
                            if (((Tile) sortedNow.elementAt(offset * 4)).getNumber() * 10000 + ((Tile) sortedNow.elementAt((offset * 4) + 1)).getNumber() * 100 + ((Tile) sortedNow.elementAt((offset * 4) + 2)).getNumber() > (firstTile.getNumber() * 10000 + secondTile.getNumber() * 100) + thirdTile.getNumber()) {
                                break;
                            }
                            offset++;
                        }
                        sortedNow.insertElementAt(group, offset * 4);
                        sortedNow.insertElementAt(thirdTile, offset * 4);
                        sortedNow.insertElementAt(secondTile, offset * 4);
                        sortedNow.insertElementAt(firstTile, offset * 4);
                        String sortedText = TileUtils.joinLabels(sortedNow, "");
                        // The key joins the ordered melds with the leftover tiles, so a branch
                        // already explored with the same melds and leftover is skipped, and each
                        // split is added once.
                        if (cache.get(new StringBuilder(String.valueOf(sortedText)).append(remainingKey(tiles, firstTile, secondTile, thirdTile)).toString()) == null) {
                            Vector stripped = copyVector(tiles);
                            // Indexes are removed from highest to lowest so that earlier removals
                            // do not shift later ones.
                            stripped.removeElementAt(i);
                            stripped.removeElementAt(k);
                            stripped.removeElementAt(j);
                            cache.put(new StringBuilder(String.valueOf(sortedText)).append(TileUtils.joinLabels(stripped, "")).toString(), stripped);
                            collectMeldSets(stripped, cache, sortedNow, result);
                        }
                    }
                }
                k++;
            }
            j++;
        }
        // Every recursion level reaches this test, but only a leftover of exactly one pair adds a
        // result; leftovers of other sizes add nothing.
        if (tiles.size() == 2 && ((Tile) tiles.elementAt(0)).getNumber() == ((Tile) tiles.elementAt(1)).getNumber()) {
            if (sorted == null) {
                sorted = new Vector();
            }
            sorted.addElement(tiles.elementAt(0));
            sorted.addElement(tiles.elementAt(1));
            result.addElement(sorted);
        }
    }

    /**
     * Puts the same thirteen fixed keys, with their registry tiles, into tbl and always returns
     * true; classifyPattern, allTilesInSet and the candidate outputs use this set.
     */
    private static boolean fillHonorKeys(Hashtable tbl) {
        tbl.put(CardKeys.tileKeys[1], TileRegistry.tilesByName.get(CardKeys.tileKeys[1]));
        tbl.put(CardKeys.tileKeys[9], TileRegistry.tilesByName.get(CardKeys.tileKeys[9]));
        tbl.put(CardKeys.tileKeys[10], TileRegistry.tilesByName.get(CardKeys.tileKeys[10]));
        tbl.put(CardKeys.tileKeys[18], TileRegistry.tilesByName.get(CardKeys.tileKeys[18]));
        tbl.put(CardKeys.tileKeys[19], TileRegistry.tilesByName.get(CardKeys.tileKeys[19]));
        tbl.put(CardKeys.tileKeys[27], TileRegistry.tilesByName.get(CardKeys.tileKeys[27]));
        tbl.put(CardKeys.tileKeys[28], TileRegistry.tilesByName.get(CardKeys.tileKeys[28]));
        tbl.put(CardKeys.tileKeys[29], TileRegistry.tilesByName.get(CardKeys.tileKeys[29]));
        tbl.put(CardKeys.tileKeys[30], TileRegistry.tilesByName.get(CardKeys.tileKeys[30]));
        tbl.put(CardKeys.tileKeys[31], TileRegistry.tilesByName.get(CardKeys.tileKeys[31]));
        tbl.put(CardKeys.tileKeys[32], TileRegistry.tilesByName.get(CardKeys.tileKeys[32]));
        tbl.put(CardKeys.tileKeys[33], TileRegistry.tilesByName.get(CardKeys.tileKeys[33]));
        tbl.put(CardKeys.tileKeys[34], TileRegistry.tilesByName.get(CardKeys.tileKeys[34]));
        return true;
    }

    /**
     * Returns true once any chain of melds leaves two tiles, whatever they are. It also returns
     * true for five tiles holding an equal-numbered pair whose other three pass the pairRelation
     * test below. Leftovers are cached by joinLabels and looked up by remainingKey, and a cached
     * leftover is skipped, so cache must be cleared between hands or stale entries hide branches.
     */
    public static boolean hasCompleteHand(Vector tiles, Hashtable cache) {
        int i = 0;
        boolean complete = false;
        while (i < tiles.size() - 2) {
            Tile firstTile = (Tile) tiles.elementAt(i);
            int j = i + 1;
            while (j < tiles.size() - 1) {
                Tile secondTile = (Tile) tiles.elementAt(j);
                if (secondTile.getGroup() != firstTile.getGroup()) {
                    break;
                }
                for (int k = j + 1; k < tiles.size(); k++) {
                    Tile thirdTile = (Tile) tiles.elementAt(k);
                    if (thirdTile.getGroup() != secondTile.getGroup()) {
                        break;
                    } else if (meldType(firstTile, secondTile, thirdTile) != null && cache.get(remainingKey(tiles, firstTile, secondTile, thirdTile)) == null) {
                        Vector stripped = copyVector(tiles);
                        stripped.removeElementAt(k);
                        stripped.removeElementAt(j);
                        stripped.removeElementAt(i);
                        cache.put(TileUtils.joinLabels(stripped, ""), stripped);
                        if (hasCompleteHand(stripped, cache)) {
                            return true;
                        }
                    }
                }
                j++;
            }
            i++;
        }
        if (tiles.size() == 5) {
            Tile first = (Tile) tiles.elementAt(0);
            Tile second = (Tile) tiles.elementAt(1);
            Tile third = (Tile) tiles.elementAt(2);
            Tile fourth = (Tile) tiles.elementAt(3);
            Tile fifth = (Tile) tiles.elementAt(4);
            // Take out the pair, leaving the three other tiles in first, fourth and fifth.
            if (second.getNumber() != third.getNumber()) {
                // Example: numbers 2, 3, 7, 7, 9 match at the third and fourth positions, so
                // fourth becomes the 3, and the tiles tested are 2, 3 and 9.
                if (third.getNumber() == fourth.getNumber()) {
                    fourth = second;
                } else if (fourth.getNumber() == fifth.getNumber()) {
                    fifth = third;
                    fourth = second;
                } else {
                    if (first.getNumber() != second.getNumber()) {
                        return complete;
                    }
                    first = third;
                }
            }
            // Only two of the three remaining tiles need a non-zero TileUtils.pairRelation: first
            // with fourth, or fourth with fifth.
            if (TileUtils.pairRelation(first, fourth) != 0) {
                complete = true;
            } else if (TileUtils.pairRelation(fourth, fifth) != 0) {
                complete = true;
            }
        } else if (tiles.size() == 2) {
            return true;
        }
        return complete;
    }

    /**
     * Clears cache, refills it with the fillHonorKeys set, then requires every hand tile's label
     * to be in it. The meld loop checks Tile entries before the final entry and skips Integer
     * markers.
     */
    private static boolean allTilesInSet(Vector handTiles, Vector melds, Hashtable cache) {
        cache.clear();
        fillHonorKeys(cache);
        for (int i = 0; i < handTiles.size(); i++) {
            if (!cache.containsKey(((Tile) handTiles.elementAt(i)).withPrefix(""))) {
                return false;
            }
        }
        for (int i2 = 0; i2 < melds.size() - 1; i2++) {
            if ((melds.elementAt(i2) instanceof Tile) && !cache.containsKey(((Tile) melds.elementAt(i2)).withPrefix(""))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same recursion as hasCompleteHand, but collects candidates at the leaves instead of
     * stopping. Four leftover tiles go to addCompletionCandidates, and a single leftover tile is
     * its own candidate. With claimedSingle true, every call returns at once after out holds
     * anything.
     */
    private static void collectPatterns(Vector tiles, Hashtable out, Hashtable cache, boolean claimedSingle) {
        if (!claimedSingle || out.size() == 0) {
            int j = 0;
            while (j < tiles.size() - 2) {
                Tile firstTile = (Tile) tiles.elementAt(j);
                int k = j + 1;
                while (k < tiles.size() - 1) {
                    Tile secondTile = (Tile) tiles.elementAt(k);
                    if (secondTile.getGroup() != firstTile.getGroup()) {
                        break;
                    }
                    for (int i = k + 1; i < tiles.size(); i++) {
                        Tile thirdTile = (Tile) tiles.elementAt(i);
                        if (thirdTile.getGroup() != secondTile.getGroup()) {
                            break;
                        } else if (meldType(firstTile, secondTile, thirdTile) != null && cache.get(remainingKey(tiles, firstTile, secondTile, thirdTile)) == null) {
                            Vector reduced = copyVector(tiles);
                            reduced.removeElementAt(i);
                            reduced.removeElementAt(k);
                            reduced.removeElementAt(j);
                            cache.put(TileUtils.joinLabels(reduced, ""), reduced);
                            collectPatterns(reduced, out, cache, claimedSingle);
                        }
                    }
                    k++;
                }
                j++;
            }
            if (tiles.size() == 4) {
                addCompletionCandidates((Tile) tiles.elementAt(0), (Tile) tiles.elementAt(1), (Tile) tiles.elementAt(2), (Tile) tiles.elementAt(3), out);
            } else if (tiles.size() == 1) {
                Tile tile = (Tile) tiles.elementAt(0);
                out.put(tile.withPrefix(""), tile);
            }
        }
    }

    /**
     * True only when every Tile in tiles and in melds has one of six fixed keys. Non-Tile entries
     * are ignored, and work is cleared first.
     */
    private static boolean allInSpecialSet(Vector melds, Vector tiles, Hashtable work) {
        work.clear();
        work.put(CardKeys.tileKeys[11], TileRegistry.tilesByName.get(CardKeys.tileKeys[11]));
        work.put(CardKeys.tileKeys[12], TileRegistry.tilesByName.get(CardKeys.tileKeys[12]));
        work.put(CardKeys.tileKeys[13], TileRegistry.tilesByName.get(CardKeys.tileKeys[13]));
        work.put(CardKeys.tileKeys[15], TileRegistry.tilesByName.get(CardKeys.tileKeys[15]));
        work.put(CardKeys.tileKeys[17], TileRegistry.tilesByName.get(CardKeys.tileKeys[17]));
        work.put(CardKeys.tileKeys[33], TileRegistry.tilesByName.get(CardKeys.tileKeys[33]));
        boolean ok = true;
        int i = 0;
        while (i < tiles.size()) {
            if ((tiles.elementAt(i) instanceof Tile) && !work.containsKey(((Tile) tiles.elementAt(i)).withPrefix(""))) {
                ok = false;
                break;
            }
            i++;
        }
        if (ok) {
            for (int i2 = 0; i2 < melds.size(); i2++) {
                if ((melds.elementAt(i2) instanceof Tile) && !work.containsKey(((Tile) melds.elementAt(i2)).withPrefix(""))) {
                    return false;
                }
            }
        }
        return ok;
    }

    /**
     * Converts key strings to registry tiles and finds the claimed tile by key. It returns
     * leftoverAfterRemoving's sorted candidates for the list without that tile object.
     */
    public static Vector removeTileFromKeys(Vector keys, String claimed) {
        int i;
        Vector out = new Vector();
        Tile hit = (Tile) TileRegistry.tilesByName.get(claimed);
        for (i = 0; i < keys.size(); i++) {
            out.add(TileRegistry.tilesByName.get(keys.elementAt(i)));
        }
        return leftoverAfterRemoving(out, hit);
    }

    /**
     * claimedSingle false makes collectPatterns explore every branch instead of stopping at the
     * first candidate.
     */
    public static void collectAllPatterns(Vector tiles, Hashtable out, Hashtable cache) {
        collectPatternKeys(tiles, out, cache, false);
    }

    // Checks hands of 16 or more tiles against the terminal-and-honor set: returns 1 or 2 when the
    // hand matches and puts the tiles that would complete it into out.
    public static int classifyPattern(Vector tiles, Hashtable out, Hashtable cache) {
        // Clears cache in every case, so memoized leftovers never survive this call. For 16 or
        // more tiles, each fillHonorKeys key is removed when a tile carries it, and tiles whose
        // key is absent or already removed go to missing. Afterwards cache holds the set keys the
        // hand lacks, and two or more lacking keys return 0.
        int i = 0;
        cache.clear();
        if (tiles.size() >= 16) {
            fillHonorKeys(cache);
            Vector missing = new Vector();
            for (int j = 0; j < tiles.size(); j++) {
                if (cache.remove(((Tile) tiles.elementAt(j)).withPrefix("")) == null) {
                    missing.addElement(tiles.elementAt(j));
                }
            }
            if (cache.size() <= 1) {
                if (cache.size() == 1) {
                    // Exactly one key is lacking. That tile is the only candidate, offered when
                    // the extra tiles are one set tile, or one meld plus one set tile. This branch
                    // always returns 0.
                    Tile spare = (Tile) cache.remove(cache.keys().nextElement());
                    fillHonorKeys(cache);
                    if (missing.size() == 1) {
                        if (cache.containsKey(((Tile) missing.elementAt(0)).withPrefix(""))) {
                            out.put(spare.withPrefix(""), spare);
                        }
                    } else if (missing.size() == 4) {
                        Tile test = (Tile) missing.elementAt(0);
                        Integer k = meldType((Tile) missing.elementAt(0), (Tile) missing.elementAt(1), (Tile) missing.elementAt(2));
                        if (k == null) {
                            k = meldType((Tile) missing.elementAt(1), (Tile) missing.elementAt(2), (Tile) missing.elementAt(3));
                        } else {
                            test = (Tile) missing.elementAt(3);
                        }
                        if (!(k == null || !cache.containsKey(test.withPrefix("")))) {
                            out.put(spare.withPrefix(""), spare);
                            return 0;
                        }
                    }
                    return 0;
                }
                if (cache.size() == 0) {
                    // All keys present with no extra tiles: every set tile becomes a candidate.
                    if (missing.size() == 0) {
                        fillHonorKeys(out);
                        return 0;
                    }
                    fillHonorKeys(cache);
                    // A count of extras equal to 1 modulo 3 means a matched hand. With four
                    // extras, the first three or the last three must form a meld, and rep is the
                    // tile left over. The level is 2 when every extra is in the set, 1 otherwise,
                    // and 0 when rep is outside the set. Example: a meld of non-set tiles plus one
                    // set tile gives 1.
                    if (missing.size() % 3 == 1) {
                        Tile rep = (Tile) missing.elementAt(0);
                        if (missing.size() == 4) {
                            Integer m = meldType((Tile) missing.elementAt(0), (Tile) missing.elementAt(1), (Tile) missing.elementAt(2));
                            if (m == null) {
                                m = meldType((Tile) missing.elementAt(1), (Tile) missing.elementAt(2), (Tile) missing.elementAt(3));
                            } else {
                                rep = (Tile) missing.elementAt(3);
                            }
                            if (m == null) {
                                return 0;
                            }
                        }
                        if (cache.containsKey(rep.withPrefix(""))) {
                            for (; i < missing.size(); i++) {
                                if (!cache.containsKey(((Tile) missing.elementAt(i)).withPrefix(""))) {
                                    return 1;
                                }
                            }
                            return 2;
                        }
                        return 0;
                    } else if (missing.size() == 3) {
                        Integer m = meldType((Tile) missing.elementAt(0), (Tile) missing.elementAt(1), (Tile) missing.elementAt(2));
                        if (m == null) {
                            if (cache.containsKey(((Tile) missing.elementAt(0)).withPrefix(""))) {
                                addPairCandidates((Tile) missing.elementAt(1), (Tile) missing.elementAt(2), out);
                            }
                            if (cache.containsKey(((Tile) missing.elementAt(2)).withPrefix(""))) {
                                addPairCandidates((Tile) missing.elementAt(0), (Tile) missing.elementAt(1), out);
                            }
                            return 0;
                        }
                        fillHonorKeys(out);
                        if (m == MahjongHand.SEQUENCE_MARK) {
                            if (cache.containsKey(((Tile) missing.elementAt(0)).withPrefix(""))) {
                                addPairCandidates((Tile) missing.elementAt(1), (Tile) missing.elementAt(2), out);
                                return 0;
                            } else if (cache.containsKey(((Tile) missing.elementAt(2)).withPrefix(""))) {
                                addPairCandidates((Tile) missing.elementAt(0), (Tile) missing.elementAt(1), out);
                                return 0;
                            }
                        }
                        return 0;
                    }
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Shallow copy holding the same element objects; a null vector gives an empty copy.
     */
    public static Vector copyVector(Vector v) {
        Vector copy = new Vector();
        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                copy.addElement(v.elementAt(i));
            }
        }
        return copy;
    }

    /**
     * Maps key strings to registry tiles, runs findWaitingTiles and turns each returned tile back
     * into its label, keeping findWaitingTiles' order.
     */
    public static Vector sortedKeys(Vector tiles) {
        int i;
        Vector converted = new Vector();
        for (i = 0; i < tiles.size(); i++) {
            converted.add(TileRegistry.tilesByName.get(tiles.elementAt(i)));
        }
        Vector result = findWaitingTiles(converted);
        for (i = 0; i < result.size(); i++) {
            result.set(i, ((Tile) result.elementAt(i)).withPrefix(""));
        }
        return result;
    }

    /**
     * For each distinct tile, takes one copy out and keeps the tile when the remaining tiles still
     * yield any completion candidate. Like leftoverAfterRemoving, it first moves the last tile
     * into number order and works in BridgeGame.sharedCache.
     */
    private static Vector findWaitingTiles(Vector tiles) {
        Hashtable work = BridgeGame.sharedCache;
        Vector result = new Vector();
        Vector focus = new Vector();
        Vector ordered = copyVector(tiles);
        // The last tile is moved into number order.
        Tile latest = (Tile) ordered.remove(ordered.size() - 1);
        int p = 0;
        while (p < ordered.size() && ((Tile) ordered.elementAt(p)).getNumber() <= latest.getNumber()) {
            p++;
        }
        ordered.insertElementAt(latest, p);
        for (int i = 0; i < ordered.size(); i++) {
            Tile probe = (Tile) ordered.elementAt(i);
            // Vector.contains uses equals, so repeated copies are probed once, and results follow
            // their first position in ordered.
            if (!focus.contains(probe)) {
                focus.addElement(probe);
            }
        }
        Hashtable matched = new Hashtable();
        for (int j = 0; j < focus.size(); j++) {
            matched.clear();
            work.clear();
            Tile pending = (Tile) focus.elementAt(j);
            // remove drops the first equal element, and indexOf gives its position, so reinserting
            // at pos after the checks restores ordered for the next probe.
            int pos = ordered.indexOf(pending);
            ordered.remove(pending);
            // Every candidate is collected, so one whose four copies are held hides no other.
            collectPatternKeys(ordered, matched, work, false);
            work.clear();
            // The meld search and the pair-hand check share matched, so a candidate from either
            // keeps the tile; classifyPattern and matchRemainingGroups are consulted only when
            // both found nothing.
            HandAnalyzer.checkPairHand(ordered, matched, work);
            if (matched.size() > 0) {
                result.addElement(pending);
            } else {
                classifyPattern(ordered, matched, work);
                if (matched.size() == 0) {
                    HandAnalyzer.matchRemainingGroups(ordered, matched, work);
                }
                if (matched.size() > 0) {
                    result.addElement(pending);
                }
            }
            ordered.insertElementAt(pending, pos);
        }
        return result;
    }
}
