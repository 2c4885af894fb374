package com.elvavik.android.games.mjf16free;

/**
 * Waits 700 ms, then plays the win sound if there is any winner and the draw sound otherwise.
 */
final class ResultDelayThread extends Thread {
    final MahjongBoardView game;

    ResultDelayThread(MahjongBoardView g) {
        game = g;
    }

    public final void run() {
        try {
            sleep(700L);
        } catch (InterruptedException e) {
        }
        if (game.gameState.scores.size() > 0) {
            game.soundPlayer.play(game.soundPlayer.winSound);
        } else {
            game.soundPlayer.play(game.soundPlayer.drawSound);
        }
        game.sendRedrawMessage();
        MahjongBoardView.workerThread = null;
    }
}
