/*
 * Runs one command from a remote player on its own thread, mapping the command name to the
 * HostSession action for that player's seat. Most commands pass the seat, and sometimes the
 * argument, straight through. "Next" marks the seat as done and, once every seat is done, shows
 * the continue button and clears the hand and highlight. A name that matches no branch does
 * nothing, and the board thread is reset at the end whenever the dispatch returns normally.
 */
package com.elvavik.android.games.mjf16free.session;

import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.network.Peer;

/**
 * Thread that dispatches a command received from a remote player to the
 * matching action of the {@link HostSession}.
 */
final class CommandDispatchThread extends MessageThread {
    private final HostSession host;

    CommandDispatchThread(HostSession hostSession, Peer client, String command,
                          String payload) {
        super(hostSession, client, command, payload);
        this.host = hostSession;
    }

    public final void run() {
        if (this.commandName.equals("Pong")) {
            host.tryPong(this.request.getSeat());
        } else if (this.commandName.equals("Shung")) {
            // The argument must be a decimal integer; otherwise Integer.valueOf throws and the
            // final reset is skipped.
            host.claimTile(this.request.getSeat(), Integer.valueOf(this.argument));
        } else if (this.commandName.equals("Gong")) {
            host.discard(this.request.getSeat(), this.argument);
        } else if (this.commandName.equals("GetCard")) {
            host.tryDraw(this.request.getSeat());
        } else if (this.commandName.equals("SendCard")) {
            host.sendCard(this.request.getSeat(), this.argument);
        } else if (this.commandName.equals("Wu")) {
            host.tryWu(this.request.getSeat());
        } else if (this.commandName.equals("Pass")) {
            host.tryPass(this.request.getSeat());
        } else if (this.commandName.equals("Listen")) {
            host.tryListen(this.request.getSeat());
        } else if (this.commandName.equals("Quit")) {
            host.onConnectionClosed(this.request);
        } else if (this.commandName.equals("Next")) {
            // The seat value indexes seatDone directly, so it must lie within that array.
            host.seatDone[this.request.getSeat()] = true;
            if (host.allSeatsDone()) {
                host.uiController.getContinueButton().setVisible(true, false);
                MahjongBoardView.resetThread();
                host.uiController.clearHandAndHighlight();
            }
        }
        MahjongBoardView.resetThread();
    }
}
