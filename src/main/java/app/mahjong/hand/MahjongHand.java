/*
 * Keeps one player's mahjong tiles in four places: a concealed hand sorted by tile number, one
 * drawn tile held apart from it, exposed groups in melds, and tiles numbered 35 or above in their
 * own sorted list. Tiles come in through addTile or offerTile, leave through takeTileByKey, and
 * move into melds through formChow, claimKong and claimPungOrKong. Melds store each group as its
 * tiles followed by one Integer marker, and hasTripleIn, formatMelds and formatConcealedKongs use
 * those markers to find where groups end. takeTileByKey and claimPungOrKong call
 * updateWinningTiles, which rebuilds the set of awaited tiles through the scoring helpers and a
 * cache shared through BridgeGame. formChow and claimKong need an empty drawn tile, and afterwards
 * they move the highest hand tile into it.
 */
package app.mahjong.hand;

import bridge.game.BridgeGame;
import app.scoring.HandAnalyzer;
import app.game.scoring.HandEvaluator;
import app.constants.ValueConstants;
import app.tiles.Tile;
import app.tiles.TileUtils;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The five mark constants are the Integer markers appended after each meld group, but formatMelds
 * and formatConcealedKongs test markers by intValue() rather than against these names.
 */
public final class MahjongHand implements Serializable {

    public static final Integer TRIPLET_MARK = ValueConstants.TWO;
    public static final Integer KONG_MARK = ValueConstants.THREE;
    public static final Integer SET_MARK = ValueConstants.FOUR;
    public static final Integer SEQUENCE_MARK = ValueConstants.SIX;
    public static final Integer PAIR_MARK = ValueConstants.FIVE;

    /**
     * Concealed tiles numbered below 35, kept in ascending number order by addTile, so equal
     * numbers sit next to each other; hasTripleIn and collectWinTiles depend on this.
     */
    private Vector handTiles;
    /**
     * Filled only by updateWinningTiles and searched by value with containsValue in isWinning and
     * takeTileByKey.
     */
    private Hashtable winningTiles;
    /**
     * Awaited tiles that were later discarded, keyed by their unprefixed label; cleared by reset,
     * and by takeTileByKey while state is 0.
     */
    private Hashtable passedTiles;
    private Vector nameParts;
    /**
     * Tiles numbered 35 or more, sorted ascending; getFanScore uses only how many there are.
     */
    private Vector extraTiles;
    /**
     * For example, a run of n-1, n, n+1 is stored as those three tiles followed by SEQUENCE_MARK.
     */
    private Vector melds;
    private Vector extraInfo;

    /**
     * Set by offerTile. While the discarded key matches it, takeTileByKey skips rebuilding the
     * wait, because the sorted hand then keeps the same tiles.
     */
    private Tile lastTile;
    /**
     * Held outside the sorted hand; getTileCount counts it as one extra tile.
     */
    private Tile drawnTile;
    /**
     * Tested only against 0, in takeTileByKey; the constructor and reset set it to 0.
     */
    public int state;
    /**
     * Set true by reset, and false by takeTileByKey and by claimPungOrKong when its target was
     * neither in hand nor drawn.
     */
    public boolean dirty;

    /**
     * extraInfo starts as null, not as an empty Vector, so getExtraInfo returns null until
     * setExtraInfo is called.
     */
    public MahjongHand() {
        this.handTiles = new Vector();
        this.winningTiles = new Hashtable();
        this.passedTiles = new Hashtable();
        this.nameParts = new Vector();
        this.extraTiles = new Vector();
        this.melds = new Vector();
        this.state = 0;
        this.extraInfo = null;
    }

    // True when three consecutive tiles in the pile have the same number as the target.
    private static boolean hasTripleIn(Tile target, Vector pile) {
        int matchCount = 0;
        for (int i = 0; i < pile.size(); i++) {
            if (!(pile.elementAt(i) instanceof Tile)) {
                // Non-Tile entries are meld markers, and resetting here keeps a match from
                // spanning two groups.
                matchCount = 0;
                continue;
            }
            Tile existingTile = (Tile) pile.elementAt(i);
            if (target.getNumber() == existingTile.getNumber()) {
                matchCount++;
                if (matchCount == 3) {
                    return true;
                }
            } else {
                matchCount = 0;
            }
        }
        return false;
    }

