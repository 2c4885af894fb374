/*
 * Runs a four-seat tile table: it deals a shuffled wall, tracks whose move is awaited and which
 * claims are open after each discard, and scores declared wins. Each turn is a queue of TurnState
 * entries in actionStack. The public action methods act only when the caller's seat owns the entry
 * at index 0 and needsDeal is false; otherwise they return false. recordAction merges or appends
 * entries, so the order of its calls sets claim priority. Wins collect in moveHistory as
 * FanCalculator objects and are scored in declareContract, then endTrick sets needsDeal so
 * dealCards can start the next hand.
 */
package bridge.game;

import app.mahjong.hand.FanCalculator;
import app.search.MoveChooser;
import app.seat.Seat;
import app.seat.TurnState;
import app.tiles.CardKeys;
import app.tiles.HandState;
import app.tiles.Tile;
import app.tiles.TileListener;
import app.tiles.TileRegistry;
import app.tiles.TileUtils;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the state of a four-seat table: the wall, the seats, the pending
 * claims of the current turn and the scoring of finished hands.
 */
public final class BridgeGame implements Serializable {

    /**
     * Static, so every table shares it; its only use here is as the cache handed to
     * MoveChooser.chooseAction in computeBestMove.
     */
    public static Hashtable sharedCache = new Hashtable();

    /**
     * Filled in the constructor with two entries, "AllCardHash" and "AllCards", that point at the
     * TileRegistry lookup table and tile array.
     */
    public Hashtable namedCards;
    /**
     * Set true in the constructor; when false, declareContract scores at once instead of waiting
     * for the other queued win offers to be declared or passed.
     */
    private boolean scoringEnabled;
    private Seat[] seats;
    /**
     * One slot per Tile.getNumber() value, 35 in all, counting tiles seen face up. dealCards
     * zeroes it, followCard adds one per discard, claims add the tiles they expose, and a kong in
     * playCard sets the slot straight to 4.
     */
    private int[] cardCounts;
    /**
     * Win being evaluated or last declared; its kongDraw, doubleSelfDraw and robbingKong flags
     * carry over from one move to the next and feed into the score.
     */
    private FanCalculator currentMove;
    /**
     * Kept apart from currentMove so the search in computeBestMove can reset and fill it without
     * touching the live move.
     */
    private FanCalculator scratchMove;
    /**
     * Wins declared in the current hand, in declaration order; more than one entry means several
     * seats won on the same tile.
     */
    private Vector moveHistory;
    /**
     * Seat index 0..3; it is used directly to index seats, so setDealer must be given a value in
     * that range.
     */
    private int dealer;
    private int firstDealer;
    /**
     * Seat that won the last hand. dealCards keeps the dealer in place when this equals the
     * dealer, and the scoring in declareContract uses it to choose which seats pay the full
     * amount.
     */
    private int trickLeader;
    private int lastAction;
    /**
     * Wraps 0..3 and advances together with roundNumber each time the dealer seat comes back to
     * firstDealer.
     */
    private int rotation;
    private int roundNumber;
    private int handNumber;
    private int currentSeat;
    /**
     * Remaining wall; tiles are dealt and drawn from index 0.
     */
    private Vector deck;
    /**
     * True between hands; while set, every action method refuses and only dealCards does anything.
     */
    private boolean needsDeal;
    /**
     * Queue of pending TurnState entries; index 0 is the seat whose choice is awaited, and later
     * entries are lower-priority options on the same tile.
     */
    private Vector actionStack;
    /**
     * Every discard of the hand in order; claims remove the last element, because a claimed
     * discard is always the most recent one.
     */
    private Vector playedCards;
    /**
     * Vector returned by getNameParts of the seat that discarded last; followCard appends the
     * discard to it, so its last element is the tile other seats may claim.
     */
    private Vector currentHand;
    private Tile currentCard;
    private boolean endOfGame;
    /**
     * Counts hands in a row the dealer has kept, and enters the score as linkCount = 1 + 2 *
     * stalledTurns.
     */
    private int stalledTurns;
    /**
     * Wins scoring below this are not offered as a declaration; their fan items are stashed on the
     * seat with setExtraInfo instead.
     */
    private int minimumPoints;
    /**
     * Transient, so it is not serialized and is null after the object is read back, as it is after
     * construction.
     */
    private transient TileListener evaluator;

