/*
 * Saves a new shake sensitivity, parsed from the preference's value, and applies it to
 * ShakeDetector at once.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class ShakeSensitivityListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences p;

	ShakeSensitivityListener(BSFPreferences p) {
		this.p = p;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		int choice = Integer.parseInt(newValue.toString());

		SharedPreferences.Editor editor;

		editor = p.prefs.edit();
		// Stored under "shakesensitivity", which OverlayUIService reads at start with a fallback
		// of 800.
		editor.putInt("shakesensitivity", choice);
		editor.commit();

		ShakeDetector.sensitivity = choice;
		return true;
	}
}