    /**
     * Removes and returns the first tile whose unprefixed label equals key. The hand is searched
     * before the drawn tile, and if neither matches it returns null with nothing changed.
     */
    public final Tile takeTileByKey(String key) {
        int index = -1;
        int i = 0;
        while (index == -1 && i < this.handTiles.size()) {
            Tile tile = (Tile) this.handTiles.elementAt(i);
            if (tile.withPrefix("").equals(key)) {
                index = i;
            }
            i++;
        }
        Tile removed;
        if (index == -1) {
            if (this.drawnTile != null && this.drawnTile.withPrefix("").equals(key)) {
                removed = this.drawnTile;
            } else {
                return null;
            }
        } else {
            removed = (Tile) this.handTiles.elementAt(index);
            this.handTiles.removeElementAt(index);
            // The drawn tile joins the sorted hand in place of the removed tile, so all held tiles
            // stay in the hand.
            this.addTile(this.drawnTile);
        }
        // Any discard other than the tile just offered changes the hand, so the wait is rebuilt
        // and lastTile is dropped.
        if (this.lastTile == null || !this.lastTile.withPrefix("").equals(key)) {
            this.updateWinningTiles();
            this.lastTile = null;
        }
        this.drawnTile = null;
        this.dirty = false;
        if (this.state == 0) {
            this.passedTiles.clear();
        }
        // An awaited tile that is discarded goes into passedTiles, so isWinning rejects it
        // afterwards.
        if (this.winningTiles.containsValue(removed)) {
            this.passedTiles.put(removed.withPrefix(""), removed);
        }
        return removed;
    }

    public final String describeHand(String separator) {
        // The drawn tile, if any, is appended after the hand labels with separator as its prefix.
        return TileUtils.joinLabels(this.handTiles, separator) + (this.drawnTile == null ? ""
                : this.drawnTile.withPrefix(separator));
    }

    /**
     * When reversed, melds is walked backwards, so each group's marker is read before its tiles. A
     * marker becomes "-", and each tile in a group whose marker has value 3 shows as "BK".
     * Otherwise the whole Vector, markers included, is passed to joinLabels.
     */
    public final String formatMelds(String separator, boolean reversed) {
        String result = "";

        if (reversed) {
            Integer groupType = null;
            for (int j = this.melds.size() - 1; j >= 0; j--) {
                Object part = this.melds.elementAt(j);
                if (part instanceof Integer) {
                    groupType = (Integer) part;
                    result = "-" + separator + result;
                } else if (groupType.intValue() == 3) {
                    result = "BK" + separator + result;
                } else {
                    Tile kept = (Tile) part;
                    result = TileUtils.tileLabel(kept, "" + separator) + result;
                }
            }
        } else {
            result = TileUtils.joinLabels(this.melds, separator);
        }
        return result;
    }

    /**
     * Tiles below 35 go into the hand after every tile of equal or lower number, and true is
     * returned; other tiles go into extraTiles in the same way, and false is returned. For
     * example, 7 inserted into 3,7,9 passes 3 and 7 and lands at index 2.
     */
    public final boolean addTile(Tile tile) {
        int value = tile.getNumber();
        if (tile.getNumber() < 35) {
            int index = 0;
            while (index < this.handTiles.size() && ((Tile) this.handTiles.elementAt(index)).getNumber() <= tile.getNumber()) {
                index++;
            }
            this.handTiles.insertElementAt(tile, index);
            return true;
        }

        int index = 0;
        while (index < this.extraTiles.size() && value >= ((Tile) this.extraTiles.elementAt(index)).getNumber()) {
            index++;
        }
        this.extraTiles.insertElementAt(tile, index);
        return false;
    }

