/*
 * Saves the current game on a background thread. It records the active tile-set names and the
 * round number in the snapshot's namedCards. It then either stores the endless-mode money and
 * points as lookups, or attaches tournament details, and writes the snapshot as a local save for
 * the play mode. The finally block resets the UI even if saving throws.
 */
package com.elvavik.android.games.mjf16free;

import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.gameflow.TournamentFlow;

final class SaveStatsThread extends Thread {
    /**
     * Only controls whether the continue button is shown afterwards; the save itself runs
     * regardless.
     */
    private final boolean shouldSave;
    private final boolean skipCleanup;
    final MahjongBoardView game;

    SaveStatsThread(MahjongBoardView g, boolean save, boolean skip) {
        game = g;
        shouldSave = save;
        skipCleanup = skip;
    }

    public final void run() {
        try {
            game.gameController.getSnapshot().namedCards.put("mAndroid_mapping", MahjongBoardView.activeTileSetNames);
            int round = game.getRoundNumber();
            game.gameController.getSnapshot().namedCards.put("rounds", round);
            // In play mode 2, the viewer seat's drawCount and roundScore are saved as strings
            // under endless_money and endless_points.
            if (game.playMode == 2) {
                GameDatabase.putLookup(game.activity, "endless_money",
                        String.valueOf(game.gameController.getSnapshot().getSeats()[game.gameState.viewerSeat].drawCount));
                GameDatabase.putLookup(game.activity, "endless_points",
                        String.valueOf(game.gameController.getSnapshot().getSeats()[game.gameState.viewerSeat].roundScore));
            } else if (game.gameScreen instanceof TournamentFlow)
                game.gameController.getSnapshot().namedCards.put("tournament_detail",
                        (((TournamentFlow) game.gameScreen)).getTournament());
            GameDatabase.saveLocalSave(game.activity, game.playMode, game.gameController.getSnapshot());
        } finally {
            // Runs even when saving throws, so exiting is always cleared and the board is not left
            // stuck in exit.
            if (shouldSave && game.continueButton != null)
                game.continueButton.setVisible(true, false);
            game.exiting = false;
            // Hand and highlight are cleared only when skipCleanup is false and the chat view is
            // not running.
            if (!skipCleanup && !game.chatView.running)
                game.clearHandAndHighlight();
        }
    }
}
