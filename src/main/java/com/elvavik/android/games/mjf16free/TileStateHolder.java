/*
 * Mutable holder that pairs a tile vector, a discard vector and an optional label with a board
 * view. Both vectors start empty and the label starts null.
 */
package com.elvavik.android.games.mjf16free;

import java.util.Vector;

final class TileStateHolder {
    public Vector cards;
    public Vector discards;
    public String label;
    final MahjongBoardView game;

    private TileStateHolder(MahjongBoardView g) {
        game = g;
        cards = new Vector();
        discards = new Vector();
        label = null;
    }

    TileStateHolder(MahjongBoardView g, byte b) {
        this(g);
    }
}