    /**
     * Returns false at once while a drawn tile is held. mode sets where target falls in the run: 1
     * last, 2 middle, 3 first. For target n in mode 2, the hand must hold n-1 and n+1.
     */
    public final boolean formChow(Tile target, int mode) {
        boolean success = false;
        if (this.drawnTile != null) {
            return false;
        }
        Vector hand = this.handTiles;
        Vector meldPile = this.melds;

        int middle;
        int right;
        switch (mode) {
            case 1:
                middle = target.getNumber() - 2;
                right = target.getNumber() - 1;
                break;
            case 2:
                middle = target.getNumber() - 1;
                right = target.getNumber() + 1;
                break;
            case 3:
                middle = target.getNumber() + 1;
                right = target.getNumber() + 2;
                break;
            default:
                return false;
        }

        int count01 = 0;
        int count02 = 0;
        int first = -1;
        int second = -1;

        // Takes the first hand tile of each needed number; the two numbers always differ.
        for (int i = 0; i < hand.size(); i++) {
            Tile h = (Tile) hand.elementAt(i);
            if (count01 == 0 && h.getNumber() == middle) {
                count01 = 1;
                first = i;
            } else if (count02 == 0 && h.getNumber() == right) {
                count02 = 1;
                second = i;
            }
        }
        if (first != -1 && second != -1) {
            success = true;
        }
        if (success) {
            // Tiles are appended in ascending order, which places target at its position in the
            // run.
            if (mode == 3) {
                meldPile.addElement(target);
            }
            meldPile.addElement(hand.elementAt(first));
            if (mode == 2) {
                meldPile.addElement(target);
            }
            meldPile.addElement(hand.elementAt(second));
            if (mode == 1) {
                meldPile.addElement(target);
            }
            meldPile.addElement(SEQUENCE_MARK);
            // In every mode right is above middle, so in the sorted hand second is greater than
            // first. Removing second first keeps first pointing at its tile.
            hand.removeElementAt(second);
            hand.removeElementAt(first);
            this.lastTile = null;
            // The highest remaining hand tile becomes the drawn tile, leaving one tile outside the
            // hand to discard.
            int i = this.handTiles.size() - 1;
            this.drawnTile = (Tile) this.handTiles.elementAt(i);
            this.handTiles.removeElementAt(i);
        }
        return success;
    }

    /**
     * Walking backwards, each marker of value 3 makes the loop read the tile just before it. That
     * emits one label per such group, from the group's last tile, in meld order.
     */
    public final String formatConcealedKongs(String separator) {
        String result = "";
        int j = this.melds.size() - 1;
        while (j >= 0) {
            Object part = this.melds.elementAt(j);
            if (part instanceof Integer
                    && ((Integer) part).intValue() == 3) {
                j--;
                Tile kept = (Tile) this.melds.elementAt(j);
                result = TileUtils.tileLabel(kept, separator) + result;
            }
            j--;
        }
        return result;
    }

    public final String formatExtras(String separator) {
        return TileUtils.joinLabels(this.extraTiles, separator);
    }

    /**
     * Unlike addTile, a tile below 35 is not put into the hand. It becomes both the drawn and the
     * last tile and replaces any drawn tile already held.
     */
    public final boolean offerTile(Tile tile) {
        int value = tile.getNumber();
        if (tile.getNumber() < 35) {
            this.lastTile = tile;
            this.drawnTile = tile;
            return true;
        }

        int index = 0;
        while (index < this.extraTiles.size() && value >= ((Tile) this.extraTiles.elementAt(index)).getNumber()) {
            index++;
        }
        this.extraTiles.insertElementAt(tile, index);
        return false;
    }

    /**
     * Counts matching numbers across the whole hand; the drawn tile is not checked.
     */
    public final boolean hasPairOf(Tile target) {
        int count = 0;
        Vector hand = this.handTiles;

        for (int i = 0; i < hand.size(); i++) {
            Tile h = (Tile) hand.elementAt(i);
            if (target.getNumber() == h.getNumber()) {
                count++;
            }
        }
        return count >= 2;
    }

