/*
 * Maps the position tapped in a menu dialog to a mode started from MJ16Activity. Positions 0 and 1
 * go through startLocalGame, 11 opens the color picker for a result, and 2 to 10 and 12 build an
 * Intent for one shared startActivity call.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;
import android.content.Intent;

import com.elvavik.android.games.mjf16free.admin.MJColorPicker;
import com.elvavik.android.games.mjf16free.cam.CapturePlayerActivity;
import com.elvavik.android.games.mjf16free.challenge.ChallengeActivity;
import com.elvavik.android.games.mjf16free.street.StreetMainActivity;

final class MJ16MenuListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;

    MJ16MenuListener(MJ16Activity activity) {
        super();
        game = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // The labelled block lets each intent-building case break out to the shared startActivity
        // call, while cases that launch on their own return early.
        label0: {
            switch (which) {
                // Positions outside 0 to 12 return without launching anything.
                default:
                    return;

                // Items 0 and 1 start local games of type 0 (normal) and 2 (score mode).
                case 0:
                    MJ16Activity.startLocalGame(game, 0);
                    return;

                case 1:
                    MJ16Activity.startLocalGame(game, 2);
                    return;

                // Positions 2, 3 and 4 start story games with script ids 1, 2 and 3, one more than
                // the position.
                case 2:
                    intent = new Intent(game, MJ16ViewActivity.class);
                    intent.putExtra("is_story_game", true);
                    intent.putExtra("script_id", 1);
                    break label0;

                case 3:
                    intent = new Intent(game, MJ16ViewActivity.class);
                    intent.putExtra("is_story_game", true);
                    intent.putExtra("script_id", 2);
                    break label0;

                case 4:
                    intent = new Intent(game, MJ16ViewActivity.class);
                    intent.putExtra("is_story_game", true);
                    intent.putExtra("script_id", 3);
                    break label0;

                case 5:
                    intent = new Intent(game, StreetMainActivity.class);
                    break label0;

                // Positions 6, 7 and 8 start network games over TCP, TCP to localhost and
                // Bluetooth, each passing GameSettings.playerPic as local_chara.
                case 6:
                    intent = new Intent(game, MJ16ViewActivity.class);
                    intent.putExtra("is_network_game", true);
                    intent.putExtra("is_tcp_game", true);
                    intent.putExtra("local_chara", GameSettings.playerPic);
                    break label0;

                case 7:
                    intent = new Intent(game, MJ16ViewActivity.class);
                    intent.putExtra("is_network_game", true);
                    intent.putExtra("is_tcp_localhost_game", true);
                    intent.putExtra("local_chara", GameSettings.playerPic);
                    break label0;

                case 8:
                    intent = new Intent(game, MJ16ViewActivity.class);
                    intent.putExtra("is_network_game", true);
                    intent.putExtra("is_bt_game", true);
                    intent.putExtra("local_chara", GameSettings.playerPic);
                    break label0;

                // Unlike positions 6 to 8, this network mode sends no local_chara extra.
                case 9:
                    intent = new Intent(game, MJ16ViewActivity.class);
                    intent.putExtra("is_network_game", true);
                    intent.putExtra("is_bump_game", true);
                    break label0;

                case 10:
                    intent = new Intent(game, CapturePlayerActivity.class);
                    break label0;

                // Started for a result with request code 4; returning keeps the shared call below
                // from launching it again.
                case 11:
                    intent = new Intent(game, MJColorPicker.class);
                    game.startActivityForResult(intent, 4);
                    return;

                // This plain break leaves the switch, the last statement in the labelled block, so
                // it reaches the same startActivity call as break label0.
                case 12:
                    intent = new Intent(game, ChallengeActivity.class);
                    break;
            }
        }
        game.startActivity(intent);
    }
}
