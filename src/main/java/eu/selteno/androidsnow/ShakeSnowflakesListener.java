/*
 * Saves how many snowflakes a shake adds and updates Panel.snowflakesAddedOnShake.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class ShakeSnowflakesListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences p;

	ShakeSnowflakesListener(BSFPreferences p) {
		this.p = p;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		int snowflakes = Integer.parseInt(newValue.toString());

		SharedPreferences.Editor editor;

		editor = p.prefs.edit();
		editor.putInt("snowflakesaddedonshake", snowflakes);
		editor.commit();
		// resetCountdown adds this count to the current target, so target 30 plus 50 gives a limit
		// of 80.
		Panel.snowflakesAddedOnShake = snowflakes;
		return true;
	}
}