    public final boolean hasTripleInHand(Tile target) {
        return hasTripleIn(target, this.handTiles);
    }

    // Returns a code for which neighbouring tile pairs in hand can form a sequence with the reference tile (0 if none).
    public final int chowWaitType(Tile ref) {
        int minTile = 0;
        int maxTile = 0;
        int middleTile = 0;
        int sideTile = 0;
        Vector hand = this.handTiles;
        // Groups 3 and above return 0 at once, so only lower groups can form runs.
        if (ref.getGroup() >= 3) {
            return 0;
        }

        minTile = ref.getNumber() - 2;
        middleTile = ref.getNumber() - 1;
        sideTile = ref.getNumber() + 1;
        maxTile = ref.getNumber() + 2;

        // A neighbour outside the reference tile's group is set to 0, so a run never crosses a
        // group boundary.
        if (TileUtils.groupOf(minTile) != ref.getGroup()) {
            minTile = 0;
        }
        if (TileUtils.groupOf(middleTile) != ref.getGroup()) {
            middleTile = 0;
        }
        if (TileUtils.groupOf(sideTile) != ref.getGroup()) {
            sideTile = 0;
        }
        if (TileUtils.groupOf(maxTile) != ref.getGroup()) {
            maxTile = 0;
        }

        boolean hasLow = false;
        boolean hasMidLow = false;
        boolean hasMidHigh = false;
        boolean hasHigh = false;

        for (int i = 0; i < hand.size(); i++) {
            Tile h = (Tile) hand.elementAt(i);
            if (minTile == h.getNumber()) {
                hasLow = true;
            } else if (middleTile == h.getNumber()) {
                hasMidLow = true;
            } else if (sideTile == h.getNumber()) {
                hasMidHigh = true;
            } else if (maxTile == h.getNumber()) {
                hasHigh = true;
            }
        }

        boolean lowMidPair = hasLow && hasMidLow;
        boolean midPair = hasMidLow && hasMidHigh;
        boolean highMidPair = hasMidHigh && hasHigh;

        // The codes are 10 for n-2,n-1, 12 for n-1,n+1, 14 for n+1,n+2, and 11, 13 or 15 for
        // overlapping combinations. For example, a hand with n-2, n-1 and n+1 sets lowMidPair and
        // midPair, giving 11.
        if (lowMidPair && midPair && highMidPair) {
            return 15;
        }
        if (lowMidPair && midPair) {
            return 11;
        }
        if (midPair && highMidPair) {
            return 13;
        }
        if (lowMidPair) {
            return 10;
        }
        if (midPair) {
            return 12;
        }
        if (highMidPair) {
            return 14;
        }
        return 0;
    }

    /**
     * Appends, without clearing winTiles first, each tile that would make four of a kind: a hand
     * tile matching an exposed group of three, a fourth copy in hand, and the drawn tile when
     * three of its number are in one meld group or in the hand. Does nothing while no tile is
     * drawn. The same hand tile can be added more than once.
     */
    public final void collectWinTiles(Vector winTiles) {
        if (this.drawnTile == null) {
            return;
        }

        for (int i = 0; i < this.handTiles.size(); i++) {
            Tile h = (Tile) this.handTiles.elementAt(i);
            if (hasTripleIn(h, this.melds)) {
                winTiles.addElement(h);
            }
        }

        // Copies sit together in the sorted hand, so a run reaching 4 means four copies, and one
        // of them is added.
        int repeatCount = 1;
        Tile prev = (Tile) this.handTiles.elementAt(0);
        for (int i = 1; i < this.handTiles.size(); i++) {
            Tile current = (Tile) this.handTiles.elementAt(i);
            if (current.getNumber() == prev.getNumber()) {
                repeatCount++;
                if (repeatCount == 4) {
                    winTiles.addElement(prev);
                }
            } else {
                repeatCount = 1;
            }
            prev = (Tile) this.handTiles.elementAt(i);
        }
        if (hasTripleIn(this.drawnTile, this.melds)
                || hasTripleIn(this.drawnTile, this.handTiles)) {
            winTiles.addElement(this.drawnTile);
        }
    }

