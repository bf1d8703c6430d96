/*
 * Helpers shared by the Robolectric tests. They reset the app's statics, reach its shared
 * preferences, add an accelerometer, and drive a launch the way the system would: the launcher
 * intent first, then the service built from whatever intent that launch started. startLicensed
 * chains these after storing the licence hash, so most tests begin with a running service and a
 * shown overlay.
 */
package eu.selteno.androidsnow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;

/** Drives the app as Android would: launcher intent first, then the service it asked for. */
final class AppTestSupport {

	/** The code keeps its state in statics, which outlive a test in Robolectric's sandbox. */
	static void resetStatics() throws Exception {
		// These values are the baseline the tests assume. A test that changes a static relies on
		// the next setUp to restore it here.
		MainActivity.overlayService = null;
		MainActivity.serviceIntent = null;
		MainActivity.mainActivity = null;
		OverlayUIService.shakeDetector = null;
		OverlayController.shown = false;
		ScreenReceiver.screenOff = false;
		ShakeDetector.sensitivity = 800;
		Panel.maxSnowflakes = 50;
		Panel.snowflakesAddedOnShake = 50;
		Panel.snowflakeScale = 0;
		Panel.snowflakeTarget = 50;
		Panel.snowflakeLimit = 50;
		Panel.shakeToStart = false;
		Panel.autoStop = false;
		Panel.autoStopTimeout = 30;
		Panel.countdown = 30;
		Panel.snowflakes.clear();
		// initialized is private, so it is cleared through reflection. Renaming that field makes
		// every setUp fail with NoSuchFieldException.
		java.lang.reflect.Field initialized = Panel.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.setBoolean(null, false);
	}

	static Application context() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		// Same name and mode as BootReceiver's lookup, so tests seed and check exactly the values
		// the app reads.
		return context().getSharedPreferences(context().getPackageName() + "prefs",
				Context.MODE_PRIVATE);
	}

	static Sensor addAccelerometer() {
		SensorManager sm = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's sensor manager starts with no accelerometer. ShakeTest adds one before
		// startLicensed, so the service's detector can register on it.
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(sensor);
		return sensor;
	}

	/**
	 * Stores the version hash that a granted licence leaves, so the launch skips the check, then
	 * launches and runs the service.
	 */
	static ServiceController<OverlayUIService> startLicensed() {
		// getPreferences is per activity class, so a merely built MainActivity writes the same
		// file a launched one reads.
		Robolectric.buildActivity(MainActivity.class).get().getPreferences(Context.MODE_PRIVATE)
				.edit().putString("lc", LicenseHelper.md5(LicenseHelper.getVersionName(context())))
				.commit();
		launch();
		return runStartedService();
	}

	/** Launches MainActivity from the launcher, as the home screen does. */
	static MainActivity launch() {
		Intent launcher = context().getPackageManager()
				.getLaunchIntentForPackage(context().getPackageName());
		// Only create runs, which is where MainActivity makes its choices; the tests check
		// isFinishing right after.
		return Robolectric.buildActivity(MainActivity.class, launcher).create().get();
	}

	/** Runs the service that the last launch asked for. */
	static ServiceController<OverlayUIService> runStartedService() {
		// Takes the oldest started-service intent off the queue, so each call needs a launch that
		// started a service.
		Intent started = shadowOf(context())
				.getNextStartedService();
		return Robolectric.buildService(OverlayUIService.class, started).create();
	}
}
