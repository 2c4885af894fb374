/*
 * OK handler for a number prompt. It parses the typed text into the seat's drawCount. It then
 * marks the controller's snapshot game as ended, sets the current round as the hand number and
 * sets a new dealer, and clears the view's hand and highlight.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;
import android.widget.EditText;

import app.seat.Seat;
import bridge.game.BridgeGame;

final class EndlessValueListener implements DialogInterface.OnClickListener {
    final MJ16ViewActivity activity;
    private final EditText input;
    private final Seat seat;

    EndlessValueListener(MJ16ViewActivity activity, EditText value, Seat player) {
        this.activity = activity;
        input = value;
        seat = player;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String value = input.getText().toString();
        try {
            seat.drawCount = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            // On empty or non-numeric input the click is ignored, and neither the seat nor the
            // game changes.
            return;
        }
        BridgeGame game = activity.gameView.getGameController().getSnapshot();
        game.setHandNumber(activity.gameView.getRoundNumber());
        // (first + 3) % 4 moves the dealer back one seat: a first dealer of 0 gives 3, and 2 gives
        // 1.
        game.setDealer((game.getFirstDealer() + 3) % 4);
        game.markGameEnded();
        activity.gameView.clearHandAndHighlight();
    }
}
