/*
 * Handles taps in a menu dialog offering local and network play from MJ16Activity. Positions 0 and
 * 1 reuse startLocalGame, 2 starts a local game of type 4, and 3 to 5 start Bluetooth,
 * TCP-to-localhost and TCP network games carrying GameSettings.playerPic as local_chara. Each case
 * launches its own activity and returns.
 */
package com.elvavik.android.games.mjf16free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

final class MJ16NetworkMenuListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;

    MJ16NetworkMenuListener(MJ16Activity activity) {
        super();
        game = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
                // Unlisted positions do nothing.
                return;

            // Items 0 and 1 start local games of type 0 (normal) and 2 (score mode).
            case 0:
                MJ16Activity.startLocalGame(game, 0);
                return;

            case 1:
                MJ16Activity.startLocalGame(game, 2);
                return;

            case 2:
                // Built here rather than through startLocalGame, with the type and is_restore
                // false set directly.
                Intent intent = new Intent(game, MJ16ViewActivity.class);
                intent.putExtra("is_local_game", true);
                intent.putExtra("type", 4);
                intent.putExtra("is_restore", false);
                game.startActivity(intent);
                return;

            case 3:
                // Bluetooth play needs API level 5 (Android 2.0) or newer
                if (Build.VERSION.SDK_INT < 5) {
                    // On older systems the Bluetooth game is not started; a cancellable warning
                    // with one closing button is shown instead.
                    AlertDialog.Builder builder = new AlertDialog.Builder(game);
                    // The message and the button label both go through GameUtils.translate before
                    // display.
                    builder.setMessage(GameUtils.translate("\u6B64\u529F\u80FD\u9700\u8981Android 2.1\u6216\u4EE5\u4E0A"));
                    builder.setNegativeButton(GameUtils.translate("\u597D"),
                            new MJ16NetworkErrorDismissListener(this));
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                intent = new Intent(game, MJ16ViewActivity.class);
                intent.putExtra("is_network_game", true);
                intent.putExtra("is_bt_game", true);
                intent.putExtra("local_chara", GameSettings.playerPic);
                game.startActivity(intent);
                return;

            case 4:
                // Positions 4 and 5 differ only in the transport flag, and their order is the
                // reverse of MJ16MenuListener, where TCP comes before localhost.
                intent = new Intent(game, MJ16ViewActivity.class);
                intent.putExtra("is_network_game", true);
                intent.putExtra("is_tcp_localhost_game", true);
                intent.putExtra("local_chara", GameSettings.playerPic);
                game.startActivity(intent);
                return;

            case 5:
                intent = new Intent(game, MJ16ViewActivity.class);
                intent.putExtra("is_network_game", true);
                intent.putExtra("is_tcp_game", true);
                intent.putExtra("local_chara", GameSettings.playerPic);
                game.startActivity(intent);
                return;
        }
    }
}
