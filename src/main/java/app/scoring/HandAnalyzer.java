/*
 * Derives scoring flags and counts for a finished hand, and lists tiles that would complete two
 * special hand shapes. Hands are Vectors in which each group of tiles is followed by an Integer
 * type marker: a type 6 group fills the three slots before its marker, and other types are read
 * from the single tile just before it. analyzeWinningHand walks the melds and then the concealed
 * tiles into count tables indexed by suit and rank, reads patterns from those tables, and writes
 * every result into the HandScorer it is given. matchRemainingGroups and checkPairHand put
 * candidate tiles into matchTable and return true only when the hand is already complete; each one
 * clears its own work table on entry.
 */
package app.scoring;

import app.game.scoring.HandEvaluator;
import app.mahjong.hand.MahjongHand;
import app.tiles.CardKeys;
import app.tiles.Tile;
import app.tiles.TileRegistry;
import app.tiles.TileUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds only static methods; results go into the arguments passed in or into the return value.
 */
public final class HandAnalyzer {
    /**
     * Suited tiles map to rank index number - 9 * group - 1, so group 0 covers numbers 1-9, group
     * 1 covers 10-18 and group 2 covers 19-27; tiles of group 3 or above count as honors. Many
     * scores fields are only incremented or set under a condition, so they build on whatever value
     * they hold on entry. matchTable is cleared and reused as scratch near the end.
     */
    public static void analyzeWinningHand(MahjongHand hand, Vector tiles,
                                    Tile winningTile, boolean selfDrawn,
                                    HandScorer scores, Hashtable matchTable) {
        Vector meldTiles = hand.getMelds();

        // Concealed type 6 groups only, indexed by the starting rank: 1-2-3 is at index 0 and
        // 7-8-9 is at index 6.
        int[][] sequenceMatches = new int[3][7];
        // Type 6 groups from both melds and concealed tiles, using the same start-rank index.
        int[][] allSequences = new int[3][7];
        // Counts how many times each suited tile occurs across melds and hand, whether or not it
        // sits in a group.
        int[][] allTriplets = new int[3][9];
        // Set to 3 for a type 5 group and to 4 for types 2-4, taken from melds or hand, and left
        // at 0 otherwise; the triplet checks below only test for a value above zero or add these
        // values up.
        int[][] meldTriplets = new int[3][9];
        // mayTriplet counts groups and last tiles that touch a 1 or a 9 of a suit; mayTriplets
        // counts honor groups and honor last tiles. Both feed outsideType.
        int mayTriplet = 0;
        int mayTriplets = 0;

        // mustSequence counts groups of types 2-5; mayChowSequence counts type 6 groups. Both
        // tallies cover melds and hand.
        int mustSequence = 0;
        int mayChowSequence = 0;

        // These flags start true; any tile outside their rank band clears them in the tile
        // branches below.
        scores.allPairs = scores.allLarge = scores.allMiddle = scores.allSmall = true;

        // Walks backwards, so the marker is reached before the tiles of its group. Those tiles
        // still reach the else branch one by one, so every tile is counted in allTriplets.
        for (int i = meldTiles.size() - 1; i >= 0; --i)
            if (meldTiles.elementAt(i) instanceof Integer) {
                Integer type = (Integer)meldTiles.elementAt(i);
                // The tile just before the marker stands for the group; for type 6 it is the last
                // of the three tiles.
                Tile tile = (Tile)meldTiles.elementAt(i - 1);
                // A result of 1 means rank 1 and 0 means rank 9: number 10 gives 1 and number 18
                // gives 0.
                int modTile = tile.getNumber() % 9;
                switch (type) {
                case 2:
                case 3:
                case 4:
                case 5:
                    if (tile.getGroup() == 3) ++mayTriplets;
                    else if (modTile <= 1) ++mayTriplet;
                    // Type 3 counts toward secondCount, types 2 and 4 count toward firstCount, and
                    // type 5 counts toward neither.
                    if (type != 5)
                        if (type == 3) ++scores.secondCount;
                        else ++scores.firstCount;

                    ++mustSequence;
                    // Honors have no slot in the per-suit tables.
                    if (tile.getGroup() < 3) {
                        if (type == 5)
                            meldTriplets[tile.getGroup()][tile.getNumber() - 9 * tile.getGroup() - 1] = 3;
                        else meldTriplets[tile.getGroup()][tile.getNumber() - 9 * tile.getGroup() - 1] = 4;
                    }
                    break;
                case 6:
                    // The first tile of the three sets the starting rank of the sequence.
                    Tile tile1 = (Tile)meldTiles.elementAt(i - 3);
                    int modTile2 = tile1.getNumber() % 9;
                    // The sequence touches a terminal when either its last tile or its first tile
                    // has rank 1 or 9.
                    if (modTile <= 1 || modTile2 <= 1) ++mayTriplet;
                    // Rank 9 is mapped to 9 so p runs from 1 to 9. Only starts 1-7 are stored, at
                    // p - 1. For example, number 16 gives 16 % 9 = 7, which is stored at index 6
                    // (7-8-9 of suit 1).
                    if (modTile2 == 0) modTile2 = 9;
                    if (modTile2 <= 7) ++allSequences[tile1.getGroup()][modTile2 - 1];
                    ++mayChowSequence;
                    break;
                }
            } else {
                // Reached for every tile element, including tiles that belong to groups.
                Tile tile = (Tile)meldTiles.elementAt(i);

                if (tile.getGroup() < 3) {
                    int num = tile.getNumber() - 9 * tile.getGroup() - 1;
                    ++allTriplets[tile.getGroup()][num];
                    // Ranks 1-3 leave only allSmall standing, ranks 4-6 only allMiddle, and ranks
                    // 7-9 only allLarge.
                    if (num < 3) {
                        scores.allLarge = false;
                        scores.allMiddle = false;
                    }
                    else if (num < 6) {
                        scores.allLarge = false;
                        scores.allSmall = false;
                    }
                    else if (num < 9) {
                        scores.allMiddle = false;
                        scores.allSmall = false;
                    }
                    // allPairs survives only for ranks 2, 4, 6 and 8, whose index is odd.
                    if (num % 2 != 1) scores.allPairs = false;
                } else {
                    scores.allPairs = false;
                    scores.allLarge = false;
                    scores.allMiddle = false;
                    scores.allSmall = false;
                }
            }

        // Check the last tile of the hand.
        Tile lastTile = (Tile)tiles.elementAt(tiles.size() - 1);
        // The last element of tiles is read as a Tile. Ranks 2, 5 and 8 set twoEyes, ranks 1 and 9
        // add to mayTriplet, and an honor adds to mayTriplets.
        if (lastTile.getGroup() < 3) {
            int p = lastTile.getNumber() % 9;
            if (p == 2 || p == 5 || p == 8) scores.twoEyes = true;
            else if (p <= 1) ++mayTriplet;
        } else ++mayTriplets;

        // Only two tiles left in the hand and no melds of type 3.
        if (tiles.size() == 2 && scores.secondCount == 0)
            if (selfDrawn) scores.partlyCalled = true;
            else scores.fullyCalled = true;

        // Identify every tile, set, and sequence in the hand.
        int[] tileCount = new int[3];
        // Set when the winning Tile object itself sits in a concealed sequence; the test below
        // compares by reference.
        boolean selfSequence = false;
        // Same marker layout as the melds, but only types 5 and 6 are scored here; any other
        // marker type is passed over.
        for (int i = tiles.size() - 1; i >= 0; --i)
            if (tiles.elementAt(i) instanceof Integer) {
                Integer type = (Integer)tiles.elementAt(i);
                Tile tile = (Tile)tiles.elementAt(i - 1);
                int modTile = tile.getNumber() % 9;
                switch (type) {
                case 5:
                    // touchingPairs is set when a concealed pong has the same number as the
                    // winning tile.
                    if (winningTile.getNumber() == tile.getNumber()) scores.touchingPairs = true;
                    if (tile.getGroup() == 3) ++mayTriplets;
                    else if (modTile <= 1) ++mayTriplet;
                    // A pong completed by a discarded winning tile is not counted as concealed; on
                    // a self-drawn win it is.
                    if (selfDrawn || winningTile.getNumber() != tile.getNumber())
                        ++scores.concealedTriplets;
                    // Concealed pongs also count toward mustSequence, so pingHu requires that the
                    // hand holds none.
                    ++mustSequence;
                    if (tile.getGroup() < 3)
                        meldTriplets[tile.getGroup()][tile.getNumber() - 9 * tile.getGroup() - 1] = 3;
                    break;
                case 6:
                    // Check for a self-sequence.
                    if (!selfSequence)
                        for (int j = 1; j <= 3; ++j)
                            if (tiles.elementAt(i - j) == winningTile) {
                                selfSequence = true;
                                break;
                            }

                    // Same start-rank mapping as in the melds, but the sequence is also recorded
                    // in sequenceMatches, which only concealed sequences reach.
                    Tile tile1 = (Tile)tiles.elementAt(i - 3);
                    int p = tile1.getNumber() % 9;
                    if (modTile <= 1 || p <= 1) ++mayTriplet;
                    if (p == 0) p = 9;
                    if (p <= 7) {
                        ++sequenceMatches[tile1.getGroup()][p - 1];
                        ++allSequences[tile1.getGroup()][p - 1];
                    }
                    ++mayChowSequence;
                    break;
                }
            } else {
                Tile tile = (Tile)tiles.elementAt(i);
                if (tile.getGroup() < 3) {
                    int num = tile.getNumber() - 9 * tile.getGroup() - 1;
                    ++allTriplets[tile.getGroup()][num];
                    // Counts every suited tile element per suit, grouped or not; the nine gates
                    // test below looks for 17.
                    ++tileCount[tile.getGroup()];
                    if (num < 3) {
                        scores.allLarge = false;
                        scores.allMiddle = false;
                    }
                    else if (num < 6) {
                        scores.allLarge = false;
                        scores.allSmall = false;
                    }
                    else if (num < 9) {
                        scores.allMiddle = false;
                        scores.allSmall = false;
                    }
                    if (num % 2 != 1) scores.allPairs = false;
                } else {
                    scores.allPairs = false;
                    scores.allLarge = false;
                    scores.allMiddle = false;
                    scores.allSmall = false;
                }
            }

        // Look for the "nine gate" hand.
        if (meldTiles.size() == 0) {
            // Only the first suit holding 17 tiles is examined; the break below stops the search
            // whatever the outcome.
            for (int i = 0; i < tileCount.length; ++i)
                if (tileCount[i] == 17) {
                    // Needs exactly nine winning tiles and at least one tile of every rank 1-9 in
                    // that suit; any rank at zero clears the flag.
                    if (hand.getWinningTiles().size() == 9) {
                        scores.nineGates = true;
                        for (int j = 0; j < allTriplets[i].length; ++j) {
                            if (allTriplets[i][j] == 0) {
                                scores.nineGates = false;
                                break;
                            }
                        }
                    }
                    break;
                }
        }

        // On a discard win where the winning tile was also used in a concealed sequence, the pong
        // matching its number moves from touchingPairs into concealedTriplets.
        if (!selfDrawn && scores.touchingPairs && selfSequence && scores.concealedTriplets > 0) {
            scores.touchingPairs = false;
            ++scores.concealedTriplets;
        }
        // allTriplets holds only when no type 6 group exists; pingHu holds only when there are no
        // type 2-5 melds and no concealed pongs.
        scores.allTriplets = (mayChowSequence == 0);
        scores.pingHu = (mustSequence == 0);

        // Melded groups of types 2, 3 and 4 are added to the concealed triplet count.
        scores.concealedTriplets += scores.secondCount + scores.firstCount;

        // Look for an outside hand.
        if (mayTriplet == 6) scores.outsideType = 2;
        else if (mayTriplets + mayTriplet == 6) scores.outsideType = 3;
        else if (mayTriplets + mayTriplet == 0) scores.outsideType = 1;

        // Holds the suit index (0-2) of a three-step run of sequences, or -1 until one is found.
        int sanshoku = -1;

        // i runs over the start ranks 0-6, and each of the three suits is tested at each rank.
        for (int i = 0; i < allSequences[0].length; ++i) {
            // Three or four identical sequences, or a pair of them.
            int matches = allSequences[0][i];
            // sequenceGroup keeps the last suit and rank whose count reached 3 or 4; exactly two
            // copies add one identicalSequences.
            if (matches == 4 || matches == 3) scores.sequenceGroup = matches;
            else if (matches == 2) ++scores.identicalSequences;
            // Four identical sequences: clear the tile counts they cover.
            if (matches == 4) {
                // Four copies of a sequence put four of each of its three ranks into allTriplets;
                // zeroing them stops the four-of-a-kind check below from counting those tiles.
                allTriplets[0][i] = 0;
                allTriplets[0][i + 1] = 0;
                allTriplets[0][i + 2] = 0;
            }

            // Same thing for the two other suits.
            matches = allSequences[1][i];
            if (matches == 4 || matches == 3) scores.sequenceGroup = matches;
            else if (matches == 2) ++scores.identicalSequences;
            if (matches == 4) {
                allTriplets[1][i] = 0;
                allTriplets[1][i + 1] = 0;
                allTriplets[1][i + 2] = 0;
            }

            matches = allSequences[2][i];
            if (matches == 4 || matches == 3) scores.sequenceGroup = matches;
            else if (matches == 2) ++scores.identicalSequences;
            if (matches == 4) {
                allTriplets[2][i] = 0;
                allTriplets[2][i + 1] = 0;
                allTriplets[2][i + 2] = 0;
            }

            // Look for three sequences stepping up through the three suits.
            if (i < 5 && !scores.sanshokuSteps)
                find:
                for (int j = 0; j < allSequences.length; ++j) {
                    // Example: 1-2-3 in suit 0, 2-3-4 in suit 1 and 3-4-5 in suit 2 match the
                    // first test with j = 0; the else branch covers the opposite suit order.
                    if (allSequences[j][i] > 0) {
                        if (allSequences[(j + 1) % 3][i + 1] > 0 &&
                                allSequences[(j + 2) % 3][i + 2] > 0);
                        else if (allSequences[(j + 2) % 3][i + 1] > 0 &&
                                allSequences[(j + 1) % 3][i + 2] > 0);
                        else continue;
                        scores.sanshokuSteps = true;
                        break find;
                    }
                }

            // The same sequence in all three suits, or in two of them.
            if (allSequences[0][i] > 0 && allSequences[1][i] > 0 &&
                    allSequences[2][i] > 0) {
                // With exactly two suits sharing the start rank, only one pairwise minimum is
                // nonzero. Counts of 2 and 1 add 1.
                scores.threeMatchingSets = true;
            } else if (allSequences[0][i] > 0 && allSequences[1][i] > 0
                    || allSequences[0][i] > 0 && allSequences[2][i] > 0
                    || allSequences[1][i] > 0 && allSequences[2][i] > 0) {
                scores.matchingSetCount += Math.min(allSequences[0][i],
                        allSequences[1][i]);
                scores.matchingSetCount += Math.min(allSequences[0][i],
                        allSequences[2][i]);
                scores.matchingSetCount += Math.min(allSequences[1][i],
                        allSequences[2][i]);
            }

            // Look for three or more consecutive sequences in one suit.
            if (scores.stepSequences == 0 && i < 5) {
                // i < 5 keeps i + 2 within the seven start ranks.
                if (allSequences[0][i] > 0 && allSequences[0][i + 1] > 0 &&
                        allSequences[0][i + 2] > 0)
                    sanshoku = 0;
                else if (allSequences[1][i] > 0 && allSequences[1][i + 1] > 0 &&
                        allSequences[1][i + 2] > 0)
                    sanshoku = 1;
                else if (allSequences[2][i] > 0 && allSequences[2][i + 1] > 0 &&
                        allSequences[2][i + 2] > 0)
                    sanshoku = 2;

                // Extends the run. For example, sequences starting at ranks 1, 2, 3 and 4 of one
                // suit are found at i = 0 and give 4, because rank 5 is missing. Once
                // stepSequences is nonzero, this block is skipped for later i.
                if (sanshoku != -1) {
                    if (i < 3 && allSequences[sanshoku][i + 3] > 0 &&
                            allSequences[sanshoku][i + 4] > 0)
                        scores.stepSequences = 5;
                    else if (i < 4 && allSequences[sanshoku][i + 3] > 0)
                        scores.stepSequences = 4;
                    else scores.stepSequences = 3;
                }
            }
        }

        // Per-suit length of the current run of consecutive ranks that hold a pong or kong.
        int[] sequences = new int[3];
        for (int i = 0; i < allTriplets[0].length; ++i) {
            // Pongs of this number in all three suits, or in two of them.
            int tot = meldTriplets[0][i] + meldTriplets[1][i] + meldTriplets[2][i];
            // Each entry is 3 or 4, so three suits total at least 9 and two suits total 6 to 8,
            // while one suit alone reaches at most 4.
            if (tot >= 9) scores.sanshokuTriplets = true;
            else if (tot >= 6) ++scores.sameSuitTripletCount;

            // Look for pongs stepping up through the three suits.
            if (i < 7 && !scores.sanshokuSequences)
                find:
                for (int j = 0; j < meldTriplets.length; ++j) {
                    // Same stepping test as for sequences, applied to pongs and kongs; i < 7 keeps
                    // i + 2 within rank 9.
                    if (meldTriplets[j][i] > 0) {
                        if (meldTriplets[(j + 1) % 3][i + 1] > 0 &&
                                meldTriplets[(j + 2) % 3][i + 2] > 0);
                        else if (meldTriplets[(j + 2) % 3][i + 1] > 0 &&
                                meldTriplets[(j + 1) % 3][i + 2] > 0);
                        else continue;
                        scores.sanshokuSequences = true;
                        break find;
                    }
                }

            // Find a run of pongs in the same suit.
            if (meldTriplets[0][i] > 0) ++sequences[0];
            else {
                // A run closes at the first empty rank: a run of two adds to pairedTriplets, and a
                // longer run sets consecutiveTriplets to its length.
                if (sequences[0] == 2) ++scores.pairedTriplets;
                else if (sequences[0] > 2) scores.consecutiveTriplets = sequences[0];
                sequences[0] = 0;
            }
            if (meldTriplets[1][i] > 0) ++sequences[1];
            else {
                if (sequences[1] == 2) ++scores.pairedTriplets;
                else if (sequences[1] > 2) scores.consecutiveTriplets = sequences[1];
                sequences[1] = 0;
            }
            if (meldTriplets[2][i] > 0) ++sequences[2];
            else {
                if (sequences[2] == 2) ++scores.pairedTriplets;
                else if (sequences[2] > 2) scores.consecutiveTriplets = sequences[2];
                sequences[2] = 0;
            }

            // For each tile held four times, count the separate groups holding it.
            for (int j = 0; j < allTriplets.length; ++j)
                if (allTriplets[j][i] == 4) {
                    // count is the number of distinct groups that hold this tile. pongOf numbers
                    // the groups by how many markers have been passed, and c2 remembers the last
                    // group counted so that a group holding several copies counts once. Example:
                    // four sequences, each using the tile once, give 4.
                    int count = 0;
                    int pongOf = 0;
                    int c2 = -1;
                    for (int w = 0; w < meldTiles.size(); ++w)
                        if (meldTiles.elementAt(w) instanceof Integer) ++pongOf;
                        else if (pongOf != c2 && (((Tile)meldTiles.elementAt(w)).getNumber() 
                                == 9 * j + i + 1)) {
                            ++count;
                            c2 = pongOf;
                        }

                    // Group numbering restarts for the hand, and c2 is reset so that the first
                    // hand group is not skipped.
                    pongOf = 0;
                    c2 = -1;
                    for (int w = 0; w < tiles.size(); ++w)
                        if (tiles.elementAt(w) instanceof Integer) ++pongOf;
                        else if (pongOf != c2 && (((Tile)tiles.elementAt(w)).getNumber() 
                                == 9 * j + i + 1)) {
                            ++count;
                            c2 = pongOf;
                        }

                    // A single group holding all four copies gives 1 and adds nothing; four
                    // separate groups also take one from identicalSequences.
                    switch (count) {
                    case 2:
                        ++scores.kansOfTwo;
                        break;
                    case 3:
                        ++scores.kansOfThree;
                        break;
                    case 4:
                        ++scores.kansOfFour;
                        --scores.identicalSequences;
                        break;
                    }
                }
        }

        // Close the runs still open at the end of the suits.
        if (sequences[0] == 2) ++scores.pairedTriplets;
        else if (sequences[0] > 2) scores.consecutiveTriplets = sequences[0];
        // Same closing rule for suits 1 and 2.
        if (sequences[1] == 2) ++scores.pairedTriplets;
        else if (sequences[1] > 2) scores.consecutiveTriplets = sequences[1];
        if (sequences[2] == 2) ++scores.pairedTriplets;
        else if (sequences[2] > 2) scores.consecutiveTriplets = sequences[2];

        for (int i = 0; i <= 2; ++i) {
            // Pairs 1-2-3 with 7-8-9 in each suit: two 1-2-3 and one 7-8-9 add 1.
            scores.terminalPairCount += Math.min(allSequences[i][6], allSequences[i][0]);
            // A pong or kong on both rank 1 and rank 9 of a suit adds one more.
            if (meldTriplets[i][0] > 0 && meldTriplets[i][8] > 0) // Terminal pair.
                ++scores.terminalPairCount;
        }

        // Look for Dragon and Flower Dragon combinations.
        int finalTile = -1;
        // The size counts markers as well as tiles.
        if (tiles.size() >= 14) {
            if (!selfDrawn) {
                // finalTile becomes the start index of the 1-2-3, 4-5-6 or 7-8-9 block holding the
                // winning rank, so rank 5 gives 3. On a self-drawn win it stays -1, and every read
                // of it below is guarded by !selfDrawn.
                int winTile = winningTile.getNumber() - winningTile.getGroup() * 9;
                if (winTile >= 7) winTile = 6;
                else if (winTile >= 4) winTile = 3;
                else winTile = 0;
                finalTile = winTile;
            }

            // 123 + 456 + 789 in one suit, or spread over the three suits.
            for (int i = 0; i < sequenceMatches.length; ++i) {
                // Uses concealed sequences only. dragonConcealed is cleared on a discard win when
                // the suited winning tile (number below 28) differs from the last tile, lies in
                // this suit, and its block appears exactly once. Nothing here sets it to true, so
                // it keeps its entry value otherwise.
                if (sequenceMatches[i][0] != 0 && sequenceMatches[i][3] != 0 &&
                        sequenceMatches[i][6] != 0) {
                    scores.dragonLine = true;
                    if (!selfDrawn && winningTile.getNumber() < 28 &&
                            winningTile.getNumber() != ((Tile)tiles.elementAt(
                            tiles.size() - 1)).getNumber() &&
                            winningTile.getGroup() == i)
                        if (sequenceMatches[i][finalTile] - 1 == 0)
                            scores.dragonConcealed = false;
                }
                // One suit rotation: 1-2-3 in suit i, 4-5-6 in suit i+1, 7-8-9 in suit i+2. Only
                // the disjunct for the winning tile's own suit can hold.
                if (sequenceMatches[i][0] != 0 && sequenceMatches[(i + 1) % 3][3] != 0 &&
                        sequenceMatches[(i + 2) % 3][6] != 0) {
                    scores.flowerDragon = true;
                    if (!selfDrawn && winningTile.getNumber() < 28 &&
                            winningTile.getNumber() != ((Tile)tiles.elementAt(
                            tiles.size() - 1)).getNumber() &&
                            (winningTile.getGroup() == i &&
                            sequenceMatches[i][finalTile] - 1 == 0 ||
                            winningTile.getGroup() == (i + 1) % 3 &&
                            sequenceMatches[(i + 1) % 3][finalTile] - 1 == 0 ||
                            winningTile.getGroup() == (i + 2) % 3 &&
                            sequenceMatches[(i + 2) % 3][finalTile] - 1 == 0))
                        scores.flowerConcealed = false;
                }
                // The opposite rotation: 4-5-6 in suit i+2 and 7-8-9 in suit i+1.
                if (sequenceMatches[i][0] != 0 && sequenceMatches[(i + 2) % 3][3] != 0 &&
                        sequenceMatches[(i + 1) % 3][6] != 0) {
                    scores.flowerDragon = true;
                    if (!selfDrawn && winningTile.getNumber() < 28 &&
                            winningTile.getNumber() != ((Tile)tiles.elementAt(
                            tiles.size() - 1)).getNumber() &&
                            (winningTile.getGroup() == i &&
                            sequenceMatches[i][finalTile] - 1 == 0 ||
                            winningTile.getGroup() == (i + 1) % 3 &&
                            sequenceMatches[(i + 1) % 3][finalTile] - 1 == 0 ||
                            winningTile.getGroup() == (i + 2) % 3 &&
                            sequenceMatches[(i + 2) % 3][finalTile] - 1 == 0))
                        scores.flowerConcealed = false;
                }
            }
        }

        // Runs before the wider recheck below, so a line that only appears once melded sequences
        // are included leaves the concealed flags false.
        if (!scores.dragonLine) scores.dragonConcealed = false;
        if (!scores.flowerDragon) scores.flowerConcealed = false;
        // Repeats the three tests on allSequences, which includes melds.
        for (int i = 0; i < allSequences.length; ++i) {
            if (allSequences[i][0] != 0 && allSequences[i][3] != 0 &&
                    allSequences[i][6] != 0) scores.dragonLine = true;
            if (allSequences[i][0] != 0 && allSequences[(i + 1) % 3][3] != 0 &&
                    allSequences[(i + 2) % 3][6] != 0) scores.flowerDragon = true;
            if (allSequences[i][0] != 0 && allSequences[(i + 2) % 3][3] != 0 &&
                    allSequences[(i + 1) % 3][6] != 0) scores.flowerDragon = true;
        }
        // The 1-2-3 and 7-8-9 of the line were already counted in terminalPairCount.
        if (scores.dragonLine) --scores.terminalPairCount;

        // Both kinds found: reset the sequence and terminal pair counts.
        if (scores.dragonLine && scores.flowerDragon) {
            // When both lines are present, the sequence tallies are overridden with fixed values.
            scores.matchingSetCount = 0;
            scores.terminalPairCount = 1;
        }

        // Check whether every tile is one of the listed keys.
        matchTable.clear();
        // Fourteen registry tiles are stored here; only their values are looked up below.
        matchTable.put(CardKeys.keys[1], TileRegistry.tilesByName.get(CardKeys.keys[1]));
        matchTable.put(CardKeys.keys[2], TileRegistry.tilesByName.get(CardKeys.keys[2]));
        matchTable.put(CardKeys.keys[3], TileRegistry.tilesByName.get(CardKeys.keys[3]));
        matchTable.put(CardKeys.keys[4], TileRegistry.tilesByName.get(CardKeys.keys[4]));
        matchTable.put(CardKeys.keys[5], TileRegistry.tilesByName.get(CardKeys.keys[5]));
        matchTable.put(CardKeys.keys[8], TileRegistry.tilesByName.get(CardKeys.keys[8]));
        matchTable.put(CardKeys.keys[9], TileRegistry.tilesByName.get(CardKeys.keys[9]));
        matchTable.put(CardKeys.keys[11], TileRegistry.tilesByName.get(CardKeys.keys[11]));
        matchTable.put(CardKeys.keys[13], TileRegistry.tilesByName.get(CardKeys.keys[13]));
        matchTable.put(CardKeys.keys[14], TileRegistry.tilesByName.get(CardKeys.keys[14]));
        matchTable.put(CardKeys.keys[15], TileRegistry.tilesByName.get(CardKeys.keys[15]));
        matchTable.put(CardKeys.keys[17], TileRegistry.tilesByName.get(CardKeys.keys[17]));
        matchTable.put(CardKeys.keys[18], TileRegistry.tilesByName.get(CardKeys.keys[18]));
        matchTable.put(CardKeys.keys[34], TileRegistry.tilesByName.get(CardKeys.keys[34]));
        // Holds when every Tile element in the melds and the hand equals one of the stored values,
        // tested with containsValue; markers are skipped, and empty vectors leave it true.
        boolean unbeatable = true;
        for (int i = 0; i < meldTiles.size(); ++i)
            if (meldTiles.elementAt(i) instanceof Tile && !matchTable.containsValue(meldTiles.elementAt(i))) {
                unbeatable = false;
                break;
            }
        // The hand scan runs only if the melds passed.
        if (unbeatable) {
            for (int i = 0; i < tiles.size(); ++i)
                if (tiles.elementAt(i) instanceof Tile && !matchTable.containsValue(tiles.elementAt(i))) {
                    unbeatable = false;
                    break;
                }
        }
        scores.unbeatable = unbeatable;
    }

