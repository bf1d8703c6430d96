/*
 * Stores a new auto-stop timeout, parsed as an integer from the preference's value, and pushes it
 * into Panel.autoStopTimeout.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class AutoStopTimeoutListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences p;

	AutoStopTimeoutListener(BSFPreferences p) {
		this.p = p;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		int choice = Integer.parseInt(newValue.toString());

		SharedPreferences.Editor editor;

		editor = p.prefs.edit();
		editor.putInt("autostoptimeout", choice);
		editor.commit();

		// resetCountdown reads this value, and CountdownRunnable uses it as the divisor when it
		// scales the snowflake target.
		Panel.autoStopTimeout = choice;
		return true;
	}
}
