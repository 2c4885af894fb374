/*
 * Applies an orientation choice at once: the new value, an integer held in a string, is passed to
 * the preferences screen's setRequestedOrientation.
 */
package com.elvavik.android.games.mjf16free;

import android.preference.Preference;

final class OrientationPreferenceListener implements Preference.OnPreferenceChangeListener {
	final PreferencesActivity activity;
	OrientationPreferenceListener(PreferencesActivity _activity) {
		activity = _activity;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object o) {
		activity.setRequestedOrientation(Integer.valueOf((String) o));
		return true;
	}
}
