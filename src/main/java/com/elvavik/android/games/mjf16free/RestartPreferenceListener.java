/*
 * On any change of the preference, closes the preferences screen. It returns RESULT_OK with the
 * launching intent, now carrying IS_RESTART set to true, to the activity that started it.
 */
package com.elvavik.android.games.mjf16free;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

final class RestartPreferenceListener implements Preference.OnPreferenceChangeListener {
    final PreferencesActivity activity;

    RestartPreferenceListener(PreferencesActivity the_activity) {
        activity = the_activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Intent intent = activity.getIntent();
        intent.putExtra("IS_RESTART", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Returning true still lets the preference keep its new value even though the screen is
        // finishing.
        return true;
    }
}
