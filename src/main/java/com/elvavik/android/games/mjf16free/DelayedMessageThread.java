/*
 * Background thread that sleeps for the given delay, then polls every 20 ms until the board view
 * has an activity. At that point it posts message 11 to the view's handler, unless ads are paused,
 * in which case it ends without posting.
 */
package com.elvavik.android.games.mjf16free;

import android.os.Message;

final class DelayedMessageThread extends Thread {
    final MahjongBoardView game;
    private int delayMs;
    private int messageWhat;

    public DelayedMessageThread(MahjongBoardView g, int delay) {
        game = g;
        delayMs = delay;
        messageWhat = 11;
    }

    public final void run() {
        try {
            sleep((long) delayMs);
            do {
                if (game.activity != null) {
                    if (!game.adsPaused) {
                        Message message = new Message();
                        message.what = messageWhat;
                        game.mHandler.sendMessage(message);
                    }
                    // Returns whether or not a message was posted, so each thread posts at most
                    // once. An interrupt in either sleep ends the thread silently.
                    return;
                }
                sleep(20L);
            } while (true);
        } catch (InterruptedException e) {
        }
    }
}