    /**
     * Seats, currentMove and moveHistory must exist before startNewGame, which resets the move and
     * deals; needsDeal starts true so that first dealCards call goes ahead.
     */
    public BridgeGame() {
        evaluator = null;
        scoringEnabled = true;
        deck = new Vector();
        playedCards = new Vector();
        seats = new Seat[4];
        this.needsDeal = true;
        this.minimumPoints = 0;
        this.endOfGame = false;
        this.actionStack = new Vector();
        currentMove = new FanCalculator();
        moveHistory = new Vector();
        cardCounts = new int[35];
        scratchMove = new FanCalculator();
        stalledTurns = 0;
        namedCards = new Hashtable();
        namedCards.put("AllCardHash", TileRegistry.tilesByName);
        namedCards.put("AllCards", TileRegistry.allTiles);
        seats[0] = new Seat(0, "@Alice");
        seats[1] = new Seat(1, "@Brian");
        seats[2] = new Seat(2, "@Chris");
        seats[3] = new Seat(3, "@Doris");
        startNewGame();
    }

    /**
     * No range check; values outside 0..3 fail later when used as a seat index.
     */
    public final void setDealer(int x) {
        dealer = x;
    }

    /**
     * Derives roundNumber by integer division, e.g. hand 9 gives round 2, hand 3 gives round 0.
     */
    public final void setHandNumber(int handNumber) {
        this.handNumber = handNumber;
        roundNumber = handNumber / 4;
    }

    public final void setMinimumPoints(int minimumPoints) {
        this.minimumPoints = minimumPoints;
    }


    public final String formatPlayedCards(String prefix) {
        return TileUtils.joinLabels(playedCards, prefix);
    }

    /**
     * Declares a kong or pung from the head seat's discardPile through claimPungOrKong; result 0
     * rejects, 2 means the tile came from the last discard, and 4 lets other seats rob it.
     */
    public final boolean playCard(int seatNum, String id) {
        TurnState firstAction = (TurnState) actionStack.elementAt(0);
        // discardPile holds the tiles this seat may claim this way; followCard and drawCard fill
        // it, and an empty pile means no such claim is open.
        if (needsDeal || seatNum != firstAction.currentSeat.getSeatId() || firstAction.discardPile.size() == 0) {
            return false;
        } else {
            // With no drawn tile the claim can only be on the latest discard, so the id passed in
            // is replaced by that discard's key.
            if (firstAction.currentSeat.getScoreState().getDrawnTile() == null) {
                if (currentHand.size() == 0) {
                    return false;
                }
                id = ((Tile) currentHand.elementAt(currentHand.size() - 1)).withPrefix("");
            }
            Tile selectedCard = null;
            // Matches on the unprefixed key and takes the first tile in the pile that matches.
            for (int i = 0; i < firstAction.discardPile.size(); i++) {
                if (((Tile) firstAction.discardPile.elementAt(i)).withPrefix("").equals(id)) {
                    selectedCard = (Tile) firstAction.discardPile.elementAt(i);
                    break;
                }
            }
            if (selectedCard == null) {
                return false;
            } else {
                int action = firstAction.currentSeat.getScoreState().claimPungOrKong(selectedCard);
                if (action == 0) {
                    return false;
                } else
                    resetSeatFilters();
                firstAction.reset();
                // All four copies of the tile are now exposed, so the count is set rather than
                // incremented.
                cardCounts[selectedCard.getNumber()] = 4;
                // A tile taken from a discard no longer belongs to the discarder's list or the
                // discard history.
                if (action == 2) {
                    currentHand.removeElementAt(currentHand.size() - 1);
                    playedCards.removeElementAt(playedCards.size() - 1);
                }
                lastAction = action;
                currentSeat = seatNum;
                currentCard = selectedCard;
                // Clearing the queue before adding robbers and re-adding firstAction last gives
                // any seat that can rob the kong priority over the kong owner.
                actionStack.removeAllElements();
                if (action != 2) {
                    for (int i = 1; i < 4; i++) {
                        int openSeat = (seatNum + i) % 4;
                        // Robbing is checked only for result 4; a qualifying win is queued as a
                        // declaration, a low-scoring one is stashed as that seat's fan items.
                        if (seats[openSeat].getScoreState().isWinning(selectedCard) && action == 4) {
                            currentMove.initialize(this, seats[openSeat], selectedCard);
                            currentMove.robbingKong = true;
                            if (currentMove.getScore() >= minimumPoints) {
                                recordAction(seats[openSeat], true, null, false, 0, false, 0);
                            } else {
                                //stash as a filter
                                seats[openSeat].getScoreState().setExtraInfo((Vector) currentMove.getFanItems().clone());
                            }
                        }
                    }
                }
                actionStack.addElement(firstAction);
                // With tiles left the owner is marked for a replacement draw and the next win
                // counts as off a kong draw; with an empty wall and no robbers the hand ends, and
                // with robbers the owner's entry is dropped.
                if (deck.size() != 0) {
                    firstAction.selfKongFlag = true;
                    currentMove.kongDraw = true;
                } else if (actionStack.size() == 1) {
                    needsDeal = true;
                    ((TurnState) actionStack.firstElement()).reset();
                } else {
                    actionStack.removeElementAt(actionStack.size() - 1);
                }
                return true;
            }
        }
    }


