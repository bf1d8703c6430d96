/*
 * Applies a new maximum snowflake count to Panel and saves it under "maxsnowflakes".
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class MaxSnowflakesListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences p;

	MaxSnowflakesListener(BSFPreferences p) {
		this.p = p;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {

		// resetCountdown falls back to this value when the computed limit exceeds the cap.
		Panel.maxSnowflakes = (Integer) newValue;

		SharedPreferences.Editor editor;

		editor = p.prefs.edit();
		editor.putInt("maxsnowflakes", Integer.parseInt(newValue.toString()));
		editor.commit();
		return true;
	}
}
