/*
 * Copies the autostop checkbox state into the stored preferences and into the running Panel state
 * each time the checkbox is clicked.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class AutoStopClickListener implements Preference.OnPreferenceClickListener {
	private BSFPreferences p;

	AutoStopClickListener(BSFPreferences p) {
		this.p = p;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		boolean choice = ((CheckBoxPreference) p
				.findPreference("cb_autostop")).isChecked();
		SharedPreferences.Editor editor;

		editor = p.prefs.edit();
		editor.putBoolean("autostop", choice);
		editor.commit();

		// Updating the static flag lets CountdownRunnable use the new choice on its next tick,
		// without a restart.
		Panel.autoStop = choice;
		return true;
	}
}
