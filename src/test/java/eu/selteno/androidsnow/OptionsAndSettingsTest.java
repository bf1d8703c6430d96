/*
 * Drives the options menu and the settings screen on a running app. The menu's buttons toggle the
 * snow, open the settings and exit. Each setting is changed the way its widget would change it,
 * and both the saved preference and the static the running code reads are checked. The free
 * package greys out two settings categories.
 */
package eu.selteno.androidsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsAndSettingsTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.resetStatics();
	}

	@Test
	public void menuButtonsToggleSnowOpenSettingsAndExit() {
		AppTestSupport.startLicensed();
		// Kept before the menu opens, so the test can later check that exit finishes it too.
		android.app.Activity main = MainActivity.mainActivity;
		// setup runs create, start and resume, so the buttons exist and respond to clicks.
		OptionsActivity menu = Robolectric.buildActivity(OptionsActivity.class).setup().get();

		// The overlay is shown after startLicensed, so the first click hides it and the second
		// shows it again.
		menu.findViewById(eu.selteno.androidsnowdonate.R.id.btnSnow).performClick();
		assertFalse(OverlayController.shown);
		menu.findViewById(eu.selteno.androidsnowdonate.R.id.btnSnow).performClick();
		assertTrue(OverlayController.shown);

		menu.findViewById(eu.selteno.androidsnowdonate.R.id.btnOptions).performClick();
		assertEquals(BSFPreferences.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// Exit hides the overlay, stops the service, finishes both activities and shows a toast.
		menu.findViewById(eu.selteno.androidsnowdonate.R.id.btnExit).performClick();
		assertFalse(OverlayController.shown);
		assertEquals(OverlayUIService.class.getName(), shadowOf(AppTestSupport.context())
				.getNextStoppedService().getComponent().getClassName());
		assertTrue(main.isFinishing() && menu.isFinishing());
		assertEquals("BeyondSnowFall stopped!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Calls the change listener directly with a String, as a ListPreference passes its entry
	 * value. The preference persists nothing itself here, so any saved value proves the listener
	 * wrote it.
	 */
	private static void pick(BSFPreferences settings, String key, String value) {
		Preference pref = settings.findPreference(key);
		pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value);
	}

	private static void pickOnSeekBar(BSFPreferences settings, String key, int progress) {
		DialogPreference pref = (DialogPreference) settings.findPreference(key);
		// Opens the preference's dialog, as a tap on the settings screen would.
		pref.performClick(settings.getPreferenceScreen());
		AlertDialog dialog = (AlertDialog) pref.getDialog();
		// The preference's own view: the value's text above the SeekBar.
		ViewGroup view = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom))
				.getChildAt(0);
		((SeekBar) view.getChildAt(1)).setProgress(progress);
		// The OK button posts the dismissal, so the looper is idled for onDialogClosed to run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsAreSavedAndApplied() {
		AppTestSupport.startLicensed();
		BSFPreferences settings = Robolectric.buildActivity(BSFPreferences.class).setup().get();

		for (String key : new String[] { "cb_autostart", "cb_shaketostart", "cb_autostop" }) {
			CheckBoxPreference box = (CheckBoxPreference) settings.findPreference(key);
			// Each click toggles the box before its click listener runs, so the listener saves the
			// new state.
			box.performClick(settings.getPreferenceScreen());
		}
		// What a ListPreference hands on when an entry is picked.
		pick(settings, "lb_autostoptimeout", "30");
		// Picked values arrive as Strings and must come out as ints, both in prefs and in the
		// statics.
		pick(settings, "lb_snowflakesaddedonshake", "100");
		pick(settings, "lb_shakethreshold", "400");
		// Progress 5 on a 1-to-10 bar is the value 6.
		pickOnSeekBar(settings, "sb_snowflakesize", 5);
		// Progress 199 on a 1-to-600 bar is the value 200.
		pickOnSeekBar(settings, "sb_snowflakes", 199);

		SharedPreferences prefs = AppTestSupport.prefs();
		// autostart was saved true by the launch, so the click turns it off; the other two
		// boxes default to on.
		assertFalse(prefs.getBoolean("autostart", true));
		// The two checks are joined by ||, so either the saved flag or the static left true fails
		// the test.
		assertFalse(prefs.getBoolean("shaketostart", true) || Panel.shakeToStart);
		assertFalse(prefs.getBoolean("autostop", true) || Panel.autoStop);
		assertEquals(30, prefs.getInt("autostoptimeout", 0));
		assertEquals(30, Panel.autoStopTimeout);
		assertEquals(100, prefs.getInt("snowflakesaddedonshake", 0));
		assertEquals(100, Panel.snowflakesAddedOnShake);
		assertEquals(400, prefs.getInt("shakesensitivity", 0));
		assertEquals(400, ShakeDetector.sensitivity);
		assertEquals(6, prefs.getInt("snowflakesize", 0));
		// Size 6 must give scale 1.2; in SnowServiceTest, size 4 gives 0.72.
		assertEquals(1.2f, Panel.snowflakeScale, 0.001f);
		assertEquals(200, prefs.getInt("maxsnowflakes", 0));
		assertEquals(200, Panel.maxSnowflakes);
	}

	@Test
	@Config(application = LaunchTest.FreeApp.class)
	public void freePackageGreysOutTwoCategories() {
		// No service is started here; the screen alone decides what the free package may use.
		BSFPreferences settings = Robolectric.buildActivity(BSFPreferences.class).setup().get();

		assertFalse(settings.findPreference("cat_startstopoptions").isEnabled());
		assertFalse(settings.findPreference("cat_phisicsbehaviour").isEnabled());
		// A setting outside the two categories stays usable.
		assertTrue(settings.findPreference("cb_autostart").isEnabled());
	}
}