    public final Vector getHandTiles() {
        return this.handTiles;
    }

    public final Vector getMelds() {
        return this.melds;
    }

    public final Vector getExtraTiles() {
        return this.extraTiles;
    }

    /**
     * Every collection is cleared in place rather than replaced, so Vectors and Hashtables already
     * returned by the getters see the reset.
     */
    public final void reset() {
        this.lastTile = null;
        this.drawnTile = null;
        this.handTiles.removeAllElements();
        this.winningTiles.clear();
        this.passedTiles.clear();
        this.nameParts.removeAllElements();
        this.extraTiles.removeAllElements();
        this.melds.removeAllElements();
        this.dirty = true;
        this.state = 0;
        this.extraInfo = null;
    }

    public final Tile getDrawnTile() {
        return this.drawnTile;
    }

    public final int getTileCount() {
        return this.handTiles.size() + (this.drawnTile == null ? 0 : 1);
    }

    /**
     * winningTiles is cleared first, so it reflects only the current sorted hand; the drawn tile
     * is not passed to the helpers.
     */
    public final void updateWinningTiles() {
        this.winningTiles.clear();
        // The fallbacks run only while no winning tile has been found; the last two then both
        // run, as a hand may wait on some tiles as melds and on others as pairs. The shared cache
        // is cleared before each of them so neither starts with earlier entries.
        HandEvaluator.classifyPattern(this.handTiles, this.winningTiles,
                BridgeGame.sharedCache);
        if (this.winningTiles.size() == 0) {
            HandAnalyzer.matchRemainingGroups(this.handTiles, this.winningTiles,
                    BridgeGame.sharedCache);
        }
        if (this.winningTiles.size() == 0) {
            BridgeGame.sharedCache.clear();
            HandEvaluator.collectAllPatterns(this.handTiles, this.winningTiles,
                    BridgeGame.sharedCache);
            BridgeGame.sharedCache.clear();
            HandAnalyzer.checkPairHand(this.handTiles, this.winningTiles,
                    BridgeGame.sharedCache);
        }
    }

    public final Vector getNameParts() {
        return this.nameParts;
    }

    public final String getNameText() {
        return TileUtils.joinLabels(this.nameParts, ".");
    }

    public final Hashtable getWinningTiles() {
        return this.winningTiles;
    }

    public final Hashtable getPassedTiles() {
        return this.passedTiles;
    }

    public final int getFanScore() {
        // Seven extra tiles give 30, eight give 60, and any other count gives -1.
        return this.extraTiles.size() == 7 ? 30 : (this.extraTiles.size() == 8 ? 60 : -1);
    }

    public final boolean isDrawnWinning() {
        return isWinning(this.drawnTile);
    }

    public final Vector getExtraInfo() {
        return this.extraInfo;
    }

