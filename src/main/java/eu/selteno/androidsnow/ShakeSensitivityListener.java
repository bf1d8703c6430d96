package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class ShakeSensitivityListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences p;

	ShakeSensitivityListener(BSFPreferences p) {
		this.p = p;
	}

	@Override
	public final boolean onPreferenceChange(Preference arg0, Object arg1) {
		// ListPreference values arrive as strings. A non-numeric value throws
		// NumberFormatException.
		int choice = Integer.parseInt(arg1.toString());

		SharedPreferences.Editor editor;

		editor = p.prefs.edit();
		editor.putInt("shakesensitivity", choice);
		editor.commit();

		// Written to the ShakeDetector static, so the running detector uses it without a restart.
		ShakeDetector.sensitivity = choice;
		return true;
	}
}
