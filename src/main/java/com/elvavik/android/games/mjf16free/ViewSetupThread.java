package com.elvavik.android.games.mjf16free;

import com.elvavik.android.games.mjf16free.gameflow.ActionHandler;

/**
 * Installs game.flow as the active dialog, always with mode 2.
 */
final class ViewSetupThread extends Thread {
    final MahjongBoardView game;
    private final ActionHandler layout;
    private final int mode;
    private final String title;

    ViewSetupThread(MahjongBoardView g, ActionHandler panel, String s) {
        game = g;
        layout = panel;
        mode = 2;
        title = s;
    }

    public final void run() {
        // Polls every 20 ms until PopupPanel stops animating. An interrupt ends the wait and setup
        // goes ahead anyway.
        while (com.elvavik.android.games.mjf16free.ui.result.PopupPanel.animating) {
            try {
                sleep(20L);
            } catch (InterruptedException e) {
                break;
            }
        }
        game.activeDialog = game.flow;
        game.flow.bind(game.activity, game.self);
        game.flow.setHandler(layout);
        game.flow.setMode(mode);
        game.flow.prepare();
        game.flow.setCallback(null);
        game.flow.setTitle(title);
    }
}