    /**
     * Picks a random dealer, who also becomes firstDealer and trickLeader; handNumber is set to 1
     * after dealCards has already incremented it, so the new game's first hand counts as 1.
     */
    public final void startNewGame() {
        dealer = (int) (Math.random() * 4);
        firstDealer = dealer;
        trickLeader = dealer;
        roundNumber = 1;
        rotation = 0;
        stalledTurns = 0;
        currentMove.reset();
        moveHistory.removeAllElements();
        dealCards();
        handNumber = 1;
    }

    public final int getHandNumber() {
        return handNumber;
    }

    /**
     * Discards a tile from the head seat, which must hold a drawn tile, then requeues the table.
     * The order of the queue is the discarder's own turnCount-1 option, then wins starting from
     * the next seat, then pung or kong claims, then the next seat's chow, then the next seat's
     * normal turn.
     */
    public final boolean followCard(int seatId, String tag) {
        TurnState topAction = (TurnState) actionStack.elementAt(0);
        if (needsDeal || seatId != topAction.currentSeat.getSeatId() || topAction.currentSeat.getScoreState().getDrawnTile() == null) {
            return false;
        } else if (topAction.currentSeat.getScoreState().state != 0 && !topAction.currentSeat.getScoreState().getDrawnTile().withPrefix("").equals(tag)) {
            return false;
        } else {
            Tile drawn = topAction.currentSeat.getScoreState().takeTileByKey(tag);
            if (drawn == null) {
                return false;
            } else {
                resetSeatFilters();
                actionStack.removeAllElements();
                currentMove.kongDraw = false;
                currentMove.doubleSelfDraw = false;
                currentHand = seats[seatId].getScoreState().getNameParts();
                currentHand.addElement(drawn);
                currentSeat = seatId;
                currentCard = drawn;
                playedCards.addElement(drawn);
                cardCounts[drawn.getNumber()]++;
                lastAction = 0;
                // Only a concealed hand, with no melds, state still 0 and tiles left in the wall,
                // is offered the state change; the 1 is stored as turnCount and read by
                // applyVulnerability.
                if (deck.size() > 0 && topAction.currentSeat.getScoreState().getWinningTiles().size() > 0 && topAction.currentSeat.getScoreState().getMelds().size() == 0 && topAction.currentSeat.getScoreState().state == 0) {
                    recordAction(topAction.currentSeat, false, null, false, 0, false, 1);
                }
                for (int i = 1; i < 4; i++) {
                    int openSeat = (seatId + i) % 4;
                    // Each other seat that can win on the discard either gets a declaration entry
                    // or, when under minimumPoints, has its fan items stashed.
                    if (seats[openSeat].getScoreState().isWinning(drawn)) {
                        currentMove.initialize(this, seats[openSeat], drawn);
                        if (currentMove.getScore() >= minimumPoints) {
                            recordAction(seats[openSeat], true, null, false, 0, false, 0);
                        } else {
                            seats[openSeat].getScoreState().setExtraInfo((Vector) currentMove.getFanItems().clone());
                        }
                    }
                }
                int nextSeat = (seatId + 1) % 4;
                if (deck.size() > 0) {
                    for (int i = 1; i < 4; i++) {
                        int openSeat = (seatId + i) % 4;
                        // Seats whose state is nonzero are never offered pung, kong or chow.
                        if (seats[openSeat].getScoreState().state != 0) {
                            continue;
                        }
                        // A triple in hand puts the discard in discardPile, for playCard, and sets
                        // claimPending; a pair only sets claimPending, for claimTrick.
                        if (seats[openSeat].getScoreState().hasTripleInHand(drawn)) {
                            recordAction(seats[openSeat], false, drawn, true, 0, false, 0);
                        } else if (seats[openSeat].getScoreState().hasPairOf(drawn)) {
                            recordAction(seats[openSeat], false, null, true, 0, false, 0);
                        }
                    }
                    if (seats[nextSeat].getScoreState().state == 0) {
                        // Only the seat after the discarder may chow; the nonzero wait type is
                        // stored as claimCount and later passed to giveCard as the scope.
                        int sequenceType = seats[nextSeat].getScoreState().chowWaitType(drawn);
                        if (sequenceType != 0) {
                            recordAction(seats[nextSeat], false, null, false, sequenceType, false, 0);
                        }
                    }
                } else if (actionStack.size() == 0) {
                    // With an empty wall and nobody able to claim the discard, the hand ends as a
                    // draw.
                    needsDeal = true;
                }
                // Always queued last; it merges with an earlier entry for the same seat, and its
                // selfKongFlag is set only while the wall has tiles.
                recordAction(seats[nextSeat], false, null, false, 0, deck.size() > 0, 0);
                return true;
            }
        }
    }


