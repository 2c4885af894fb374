/*
 * When the preference changes, redraws its icon from the single asset images/bk.png with a
 * transparent color and the new value's text. The preview therefore shows the chosen value drawn
 * over the same background.
 */
package com.elvavik.android.games.mjf16free;

import android.graphics.Color;
import android.preference.Preference;

import com.elvavik.android.games.mjf16free.ui.entity.IconListPreference;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

final class IconSummaryPreferenceListener implements Preference.OnPreferenceChangeListener {
    final PreferencesActivity activity;

    IconSummaryPreferenceListener(PreferencesActivity the_activity) {
        activity = the_activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        IconListPreference listPreference = (IconListPreference) preference;
        listPreference.drawIcon(NetImageUtil.loadAssetBitmap(
                activity, "images/bk.png"), Color.TRANSPARENT, String.valueOf(newValue));
        // Returning true lets the preference keep the new value.
        return true;
    }
}
