/*
 * Saves the shake-to-start checkbox and applies it at once. The new state goes to the preferences,
 * to Panel.shakeToStart, and to the running service's detector, which is started or stopped to
 * match.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class ShakeToStartClickListener implements Preference.OnPreferenceClickListener {
	private BSFPreferences p;

	ShakeToStartClickListener(BSFPreferences p) {
		this.p = p;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		boolean choice = ((CheckBoxPreference) p
				.findPreference("cb_shaketostart")).isChecked();
		SharedPreferences.Editor editor;

		editor = p.prefs.edit();
		editor.putBoolean("shaketostart", choice);
		editor.commit();

		// Panel reads this flag live; SnowServiceTest shows the auto-stop countdown holding while
		// it is false.
		Panel.shakeToStart = choice;
		// The running service's detector follows the change; without a service there is none yet.
		if (OverlayUIService.shakeDetector != null) {
			if (choice) {
				OverlayUIService.shakeDetector.start();
			} else {
				OverlayUIService.shakeDetector.stop();
			}
		}
		return true;
	}
}
