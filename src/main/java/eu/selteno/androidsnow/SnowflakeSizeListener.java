/*
 * Applies a new snowflake size step through Panel.setSnowflakeSize and saves the raw step under
 * "snowflakesize".
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class SnowflakeSizeListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences p;

	SnowflakeSizeListener(BSFPreferences p) {
		this.p = p;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		Panel.setSnowflakeSize((Integer) newValue);
		SharedPreferences.Editor editor;

		editor = p.prefs.edit();
		// The step is stored rather than the scale, so OverlayUIService can redo the conversion at
		// start.
		editor.putInt("snowflakesize", Integer.parseInt(newValue.toString()));
		editor.commit();
		return true;
	}
}
