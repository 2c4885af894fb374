/*
 * Rate button handler that opens the game's store page and, once that activity starts, unlocks the
 * wallpaper, records it and hides the star button on the game surface.
 */
package com.elvavik.android.games.mjf16free;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elvavik.android.games.mjf16free.database.GameDatabase;

final class MJ16RateListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;

    MJ16RateListener(MJ16Activity activity) {
        super();
        game = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // If no app handles the market link, nothing is unlocked.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=com.elvavik.android.games.mjf16free"));
        try {
            game.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        // The unlock goes both into GameDatabase under is_wallpaper_unlocked and into the static
        // flag read by MJ16Activity.
        GameDatabase.putLookup(game, "is_wallpaper_unlocked", "Y");
        MJ16Activity.isWallpaperUnlocked = true;
        // Invalidating the surface makes it redraw without the star.
        MJ16Activity.gameSurface.starButton.setVisible(false, true);
        MJ16Activity.gameSurface.invalidate();
    }
}
