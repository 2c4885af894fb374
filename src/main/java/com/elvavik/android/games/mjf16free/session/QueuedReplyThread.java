/*
 * Processes messages from the host one at a time, each on its own thread, in arrival order. Each
 * constructor appends its thread to host.pending and starts it only when no worker is set. A
 * finishing thread removes itself from the head and then starts the next one, hands it to the UI
 * controller, or clears host.worker so the next arrival starts itself. Before doing its work, a
 * thread waits for the UI to be idle, then handles a "Quit" command or parses a game state and
 * relays the last action. All queue and worker changes happen under the lock on host.pending.
 */
package com.elvavik.android.games.mjf16free.session;

import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.ui.result.PopupPanel;

import lib.json.JsonMap;
import lib.json.JsonError;

/**
 * Utility class to queue received messages so that each one is processed only
 * after any previously queued message has completed. Processing waits until
 * the UI is idle.
 */
final class QueuedReplyThread extends Thread {
    private JsonMap payload;
    final HostSession host;

    public QueuedReplyThread(HostSession hostSession, JsonMap message) {
        super();
        this.host = hostSession;
        payload = message;
        // When no worker is set, element 0 is the oldest queued thread, which is this new one if
        // the queue was empty, and it is started at once; otherwise the new thread waits its turn.
        synchronized (host.pending) {
            host.pending.add(this);
            if (host.worker == null) {
                host.worker = (Thread) host.pending.elementAt(0);
                host.worker.start();
            }
        }
    }

    public final void run() {
        boolean isNewState = false;
        try {
            // Polls every 100 ms until the view state is 1, neither the controller nor the board
            // is busy and the chat view is not running, then waits 200 ms more.
            while (!(host.uiController.viewState == 1 &&
                    !host.uiController.busy && !MahjongBoardView
                    .isBusy() && !host.uiController.getChatView().running)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MahjongBoardView.tryStartThread(this);
            // A message carrying a command is not a game state. Only "Quit" acts, resetting the
            // host and going back; any other command is ignored.
            if (!payload.isNull("command")) {
                if (payload.getString("command").equals("Quit")) {
                    HostSession.resetHost(host);
                    host.uiController.onBackPressedHandler();
                }
            } else {
                host.gameState = GameUtils.parseGameInfo(
                        HostSession.unwrapGameInfo(payload), BaseSession.currentSeat);
                // isNewState is set only for a state that is not game over, and below it decides
                // whether the next message is held back for the UI.
                if (host.gameState.isGameOver) {
                    host.uiController.getContinueButton().setVisible(true, false);
                } else {
                    isNewState = true;
                }
                if (host.gameState.activeCardOwner != host.gameState.viewerSeat) {
                    // Actions by another seat are relayed: 0 only raises an event, 1 to 7 send the
                    // action and then the event, and any other value relays nothing.
                    switch (host.gameState.lastAction) {
                        case 0:
                            host.sendEvent(host.gameState.activeCardOwner,
                                    host.gameState.lastAction);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            host.sendAction(host.gameState.activeCardOwner,
                                    host.gameState.lastAction);
                            host.sendEvent(host.gameState.activeCardOwner,
                                    host.gameState.lastAction);
                            break;
                    }
                } else {
                    host.uiController.refreshAndDisplay();
                }
                // Polls every 20 ms until the board finishes the work this state started, before
                // the next message may run.
                while (MahjongBoardView.isBusy()) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JsonError e) {
            // A malformed payload is logged and the thread still falls through to the cleanup
            // below, with isNewState false.
            e.printStackTrace();
        }
        synchronized (host.pending) {
            // This thread is the head of the queue, so removing element 0 removes it.
            host.pending.remove(0);
            MahjongBoardView.resetThread();
            // If nothing is left, worker still refers to this running thread.
            if (host.pending.size() > 0) {
                host.worker = (Thread) host.pending.elementAt(0);
            }
            if (isNewState) {
                // With a new state and a next message that has not started, that thread is handed
                // to the UI controller instead of being started here. worker keeps pointing at it,
                // so new arrivals only queue up.
                if (!host.worker.isAlive()) {
                    host.uiController.setPendingThread(host.worker);
                    return;
                } else {
                    host.uiController.setPendingThread(null);
                    // Waits for any popup animation to finish before going on.
                    while (PopupPanel.animating) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // A worker that has not run yet is started. A live one, such as this thread itself
            // when the queue emptied, is cleared so the next constructor starts its own thread.
            if (!host.worker.isAlive()) {
                host.worker.start();
            } else {
                host.worker = null;
            }
        }
    }
}
