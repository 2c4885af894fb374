/*
 * Keeps the player name setting in sync: the new value is copied into the static
 * GameSettings.playerName and shown as the preference summary.
 */
package com.elvavik.android.games.mjf16free;

import android.preference.Preference;

final class StringPreferenceListener implements Preference.OnPreferenceChangeListener {
    final PreferencesActivity activity;

    StringPreferenceListener(PreferencesActivity owner) {
        activity = owner;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value must be a String for the cast to succeed.
        GameSettings.playerName = (String) newValue;
        preference.setSummary((String) newValue);
        return true;
    }
}
