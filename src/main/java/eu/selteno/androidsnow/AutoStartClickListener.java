/*
 * Copies the autostart checkbox into the shared preferences on each click. By the time the
 * listener runs, the box has already flipped, so isChecked gives the new state; the settings test
 * turns a saved true into false this way.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class AutoStartClickListener implements Preference.OnPreferenceClickListener {
	private BSFPreferences p;

	AutoStartClickListener(BSFPreferences p) {
		this.p = p;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		boolean choice = ((CheckBoxPreference) p
				.findPreference("cb_autostart")).isChecked();
		SharedPreferences.Editor editor;

		editor = p.prefs.edit();
		editor.putBoolean("autostart", choice);
		// commit writes the file synchronously before returning, so the value is on disk even if
		// the process dies soon after.
		editor.commit();

		// Read by BootReceiver when the phone next boots.
		return true;
	}
}
