package com.elvavik.android.games.mjf16free;

import android.preference.Preference;

/**
 * Writes IS_RESTART_GAME onto the settings activity's intent each time the notification-bar
 * preference changes.
 */
final class RestartGamePreferenceListener implements Preference.OnPreferenceChangeListener {
	final PreferencesActivity activity;
	RestartGamePreferenceListener(PreferencesActivity _activity) {
		activity = _activity;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object o) {
		// a restart is needed when the new value differs from the current setting
		activity.getIntent().putExtra("IS_RESTART_GAME", ((Boolean) o).booleanValue() != GameSettings.hideNotificationBar);
		// Returning true lets the preference store the new value.
		return true;
	}
}