    /** Pre-matches the unmelded tiles. The keys left over are kept in the
    remaining hash table; candidate tiles may be added to matchTable.
    Returns true only when the eyes are found and no key is left over. */
    public static boolean matchRemainingGroups(Vector tiles, Hashtable matchTable, Hashtable remaining) {
        // Cleared on every call. With fewer than 16 tiles the method returns false without
        // touching matchTable.
        remaining.clear();
        if (tiles.size() >= 16) {
            // These seven keys must each be matched by a hand tile; every hand tile whose key is
            // present removes that key.
            remaining.put(CardKeys.keys[28], TileRegistry.tilesByName.get(CardKeys.keys[28]));
            remaining.put(CardKeys.keys[29], TileRegistry.tilesByName.get(CardKeys.keys[29]));
            remaining.put(CardKeys.keys[30], TileRegistry.tilesByName.get(CardKeys.keys[30]));
            remaining.put(CardKeys.keys[31], TileRegistry.tilesByName.get(CardKeys.keys[31]));
            remaining.put(CardKeys.keys[32], TileRegistry.tilesByName.get(CardKeys.keys[32]));
            remaining.put(CardKeys.keys[33], TileRegistry.tilesByName.get(CardKeys.keys[33]));
            remaining.put(CardKeys.keys[34], TileRegistry.tilesByName.get(CardKeys.keys[34]));

            // Find eyes (a pair), if any.
            Tile eyeTile = null;
            // Collects the tiles whose key was not waiting in remaining.
            Vector single = new Vector();
            for (int i = 0; i < tiles.size(); ++i) {
                // Only equal numbers in adjacent positions count as a pair; a second pair returns
                // false at once.
                if (i > 0 && ((Tile)tiles.elementAt(i)).getNumber() ==
                        ((Tile)tiles.elementAt(i - 1)).getNumber()) { // Pair
                    if (eyeTile != null) return false;
                    else
                        eyeTile = (Tile)tiles.elementAt(i);
                    // The key is put back so that the removal just below succeeds and the second
                    // copy stays out of single. For a suited pair, the first copy has already gone
                    // to single.
                    remaining.put(eyeTile.withPrefix(""), eyeTile);
                }

                // Tiles whose key was not removed are kept as singles.
                if (remaining.remove(((Tile)tiles.elementAt(i)).withPrefix(""))
                      == null) single.addElement(tiles.elementAt(i));
            }

            // Give up if more than one key is left, or one is left without eyes.
            if (remaining.size() > 1 || (remaining.size() == 1 &&
                    eyeTile == null)) return false;

            // At most one honor, and at least one tile in each suit.
            int[] tiles3 = new int[3];
            // Honors here are singles outside groups 0-2.
            int honors = 0;
            // Segregate the suits.
            for (int i = 0; i < single.size(); ++i)
                switch (((Tile)single.elementAt(i)).getGroup()) {
                case 0:
                    ++tiles3[0];
                    break;
                case 1:
                    ++tiles3[1];
                    break;
                case 2:
                    ++tiles3[2];
                    break;
                default:
                    ++honors;
                    break;
                }

            // Fails on more than one such single, or when any suit has none.
            if (honors > 1 || tiles3[0] == 0 || tiles3[1] == 0 ||
                    tiles3[2] == 0) return false;

            // Count the modulo of each suit, and check for singles.
            int[] modulus = new int[3];
            modulus[0] = tiles3[0] % 3;
            modulus[1] = tiles3[1] % 3;
            modulus[2] = tiles3[2] % 3;

            // A suit with a remainder of 1 fails.
            if (modulus[0] == 1 || modulus[1] == 1 ||
                    modulus[2] == 1) return false;

            // At most one suit may leave two tiles over.
            int s = 0, suit = 0;

            // Records the one suit left with two extra tiles; a second suit with a remainder of 2
            // returns false in the checks that follow.
            if (modulus[0] == 2) {
                s = 1;
                suit = 0;
            } else {
                s = -1;
                suit = -1;
            }
            if (modulus[1] == 2) {
                if (s == -1) {
                    s = 10;
                    suit = 1;
                } else return false;
            }
            if (modulus[2] == 2) {
                if (s == -1) {
                    s = 19;
                    suit = 2;
                } else return false;
            }

            // s is the first key index of that suit.
            Tile t2 = null, t3 = null;
            // Adjacent singles whose pairRelation is nonzero fail. A remainder of 2 guarantees at
            // least two tiles of the chosen suit, so t2 and t3 are both set when suit is not -1.
            for (int i = 0; i < single.size(); ++i) {
                if (i > 0 && TileUtils.pairRelation((Tile)single.elementAt(i),
                        (Tile)single.elementAt(i - 1)) != 0)
                    return false;
                // Keep the first two tiles of that suit.
                if (suit != -1 && ((Tile)single.elementAt(i)).getGroup() == suit)
                    if (t2 == null) t2 = (Tile)single.elementAt(i);
                    else if (t3 == null) t3 = (Tile)single.elementAt(i);
            }
            // No suit leaves two extra tiles.
            if (s == -1) {
                if (eyeTile != null) {
                    // With eyes found, a complete match returns true, and a single key still
                    // missing becomes the only candidate.
                    if (remaining.size() == 0) return true;
                    else if (remaining.size() == 1)
                        matchTable.put(((Tile)remaining.elements().nextElement()).withPrefix(""),
                                           ((Tile)remaining.elements().nextElement()));
                    return false;
                }
                // Without eyes, all seven keys and every single become candidates.
                matchTable.put(CardKeys.keys[28], TileRegistry.tilesByName.get(CardKeys.keys[28]));
                matchTable.put(CardKeys.keys[29], TileRegistry.tilesByName.get(CardKeys.keys[29]));
                matchTable.put(CardKeys.keys[30], TileRegistry.tilesByName.get(CardKeys.keys[30]));
                matchTable.put(CardKeys.keys[31], TileRegistry.tilesByName.get(CardKeys.keys[31]));
                matchTable.put(CardKeys.keys[32], TileRegistry.tilesByName.get(CardKeys.keys[32]));
                matchTable.put(CardKeys.keys[33], TileRegistry.tilesByName.get(CardKeys.keys[33]));
                matchTable.put(CardKeys.keys[34], TileRegistry.tilesByName.get(CardKeys.keys[34]));
                for (int i = 0; i < single.size(); ++i)
                    matchTable.put(((Tile)single.elementAt(i)).withPrefix(""),
                                       single.elementAt(i));
                return false;
            }
            // Add the tiles of that suit that relate to neither kept tile.
            else if (eyeTile != null)
                for (int i = s; i < s + 9; ++i) {
                    // Keys s to s + 8 span that suit; a tile becomes a candidate when pairRelation
                    // is 0 against both kept tiles.
                    if (TileUtils.pairRelation((Tile)TileRegistry.tilesByName.get(CardKeys.keys[i]),
                            t2) == 0 && TileUtils.pairRelation(
                            (Tile)TileRegistry.tilesByName.get(CardKeys.keys[i]),
                            t3) == 0)
                        matchTable.put(CardKeys.keys[i],
                                           TileRegistry.tilesByName.get(CardKeys.keys[i]));
                }
            // Candidates may have been added, but the hand is not yet complete.
            return false;
        }
        return false;
    }

