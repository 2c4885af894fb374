/*
 * Plays the opening deal as an animation on a background thread once the board stops exiting. For
 * a LocalSession with a connection, each seat's real hand and flowers are saved and mixed. The
 * mixed tiles are pushed onto the deck's end and the seats are emptied. Tiles then come back four
 * at a time per seat, starting at the dealer, with redraws, sounds and waits on game.busy between
 * batches. When the next receiving seat already holds 16 tiles, the saved hands and flowers are
 * put back, so the final hands equal the originals. Any other controller just gets a state
 * refresh.
 */
package com.elvavik.android.games.mjf16free;

import app.tiles.Tile;

import com.elvavik.android.games.mjf16free.session.LocalSession;

import java.util.Vector;

final class TileShuffleThread extends Thread {
    /**
     * True only for LocalSession controllers; together with a non-null connection, it selects the
     * animated deal over a plain refresh.
     */
    private boolean wasLoaded;
    final MahjongBoardView game;

    public TileShuffleThread(MahjongBoardView g) {
        wasLoaded = false;
        game = g;
        // initializePlayers runs on the constructing thread, before start is called.
        if (game.gameController instanceof LocalSession) {
            g.initializePlayers();
            wasLoaded = true;
        }
    }

    public final void run() {
        // Waits in 100 ms steps while game.exiting is set. An interrupt ends the wait early, and
        // dealing still proceeds.
        while (true) {
            try {
                sleep(100L);
                if (game.exiting)
                    continue;
                break;
            } catch (InterruptedException e) {
                break;
            }
        }
        // Static flag held true for the whole deal and reset at the end of run.
        MahjongBoardView.gameOver = true;
        int currentSeat;
        if (!wasLoaded || game.connection == null) {
            game.gameState = game.gameController.refreshState();
        } else {
            // Per seat, original and flowers keep the real hand and extra tiles for the final
            // restore, and shuffled keeps the mixed tiles that will be dealt.
            Vector[] original = new Vector[4];
            Vector[] flowers = new Vector[4];
            Vector[] shuffled = new Vector[4];
            for (int seatIdx = 0; seatIdx < original.length; seatIdx++) {
                Vector cards = game.connection.getSeats()[seatIdx].getScoreState().getHandTiles();
                original[seatIdx] = (Vector) cards.clone();
                flowers[seatIdx] = (Vector) game.connection.getSeats()[seatIdx].getScoreState().getExtraTiles().clone();
                // Swaps each position with a random one over the whole vector. Every tile stays in
                // the hand; only the order changes.
                for (int j = 0; j < cards.size(); j++) {
                    Tile temp = (Tile) cards.elementAt(j);
                    int swapIdx = (int) (Math.random() * (double) cards.size());
                    Object swapCard = cards.elementAt(swapIdx);
                    cards.setElementAt((Tile) swapCard, j);
                    cards.setElementAt(temp, swapIdx);
                }
                for (int j = 0; j < flowers[seatIdx].size(); j++)
                    cards.insertElementAt((Tile) flowers[seatIdx].elementAt(j), (int) (Math.random() * (double) original[seatIdx].size()));

                shuffled[seatIdx] = (Vector) cards.clone();
                // All of the seat's tiles, flowers included, are appended to the deck so the deal
                // can pop them back off the end.
                for (int j = 0; j < shuffled[seatIdx].size(); j++)
                    game.connection.getDeck().addElement(shuffled[seatIdx].elementAt(j));

                // The live hand and extras vectors are emptied in place, so the deal starts from
                // bare seats.
                cards.removeAllElements();
                game.connection.getSeats()[seatIdx].getScoreState().getExtraTiles().removeAllElements();
            }

            game.gameState = game.gameController.refreshState();
            // While pendingExit is set, redraws and waits are skipped or cut to 10 ms so the deal
            // finishes quickly.
            if (!game.pendingExit) {
                game.drawRotatedHands();
                game.prepareClaimState();
                game.clearHandAndHighlight();
                do {
                    try {
                        sleep((long) (game.pendingExit ? 10 : 100));
                        if (!game.busy)
                            break;
                    } catch (InterruptedException ie) {
                        break;
                    }
                } while (true);
            }

            int screenOrientation = GameSettings.screenOrientation;
            // Dealing starts at the connection's dealer and moves to the next seat, modulo 4,
            // after each batch.
            int firstPlayer = game.connection.getDealer();
            if (!game.pendingExit) {
                game.clearHandAndHighlight();
                do {
                    try {
                        sleep((long) (game.pendingExit ? 10 : 50));
                        if (!game.busy)
                            break;
                    } catch (InterruptedException ie) {
                        break;
                    }
                } while (true);
                try {
                    sleep((long) (game.pendingExit ? 10 : 300));
                } catch (InterruptedException ie) {
                    ;
                }
            }
            do {
                if (!game.pendingExit) {
                    do {
                        try {
                            sleep((long) (game.pendingExit ? 10 : 50));
                            if (!game.busy)
                                break;
                        } catch (InterruptedException ie) {
                            break;
                        }
                    } while (true);
                    try {
                        sleep((long) (game.pendingExit ? 10 : 100));
                    } catch (InterruptedException ie) {
                        ;
                    }
                }
                // The deal ends when the seat about to receive already holds 16 tiles. With the
                // dealer first, that happens after four batches of four for every seat.
                if (game.connection.getSeats()[firstPlayer].getScoreState().getHandTiles().size() == 16) {
                    currentSeat = game.gameState.currentDealer;
                    // Restores all four seats starting from currentDealer. The saved hand replaces
                    // the dealt one, and each saved flower returns to extras while one deck tile
                    // is popped.
                    for (int flowerIt = 0; flowerIt < flowers.length; flowerIt++) {
                        game.connection.getSeats()[currentSeat].getScoreState().getHandTiles().removeAllElements();
                        for (int j = 0; j < original[currentSeat].size(); j++)
                            game.connection.getSeats()[currentSeat].getScoreState().getHandTiles().addElement(original[currentSeat].elementAt(j));

                        for (int j = 0; j < flowers[currentSeat].size(); j++) {
                            game.connection.getSeats()[currentSeat].getScoreState().getExtraTiles().addElement(flowers[currentSeat].elementAt(j));
                            // Example with four 16-tile hands of 2 flowers each: 72 tiles are
                            // appended, 64 are popped while dealing and 8 here, so the deck ends
                            // at its starting size.
                            game.connection.getDeck().removeElementAt(game.connection.getDeck().size() - 1);
                        }

                        // Only seats that had flowers get the redraw, the flower sound and a
                        // labelled seat button, shown for 450 ms (300 when exiting) and then
                        // hidden.
                        if (flowers[currentSeat].size() > 0) {
                            game.gameState = game.gameController.refreshState();
                            game.drawRotatedHands();
                            game.soundPlayer.playSound(game.soundPlayer.flowerSound);
                            game.seatButtons[currentSeat].setVisible(true, false);
                            game.seatButtons[currentSeat].setText(GameUtils.translate("\u88dc\u82b1"));
                            game.seatButtons[currentSeat].tooltip = null;
                            game.clearHandAndHighlight();
                            do {
                                try {
                                    sleep(50L);
                                    if (!game.busy)
                                        break;
                                } catch (InterruptedException ie) {
                                    break;
                                }
                            } while (true);
                            try {
                                sleep((long) (game.pendingExit ? 300 : 450));
                            } catch (InterruptedException ie) {
                                ;
                            }

                            game.seatButtons[currentSeat].setVisible(false, false);
                        }
                        currentSeat++;
                        currentSeat %= 4;
                    }

                    for (int seatIt = 0; seatIt < original.length; seatIt++) {
                        shuffled[seatIt] = null;
                        flowers[seatIt] = null;
                        original[seatIt] = null;
                    }
                    break;
                }
                // For the viewer seat, four null placeholders are shown first, and the deck is
                // popped here. The real tiles added below therefore do not pop it again.
                if (firstPlayer == game.gameState.viewerSeat) {
                    for (int j = 0; j < 4; j++) {
                        game.connection.getSeats()[firstPlayer].getScoreState().getHandTiles().addElement(null);
                        game.connection.getDeck().removeElementAt(game.connection.getDeck().size() - 1);
                    }

                    game.gameState = game.gameController.refreshState();
                    if (!game.pendingExit) {
                        game.sendWaitMessage();
                        do {
                            try {
                                sleep((long) (game.pendingExit ? 10 : 50));
                                if (!game.busy)
                                    break;
                            } catch (InterruptedException ie) {
                                break;
                            }
                        } while (true);
                        try {
                            sleep((long) (game.pendingExit ? 10 : 100));
                        } catch (InterruptedException ie) {
                            ;
                        }
                    }
                    // Removes the four placeholders from the end before the real tiles go in.
                    for (int j = 0; j < 4; j++)
                        game.connection.getSeats()[firstPlayer].getScoreState().getHandTiles().removeElementAt(game.connection.getSeats()[firstPlayer].getScoreState().getHandTiles().size() - 1);

                }
                for (int j = 0; j < 4; j++) {
                    // Takes tiles from the front of the seat's shuffled vector. Four must remain,
                    // or remove(0) throws.
                    game.connection.getSeats()[firstPlayer].getScoreState().getHandTiles().addElement(shuffled[firstPlayer].remove(0));
                    if (firstPlayer != game.gameState.viewerSeat)
                        game.connection.getDeck().removeElementAt(game.connection.getDeck().size() - 1);
                }

                game.gameState = game.gameController.refreshState();
                if (!game.pendingExit) {
                    game.sendWaitMessage();
                    game.soundPlayer.playSound(game.soundPlayer.discardSound);
                }
                firstPlayer++;
                firstPlayer %= 4;
            } while (true);
        }
        // When exiting, one more wait message is sent, and the thread waits for game.busy to clear
        // before the action buttons are updated.
        if (game.pendingExit) {
            game.sendWaitMessage();
            do {
                try {
                    sleep((long) 20);
                    if (!game.busy)
                        break;
                } catch (InterruptedException ie) {
                    break;
                }
            } while (true);
        }
        game.updateActionButtons();
        MahjongBoardView.gameOver = false;
    }
}
