/*
 * Hosts the settings screen. It loads the preference layout and opens the app's private preference
 * file. On each resume it seeds checkbox states and defaults from that file and attaches one
 * listener per setting. Each listener receives this activity and writes through its prefs field,
 * so prefs must already be set before any of them runs. In the free package, the start/stop and
 * physics categories are disabled and only the autostart listener is attached.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import eu.selteno.androidsnowdonate.R;

public class BSFPreferences extends PreferenceActivity {

	/**
	 * The private file is named after the package name plus "prefs", the same file that
	 * OverlayUIService and MainActivity read. It is opened in onCreate.
	 */
	SharedPreferences prefs;

	/** Called when activity was created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(R.xml.bsf_preferences);

		prefs = this.getSharedPreferences(this.getPackageName() + "prefs",
				MODE_PRIVATE);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (LicenseHelper.isFreeVersion(getApplicationContext())) {
			((PreferenceCategory) this.findPreference("cat_startstopoptions"))
					.setEnabled(false);
			((PreferenceCategory) this.findPreference("cat_phisicsbehaviour"))
					.setEnabled(false);
		}
		((CheckBoxPreference) this.findPreference("cb_autostart"))
				.setChecked(prefs.getBoolean("autostart", false));
		// Listeners are attached again on every resume, and each setter call replaces the listener
		// set before it.
		this.findPreference("cb_autostart")
				.setOnPreferenceClickListener(new AutoStartClickListener(this));
		if (!LicenseHelper.isFreeVersion(getApplicationContext())) {

			((CheckBoxPreference) this.findPreference("cb_shaketostart"))
					.setChecked(prefs.getBoolean("shaketostart", true));
			this.findPreference("cb_shaketostart")
					.setOnPreferenceClickListener(new ShakeToStartClickListener(
							this));

			((CheckBoxPreference) this.findPreference("cb_autostop"))
					.setChecked(prefs.getBoolean("autostop", true));
			this.findPreference("cb_autostop")
					.setOnPreferenceClickListener(new AutoStopClickListener(this));

			this.findPreference("lb_autostoptimeout")
					.setOnPreferenceChangeListener(new AutoStopTimeoutListener(
							this));

			// The stored count, or 50 if none is stored, becomes the preference's default value
			// rather than its current value.
			this.findPreference("lb_snowflakesaddedonshake")
					.setDefaultValue(prefs.getInt("snowflakesaddedonshake", 50));

			this.findPreference("lb_snowflakesaddedonshake")
					.setOnPreferenceChangeListener(new ShakeSnowflakesListener(
							this));

			this.findPreference("lb_shakethreshold")
					.setDefaultValue(prefs.getInt("shakesensitivity", 800));

			this.findPreference("lb_shakethreshold")
					.setOnPreferenceChangeListener(new ShakeSensitivityListener(
							this));

			this.findPreference("sb_snowflakesize")
					.setDefaultValue(prefs.getInt("snowflakesize", 1));

			this.findPreference("sb_snowflakesize")
					.setOnPreferenceChangeListener(new SnowflakeSizeListener(
							this));
			// The fallback of 51 matches the one OverlayUIService uses when it loads
			// maxsnowflakes.
			this.findPreference("sb_snowflakes")
					.setDefaultValue(prefs.getInt("maxsnowflakes", 51));

			this.findPreference("sb_snowflakes")
					.setOnPreferenceChangeListener(new MaxSnowflakesListener(
							this));
		}

	}
}
