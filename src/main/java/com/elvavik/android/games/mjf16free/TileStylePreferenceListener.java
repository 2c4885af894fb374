/*
 * Updates a tile style list preference when its value changes. The new value, a string holding an
 * index, picks the entry label shown as the summary and builds the asset path of the preview icon.
 */
package com.elvavik.android.games.mjf16free;

import android.preference.ListPreference;
import android.preference.Preference;

import com.elvavik.android.games.mjf16free.util.NetImageUtil;
import com.elvavik.android.games.mjf16free.ui.entity.IconListPreference;

final class TileStylePreferenceListener implements Preference.OnPreferenceChangeListener {
	final PreferencesActivity activity;
	TileStylePreferenceListener(PreferencesActivity _activity) {
		activity = _activity;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object o) {
		// The value string serves both as an index into the entries and as the asset file name,
		// for example "2" loads tile_style/2.png.
		ListPreference listPref = (ListPreference) preference;
		// show the selected style's name and preview icon
		preference.setSummary(listPref.getEntries()[Integer.valueOf((String) o)]);
		((IconListPreference) preference).setIconBitmap(NetImageUtil.loadAssetBitmap(activity, "tile_style/" + o + ".png"));
		// Returning true lets the preference store the new value.
		return true;
	}
}
