/*
 * Background thread that waits in 20 ms steps until PopupPanel stops animating. It then makes the
 * board's message dialog active and attaches it to the board's activity and view. It sets the
 * given handler and mode, and shows the given title with the previous message and icon cleared.
 */
package com.elvavik.android.games.mjf16free;

import com.elvavik.android.games.mjf16free.gameflow.ActionHandler;

/**
 * Installs game.messageDialog as the active dialog, always with mode 2.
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
        // An interrupt ends the wait early, and the dialog is still set up.
        while (com.elvavik.android.games.mjf16free.ui.result.PopupPanel.animating) {
            try {
                sleep(20L);
            } catch (InterruptedException e) {
                break;
            }
        }
        game.activeDialog = game.messageDialog;
        game.messageDialog.attach(game.activity, game.self);
        game.messageDialog.setListener(layout);
        game.messageDialog.setMode(mode);
        // Clears the message and icon so nothing from an earlier use shows alongside the new
        // title.
        game.messageDialog.hideMessage();
        game.messageDialog.setIcon(null);
        game.messageDialog.showText(title);
    }
}
