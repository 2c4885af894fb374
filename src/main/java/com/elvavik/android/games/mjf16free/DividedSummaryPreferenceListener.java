/*
 * Shows a quarter of a numeric preference's new value as that preference's summary.
 */
package com.elvavik.android.games.mjf16free;

import android.preference.Preference;

final class DividedSummaryPreferenceListener implements Preference.OnPreferenceChangeListener {
    final PreferencesActivity activity;

    DividedSummaryPreferenceListener(PreferencesActivity the_activity) {
        activity = the_activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Integer division truncates, so 10 shows 2 and 3 shows 0. A non-numeric value throws
        // NumberFormatException.
        preference.setSummary(String.valueOf(Integer.parseInt(String.valueOf(newValue)) / 4));
        return true;
    }
}