    /**
     * Deals a new hand only when needsDeal is set, advances the dealer when the previous winner
     * was not the dealer, gives each seat 16 tiles and queues the opening entries.
     */
    public final boolean dealCards() {
        //grab and shuffle
        if (!needsDeal)
            return false;
        deck.removeAllElements();
        // Shuffles the shared TileRegistry.allTiles array in place while holding its monitor,
        // swapping each position with a random one, then copies it into the deck.
        synchronized (TileRegistry.allTiles) {
            for (int i = 0; i < TileRegistry.allTiles.length; i++) {
                int n = (int) (Math.random() * TileRegistry.allTiles.length);
                Tile tmp = TileRegistry.allTiles[n];
                TileRegistry.allTiles[n] = TileRegistry.allTiles[i];
                TileRegistry.allTiles[i] = tmp;
            }
            for (int i = 0; i < TileRegistry.allTiles.length; i++) {
                deck.addElement(TileRegistry.allTiles[i]);
            }
        }
        //increment dealer?
        if (currentMove.winnerIndex != -1) {
            if (trickLeader != dealer) {
                trickLeader = dealer = (dealer + 1) % 4;
                if (firstDealer == dealer) {
                    rotation = (rotation + 1) % 4;
                    roundNumber++;
                }
                stalledTurns = 0;
            } else {
                stalledTurns++;
            }
        }
        //put everyone in the position corresponding to their seat
        seats[dealer].setPosition(0);
        seats[(dealer + 1) % 4].setPosition(1);
        seats[(dealer + 2) % 4].setPosition(2);
        seats[(dealer + 3) % 4].setPosition(3);
        //clear card counts
        for (int i = 0; i < cardCounts.length; i++) {
            cardCounts[i] = 0;
        }
        actionStack.removeAllElements();
        for (int seat = 0; seat < seats.length; seat++) {
            int currentSeat = (dealer + seat) % 4;
            //clear any previous cards in this array
            seats[currentSeat].getScoreState().reset();
            //deal a full hand
            do {
                seats[currentSeat].getScoreState().addTile((Tile) deck.elementAt(0));
                deck.removeElementAt(0);
            } while (seats[currentSeat].getScoreState().getTileCount() < 16);

            seats[currentSeat].getScoreState().updateWinningTiles();
            // A hand already scoring at the deal is either queued as a declaration or, under
            // minimumPoints, given currentMove's fan items as its stash.
            if (seats[currentSeat].getScoreState().getFanScore() > 0) {
                if (seats[currentSeat].getScoreState().getFanScore() >= minimumPoints)
                    recordAction(seats[currentSeat], true, null, false, 0, false, 0);
                else
                    seats[currentSeat].getScoreState().setExtraInfo((Vector) currentMove.getFanItems().clone());
            }
        }
        //add flowers in clock-wise order
        for (int seat = 1; seat < seats.length; seat++) {
            int currentSeat = (dealer + seat) % 4;
            if (seats[currentSeat].getScoreState().getWinningTiles().size() > 0) {
                recordAction(seats[currentSeat], false, null, false, 0, false, 2);
            }
        }
        //set current player to the dealer
        recordAction(seats[dealer], false, null, false, 0, true, 0);
        currentSeat = dealer;
        //increment hand number
        handNumber++;
        needsDeal = false;
        endOfGame = false;
        lastAction = 0;
        // drawCard resets currentCard to this same registry tile after a draw that offerTile
        // accepts.
        currentCard = (Tile) TileRegistry.tilesByName.get(CardKeys.keys[0]);
        currentMove.reset();
        moveHistory.removeAllElements();
        playedCards.removeAllElements();
        currentHand = seats[dealer].getScoreState().getNameParts();
        return true;
    }

    /**
     * Appends a new TurnState unless the last queued entry belongs to the same seat object, in
     * which case the flags merge into it. Arguments that are false, null or zero leave existing
     * values alone, so flags are only ever set here, never cleared. Example: a chow claimCount of
     * 2 for the next seat, followed by that seat's normal turn with selfKong true, gives one entry
     * with both.
     */
    private void recordAction(Seat player, boolean discarded, Tile discard, boolean claimable, int claimCount, boolean selfKong, int flowers) {
        TurnState action = null;
        if (actionStack.size() > 0) {
            action = (TurnState) actionStack.elementAt(actionStack.size() - 1);
        }
        if (action == null || action.currentSeat != player) {
            action = new TurnState();
            action.currentSeat = player;
            actionStack.addElement(action);
        }
        if (discarded) {
            action.discarded = discarded;
        }
        if (discard != null) {
            action.discardPile.addElement(discard);
        }
        if (claimable) {
            action.claimPending = true;
        }
        if (claimCount != 0) {
            action.claimCount = claimCount;
        }
        if (selfKong) {
            action.selfKongFlag = selfKong;
        }
        if (flowers != 0) {
            action.turnCount = flowers;
        }
    }