    public final void setExtraInfo(Vector extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final boolean isWinning(Tile tile) {
        // A passed tile is never winning, even while it is still in winningTiles. The check uses
        // containsValue, so matching follows the tiles' equals.
        return tile == null || this.passedTiles.containsValue(tile) ? false
                : this.winningTiles.containsValue(tile);
    }

    /**
     * Needs no drawn tile and two hand tiles of target's number. Those two and target go into
     * melds as one group marked PAIR_MARK, and then, as in formChow, the highest hand tile becomes
     * the drawn tile.
     */
    public final boolean claimKong(Tile target) {
        boolean success = false;
        if (this.drawnTile == null) {
            Vector hand = this.handTiles;
            Vector meldPile = this.melds;

            int first = -1;
            int second = -1;
            for (int i = 0; i < hand.size(); i++) {
                Tile h = (Tile) hand.elementAt(i);
                if (target.getNumber() == h.getNumber()) {
                    if (first < 0) {
                        first = i;
                    } else if (second < 0) {
                        second = i;
                    } else {
                        // Only two matches are needed, so the scan stops at a third.
                        break;
                    }
                }
            }
            if (first != -1 && second != -1) {
                success = true;
            }
            if (success) {
                meldPile.addElement(hand.elementAt(first));
                meldPile.addElement(hand.elementAt(second));
                meldPile.addElement(target);
                meldPile.addElement(PAIR_MARK);
                hand.removeElementAt(second);
                hand.removeElementAt(first);
                this.lastTile = null;
                int i = this.handTiles.size() - 1;
                this.drawnTile = (Tile) this.handTiles.elementAt(i);
                this.handTiles.removeElementAt(i);
            }
            return success;
        }
        return false;
    }

    // Returns 0 when nothing was claimed, otherwise the kind of set that was formed.
    public final int claimPungOrKong(Tile target) {
        int mode = 0;
        Vector hand = this.handTiles;
        Vector meldPile = this.melds;
        int first = -1;
        int second = -1;
        int third = -1;
        // Collects up to three hand tiles matching target's number.
        for (int i = 0; i < hand.size(); i++) {
            Tile h = (Tile) hand.elementAt(i);
            if (target.getNumber() == h.getNumber()) {
                if (first < 0) {
                    first = i;
                } else if (second < 0) {
                    second = i;
                } else if (third < 0) {
                    third = i;
                } else {
                    break;
                }
            }
        }

        if (first != -1 && second != -1 && third != -1) {
            // Three hand copies plus target form a four-tile group. It is marked TRIPLET_MARK for
            // now, and the final marker is set below.
            mode = 2;
            meldPile.addElement(hand.elementAt(first));
            meldPile.addElement(hand.elementAt(second));
            meldPile.addElement(hand.elementAt(third));
            meldPile.addElement(target);
            meldPile.addElement(TRIPLET_MARK);
            // Removing from the highest index down keeps the lower indices valid.
            hand.removeElementAt(third);
            hand.removeElementAt(second);
            hand.removeElementAt(first);
        } else {
            // Extend an exposed set of three matching tiles.
            int pungCount = 0;
            for (int i = 0; i < meldPile.size(); i++) {
                if (meldPile.elementAt(i) instanceof Tile) {
                    Tile meldTile = (Tile) meldPile.elementAt(i);
                    pungCount = meldTile.getNumber() == target.getNumber() ? pungCount + 1 : pungCount;
                } else {
                    // A marker reached after exactly three matching tiles identifies the group.
                    // Target is inserted before SET_MARK where the old marker stood, giving four
                    // tiles and then SET_MARK.
                    if (pungCount == 3) {
                        mode = 4;
                        meldPile.removeElementAt(i);
                        meldPile.insertElementAt(SET_MARK, i);
                        meldPile.insertElementAt(target, i);
                        break;
                    }
                    // Any other count is reset at the marker, so only tiles of one group are
                    // counted together.
                    pungCount = 0;
                }
            }
        }

        if (mode != 0) {
            this.lastTile = null;
            // lastTile is cleared, so a successful takeTileByKey always rebuilds the wait. When
            // target is neither in hand nor drawn, the wait is rebuilt here instead.
            if (this.takeTileByKey(target.withPrefix("")) == null) {
                this.dirty = false;
                this.updateWinningTiles();
            } else if (mode == 2) {
                mode = 3;
            }

            // For modes 2 and 3 the new group is the last in melds, so its marker is the last
            // element. Mode 4 keeps SET_MARK, and the result is 0, 2, 3 or 4.
            switch (mode) {
                case 2:
                    this.melds.removeElementAt(this.melds.size() - 1);
                    this.melds.addElement(TRIPLET_MARK);
                    break;
                case 3:
                    this.melds.removeElementAt(this.melds.size() - 1);
                    this.melds.addElement(KONG_MARK);
                    break;
                default:
                    break;
            }
        }
        return mode;
    }
}