    /** Checks whether the tiles form a hand of pairs. Returns true only when
    a single leftover tile matches one of the pairs; candidate tiles are
    stored in matchTable. */
    public static boolean checkPairHand(Vector tiles, Hashtable matchTable, Hashtable pairs) {
        // Cleared on every call; fewer than 16 tiles returns false and adds nothing.
        pairs.clear();
        if (tiles.size() >= 16) {
            // Count all the tiles that are in sets of pairs.
            Vector singles = HandEvaluator.copyVector(tiles);
            // Walking downward means removals only shift higher indices, so singles stays aligned
            // with tiles for the lower positions still to be scanned; --i skips the partner. Four
            // equal tiles in a row form two pairs under one key, while three leave one single.
            for (int i = tiles.size() - 2; i >= 0; --i)
                if (((Tile)tiles.elementAt(i)).getNumber() ==
                      ((Tile)tiles.elementAt(i + 1)).getNumber()) {
                    pairs.put(((Tile)tiles.elementAt(i)).withPrefix(""),
                                  (Tile)tiles.elementAt(i));
                    singles.removeElementAt(i + 1);
                    singles.removeElementAt(i);
                    --i;
                }

            // Nothing to do if more than two singles are left.
            if (singles.size() <= 2) {
                // Found one or two singles.  Check whether they match
                // any of the pairs.
                if (singles.size() == 2) {
                    // Hashtable.contains tests values, so a single matches when it equals a paired
                    // tile.
                    if (pairs.contains(singles.elementAt(0)) &&
                            pairs.contains(singles.elementAt(1))) {
                        matchTable.put(((Tile)singles.elementAt(0)).withPrefix(""),
                                               singles.elementAt(0));
                        matchTable.put(((Tile)singles.elementAt(1)).withPrefix(""),
                                               singles.elementAt(1));
                        return false;
                    }
                    // Drops the first single that matches a pair; if neither matches, both remain
                    // and nothing is added.
                    for (int i = 0; i < singles.size(); ++i)
                        if (pairs.contains(singles.elementAt(i))) {
                            singles.removeElementAt(i);
                            break;
                        }
                    if (singles.size() != 2) 
                        matchTable.put(((Tile)singles.elementAt(0)).withPrefix(""),
                                               singles.elementAt(0));
                    return false;
                } else if (singles.size() == 1) {
                    // One single left is a win only if it equals a paired tile.
                    if (pairs.contains(singles.elementAt(0))) return true;
                    return false;
                }
                // No singles left: add each paired tile that is not held
                // four times in a row.
                Enumeration e = pairs.elements();
                while (e.hasMoreElements()) {
                    Tile t = (Tile)e.nextElement();
                    // cnt measures the first run of tiles equal to t; the run ends at a different
                    // tile or at a marker.
                    int cnt = 0;
                    for (int j = 0; j < tiles.size(); ++j)
                        if (!(tiles.elementAt(j) instanceof Tile)) {
                            if (cnt != 0) break;
                            continue;
                        } else if (t.getNumber() ==
                                ((Tile)tiles.elementAt(j)).getNumber())
                            ++cnt;
                        else if (cnt != 0) break;
                    // A tile already held four times in a row is not offered as a candidate.
                    if (cnt < 4) matchTable.put(t.withPrefix(""), t);
                }
            }
        }

        // Every path that does not return true above ends here with false.
        return false;
    }
}
