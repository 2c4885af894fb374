package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the game's Facebook page (string resource facebook_url) so that the user can like it.
 */
final class LikeFacebookListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;

    LikeFacebookListener(MJ16Activity activity) {
        super();
        game = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.getString(R.string.facebook_url))));
    }
}
