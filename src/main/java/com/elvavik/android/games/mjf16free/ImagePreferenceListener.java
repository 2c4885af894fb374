/*
 * Refreshes an icon list preference's preview when its value changes. The new value names an
 * image, loaded from images/<value>.png and set through setIconBitmapWithColor with white. For
 * example, a value of red loads images/red.png.
 */
package com.elvavik.android.games.mjf16free;

import android.graphics.Color;
import android.preference.Preference;

import com.elvavik.android.games.mjf16free.ui.entity.IconListPreference;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

final class ImagePreferenceListener implements Preference.OnPreferenceChangeListener {
    final PreferencesActivity activity;

    ImagePreferenceListener(PreferencesActivity the_activity) {
        activity = the_activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        IconListPreference listPreference = (IconListPreference) preference;
        // The new value must be a String, or the cast throws ClassCastException.
        listPreference.setIconBitmapWithColor(NetImageUtil.loadAssetBitmap(
                activity, (new StringBuilder("images/")).append((String) newValue).append(".png").toString()),
                Color.WHITE);
        // Returning true lets the preference keep the new value.
        return true;
    }
}