    public final Seat[] getSeats() {
        return seats;
    }

    public final Vector getPlayedCards() {
        return playedCards;
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException when no entry is queued.
     */
    public final TurnState getActionState() {
        return (TurnState) actionStack.elementAt(0);
    }

    public final int getActionCount() {
        return actionStack.size();
    }

    public final int getRotation() {
        return rotation;
    }

    public final int getRoundNumber() {
        return roundNumber;
    }

    public final int getFirstDealer() {
        return firstDealer;
    }

    public final int getDealer() {
        return dealer;
    }

    /**
     * Returns the live deck Vector, so changes made by the caller change the wall.
     */
    public final Vector getDeck() {
        return deck;
    }

    public final int getDeckSize() {
        return deck.size();
    }

    public final int getLastAction() {
        return lastAction;
    }

    public final int getCurrentSeat() {
        return currentSeat;
    }

    /**
     * Chow on the latest discard by a seat whose entry carries a claimCount; scope picks which two
     * neighbours of the tile's number the hand supplies.
     */
    public final boolean giveCard(int seatId, int scope) {
        TurnState topAction = (TurnState) actionStack.elementAt(0);
        if (needsDeal || seatId != topAction.currentSeat.getSeatId() || topAction.currentSeat.getScoreState().getDrawnTile() != null) {
            return false;
        } else if (topAction.claimCount == 0) {
            return false;
        } else {
            Tile claimed = (Tile) currentHand.elementAt(currentHand.size() - 1);
            if (!topAction.currentSeat.getScoreState().formChow(claimed, scope)) {
                return false;
            } else {
                resetSeatFilters();
                currentHand.removeElementAt(currentHand.size() - 1);
                playedCards.removeElementAt(playedCards.size() - 1);
                topAction.reset();
                // The claimed tile was already counted when it was discarded, so only the two hand
                // tiles are added. Example: tile number 5 with scope 1 adds to 3 and 4, scope 2
                // adds to 4 and 6, and scope 3 adds to 6 and 7.
                if (scope == 1) {
                    cardCounts[claimed.getNumber() - 2]++;
                    cardCounts[claimed.getNumber() - 1]++;
                } else if (scope == 2) {
                    cardCounts[claimed.getNumber() - 1]++;
                    cardCounts[claimed.getNumber() + 1]++;
                } else if (scope == 3) {
                    cardCounts[claimed.getNumber() + 1]++;
                    cardCounts[claimed.getNumber() + 2]++;
                }
                lastAction = 6;
                // The queue is not cleared here; the chow seat's entry, already merged with its
                // normal turn by followCard, stays at the head after its reset.
                currentSeat = seatId;
                return true;
            }
        }
    }

    /**
     * Ends the hand after the declared wins have been handled. It removes the winning tile from
     * where it lay, leaves only the given entry in the queue, and picks trickLeader for the next
     * deal.
     */
    private void endTrick(TurnState action) {
        //who ever called it starts the next hand
        currentMove = (FanCalculator) moveHistory.elementAt(0);
        // A self-drawn win (dealerIndex -1) or a special fan has no discard to remove. A robbed
        // kong instead takes the tile, compared by reference, out of the melds of currentSeat, the
        // seat that declared the kong.
        if (currentMove.dealerIndex == -1 || currentMove.robbingKong || currentMove.specialFanCode > 0) {
            if (currentMove.robbingKong) {
                Vector filter = seats[currentSeat].getScoreState().getMelds();
                for (int i = 0; i < filter.size(); i++) {
                    if (filter.elementAt(i) == currentCard) {
                        filter.removeElementAt(i);
                        break;
                    }
                }
            }
        } else {
            // A win on a discard takes that discard out of the discarder's list and the discard
            // history.
            currentHand.removeElementAt(currentHand.size() - 1);
            playedCards.removeElementAt(playedCards.size() - 1);
        }
        actionStack.removeAllElements();
        action.reset();
        actionStack.addElement(action);
        lastAction = 1;
        // When several seats won, the previous trickLeader keeps the lead if it is among them;
        // otherwise the first declared winner leads.
        for (int i = 0; i < moveHistory.size(); i++) {
            if (((FanCalculator) moveHistory.elementAt(i)).seatId == trickLeader) {
                currentMove = (FanCalculator) moveHistory.elementAt(i);
                break;
            }
        }
        currentSeat = currentMove.seatId;
        trickLeader = currentMove.seatId;
        // Set last so dealCards can run next, using the new trickLeader to decide whether the
        // dealer moves.
        needsDeal = true;
    }

    public final int getMinimumPoints() {
        return minimumPoints;
    }

    public final Tile getCurrentCard() {
        return currentCard;
    }

    /**
     * Stashed below-minimum fan items apply only to the turn in which they were found, so every
     * accepted move clears them on all four seats.
     */
    private void resetSeatFilters() {
        for (int i = 0; i < seats.length; i++) {
            seats[i].getScoreState().setExtraInfo((Vector) null);
        }
    }

    public final int getStalledTurns() {
        return stalledTurns;
    }

    public final int[] getCardCounts() {
        return cardCounts;
    }


    public final boolean isNeedsDeal() {
        return needsDeal;
    }


    /**
     * Claims the latest discard with claimKong for a seat whose entry has claimPending, set by
     * followCard when the seat held a pair or triple of it.
     */
    public final boolean claimTrick(int seatId) {

        TurnState topAction = (TurnState) actionStack.elementAt(0);

        if (needsDeal || seatId != topAction.currentSeat.getSeatId() || topAction.currentSeat.getScoreState().getDrawnTile() != null) {
            return false;
        } else if (!topAction.claimPending) {
            return false;
        } else {
            Tile card = (Tile) currentHand.elementAt(currentHand.size() - 1);
            if (!topAction.currentSeat.getScoreState().claimKong(card)) {
                return false;
            } else {
                resetSeatFilters();
                currentHand.removeElementAt(currentHand.size() - 1);
                playedCards.removeElementAt(playedCards.size() - 1);
                topAction.reset();
                // The discard was counted once when thrown, so 2 more are added for the matching
                // tiles the hand exposes.
                cardCounts[card.getNumber()] += 2;
                lastAction = 5;
                currentSeat = seatId;
                // The claim beats every other queued option, so only the claimer's reset entry
                // stays.
                actionStack.removeAllElements();
                actionStack.addElement(topAction);
                return true;
            }
        }
    }

    /**
     * Draws the next wall tile for the head seat. It works only when that seat is the sole queued
     * entry, holds no drawn tile and tiles remain.
     */
    public final boolean drawCard(int seatId) {

        TurnState topAction = (TurnState) actionStack.elementAt(0);

        if (needsDeal || seatId != topAction.currentSeat.getSeatId() || topAction.currentSeat.getScoreState().getDrawnTile() != null) {
            return false;
        } else if (actionStack.size() > 1 || deck.size() == 0) {
            return false;
        } else {
            resetSeatFilters();
            //if an active player missed the opportunity add it to the discard
            if (topAction.discarded) {
                if (currentSeat != topAction.currentSeat.getSeatId())
                    topAction.currentSeat.getScoreState().getPassedTiles().put(currentCard.withPrefix(""), currentCard);
            }
            Tile card = (Tile) deck.elementAt(0);
            topAction.reset();
            deck.removeElementAt(0);
            //check for a win
            if (topAction.currentSeat.getScoreState().offerTile(card)) {
                topAction.discarded = topAction.currentSeat.getScoreState().isDrawnWinning();
                if (topAction.discarded) {
                    boolean kong = currentMove.kongDraw;
                    boolean doubleSelf = currentMove.doubleSelfDraw;
                    currentMove.initialize(this, seats[seatId], card);
                    if (!currentMove.blessingOfHeaven && !currentMove.blessingOfEarth) {
                        currentMove.kongDraw = kong;
                        currentMove.doubleSelfDraw = doubleSelf;
                    }
                    currentMove.selfDrawn = true;
                    if (currentMove.getScore() < minimumPoints) {
                        topAction.discarded = false;
                        topAction.currentSeat.getScoreState().setExtraInfo((Vector) currentMove.getFanItems().clone());
                    }
                }
                // A seat in state 0 collects tiles it could claim with playCard into discardPile;
                // after lastAction 2, 3 or 4 a non-empty pile marks the move as doubleSelfDraw.
                if (topAction.currentSeat.getScoreState().state == 0) {
                    topAction.currentSeat.getScoreState().collectWinTiles(topAction.discardPile);
                    if (lastAction == 4 || lastAction == 2 || lastAction == 3) {
                        if (topAction.discardPile.size() != 0) {
                            currentMove.doubleSelfDraw = true;
                        }
                    }
                }
                currentCard = (Tile) TileRegistry.tilesByName.get(CardKeys.keys[0]);
            } else {
                // When offerTile returns false, the seat may draw again while the wall lasts and
                // the next win counts as a kong draw; an empty wall ends the hand. Its fan score
                // alone decides whether a win is offered.
                currentMove.kongDraw = true;
                if (deck.size() == 0) {
                    needsDeal = true;
                } else {
                    topAction.selfKongFlag = true;
                }
                currentCard = card;
                //did we find any new special fans?
                if (topAction.currentSeat.getScoreState().getFanScore() < minimumPoints) {
                    topAction.discarded = false;
                    if (topAction.currentSeat.getScoreState().getFanScore() > 0) {
                        topAction.currentSeat.getScoreState().setExtraInfo((Vector) currentMove.getFanItems().clone());
                    }
                } else {
                    topAction.discarded = true;
                }
            }
            lastAction = 0;
            currentSeat = seatId;
            // Cleared so a later declaration is not scored as robbing a kong.
            currentMove.robbingKong = false;
            return true;
        }
    }

    /**
     * Declares a win for the head seat, which must have a win offer (discarded flag). It builds a
     * FanCalculator for the win, strips the other seats' claim options, and scores every declared
     * win once no further declaration is pending.
     */
    public final boolean declareContract(int seatId) {

        boolean success = false;
        TurnState topAction = (TurnState) actionStack.elementAt(0);

        if (needsDeal || seatId != topAction.currentSeat.getSeatId() || !topAction.discarded) {
            return false;
        } else
            resetSeatFilters();
        //clone the last move
        FanCalculator move;
        try {
            // A move evaluated for another seat is duplicated with copyState so each winner keeps
            // its own record in moveHistory.
            if (currentMove.seatId != seatId) {
                move = currentMove.copyState();
            } else
                move = currentMove;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            move = null;
        }

        //setup the move
        if (topAction.currentSeat.getScoreState().getDrawnTile() == null) {
            if (move.robbingKong) {
                if (move.seatId != seatId) {
                    move.initialize(this, seats[seatId], currentCard);
                }
                move.robbingKong = true;
                move.dealerIndex = currentSeat;
                topAction.currentSeat.getScoreState().offerTile(currentCard);
            } else if (currentSeat == seatId || currentHand.size() == 0) {
                move.reset();
                move.specialFanCode = topAction.currentSeat.getScoreState().getFanScore();
                move.seatId = seatId;
            } else {
                Tile card = (Tile) currentHand.elementAt(currentHand.size() - 1);
                if (move.seatId != seatId) {
                    move.initialize(this, seats[seatId], card);
                }
                topAction.currentSeat.getScoreState().offerTile(card);
                move.dealerIndex = currentSeat;
            }
        }
        // dealerIndex -1 means nobody discarded the tile. The link count grows by 2 for each
        // stalled dealer hand, e.g. stalledTurns 2 gives 5; linkDoubled is set when the winner is
        // not the last winner, and totalFan -1 makes the score be worked out again.
        if (move.dealerIndex == -1) {
            if (trickLeader != seatId) {
                move.linkDoubled = true;
            }
            move.linkCount = 1 + 2 * stalledTurns;
            move.totalFan = -1;
        } else {
            if (move.dealerIndex == dealer || dealer == seatId) {
                move.linkCount = 1 + 2 * stalledTurns;
                move.totalFan = -1;
            }
        }
        actionStack.removeElementAt(0);
        //remove all other actions that follow this one
        if (moveHistory.size() == 0) {
            for (int i = actionStack.size() - 1; i >= 0; i--) {
                topAction = (TurnState) actionStack.elementAt(i);
                if (!topAction.claimPending && topAction.discardPile.size() <= 0 && topAction.claimCount == 0) {
                    continue;
                }
                if (!topAction.discarded && !topAction.selfKongFlag) {
                    actionStack.removeElementAt(i);
                } else {
                    topAction.claimPending = false;
                    topAction.discardPile.removeAllElements();
                    topAction.claimCount = 0;
                }
            }
        }
        // sourceTile is set to the dealer seat index as it stands.
        move.winnerIndex = seatId;
        move.sourceTile = dealer;
        moveHistory.add(move);
        // Scoring waits while another win offer is queued, unless scoring is disabled or the win
        // is a special fan.
        if (!scoringEnabled || actionStack.size() == 0 ||
                (actionStack.size() == 1 && !((TurnState) actionStack.elementAt(0)).discarded)
                || move.specialFanCode > 0) {
            //calculate the hand scores
            int trickLeader = this.trickLeader;
            Vector moveHistory = this.moveHistory;
            Seat[] seats = this.seats;
            for (int i = 0; i < moveHistory.size(); i++) {
                FanCalculator last = (FanCalculator) moveHistory.elementAt(i);
                int fan = last.getScore();
                int[] points = last.getTiles();
                for (int k = 0; k < points.length; k++) {
                    if (k == last.winnerIndex) {
                        continue;
                    }
                    // A win on a discard is paid by the discarder alone: with fan 3 the discarder
                    // gets -26 and the winner +26, and the break skips the other seats.
                    if (last.dealerIndex != -1) {
                        points[last.dealerIndex] = -(fan * 2 + 20);
                        points[last.winnerIndex] = -points[last.dealerIndex];
                        break;
                    } else if (trickLeader != k && trickLeader != last.winnerIndex) {
                        points[k] = -((fan - last.linkCount) * 2 + 20);
                    } else {
                        points[k] = -(fan * 2 + 20);
                    }
                    points[last.winnerIndex] += -points[k];
                }
            }
            // With several winners each record is read as a HandState. Each record's amount at
            // getWind() is summed and its amount at getRound() assigned, and the combined table is
            // written back into every record so all winners share one result.
            if (moveHistory.size() > 1) {
                int[] winds = new int[4];
                for (int i = 0; i < moveHistory.size(); i++) {
                    HandState rec = (HandState) moveHistory.elementAt(i);
                    winds[rec.getWind()] += rec.getTiles()[rec.getWind()];
                    winds[rec.getRound()] = rec.getTiles()[rec.getRound()];
                }
                for (int i = 0; i < moveHistory.size(); i++) {
                    HandState rec = (HandState) moveHistory.elementAt(i);
                    for (int k = 0; k < rec.getTiles().length; k++) {
                        rec.getTiles()[k] = winds[k];
                    }
                }
            }
            endTrick(topAction);
        }

        success = true;

        return success;
    }

    /**
     * The head seat declines its option. When it is the only entry it can pass only on an empty
     * wall, which ends the hand; otherwise its entry is dropped.
     */
    public final boolean passTurn(int seatId) {

        TurnState topAction = (TurnState) actionStack.elementAt(0);

        if (needsDeal || seatId != topAction.currentSeat.getSeatId()) {
            return false;
        } else {
            // A declined win offer records the tile in the seat's passedTiles.
            if (topAction.discarded) {
                //remember the card this seat passed on
                topAction.currentSeat.getScoreState().getPassedTiles().put(currentCard.withPrefix(""), currentCard);
            }
            if (actionStack.size() <= 1) {
                if (deck.size() == 0) {
                    needsDeal = true;
                    ((TurnState) actionStack.firstElement()).reset();
                } else {
                    return false;
                }
            } else {
                actionStack.removeElementAt(0);
                // Once a win has been declared and no further win offer remains queued, the hand
                // ends.
                if (moveHistory.size() != 0 && (actionStack.size() == 0 || (actionStack.size() == 1 && !((TurnState) actionStack.elementAt(0)).discarded))) {
                    endTrick(topAction);
                }
                resetSeatFilters();
            }
            return true;
        }
    }

    /**
     * Applies the entry's turnCount, 1 from followCard or 2 from dealCards, as the hand's state;
     * it needs no drawn tile and a nonzero turnCount.
     */
    public final boolean applyVulnerability(int seatId) {
        TurnState topAction = (TurnState) actionStack.elementAt(0);
        if (needsDeal || seatId != topAction.currentSeat.getSeatId() ||
                topAction.currentSeat.getScoreState().getDrawnTile() != null) {
            return false;
        } else if (topAction.turnCount == 0) {
            return false;
        } else
            resetSeatFilters();
        // The entry's turnCount becomes the hand's state. From then on followCard accepts only the
        // pending tile, and the seat is skipped for pung and chow.
        topAction.currentSeat.getScoreState().state = topAction.turnCount;

        actionStack.removeElementAt(0);
        // The next entry in the queue becomes the head.
        lastAction = 7;
        return true;
    }

    /**
     * needsDeal makes every action method refuse until dealCards runs, which also clears
     * endOfGame.
     */
    public final void markGameEnded() {
        //do a little clean-up
        endOfGame = true;
        needsDeal = true;
    }

    /**
     * Search runs on the reset scratchMove with the shared cache and the evaluator, which stays
     * null unless set elsewhere.
     */
    public final int computeBestMove() {
        scratchMove.reset();
        return MoveChooser.chooseAction(this, scratchMove, sharedCache, evaluator);
    }

    public final FanCalculator getCurrentMove() {
        return currentMove;
    }

    public final Vector getMoveHistory() {
        return moveHistory;
    }
}
