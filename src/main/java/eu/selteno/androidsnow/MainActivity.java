/*
 * Serves as the launch entry point. It decides whether this package may run, then checks the
 * license unless a stored hash already matches the current version. It then either starts
 * OverlayUIService or, if one is already running, opens OptionsActivity. The static fields act as
 * global links, so listeners and shutdown can stop the service from elsewhere.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.vending.licensing.u;

import eu.selteno.androidsnowdonate.R;

import java.util.List;

public class MainActivity extends Activity {


	/**
	 * Created in onCreate before the service starts, and reused by shutdown and ExitButtonListener
	 * to stop it.
	 */
	public static Intent serviceIntent;
	/**
	 * Set by OverlayUIService.onCreate and cleared by its onDestroy. While this is null no service
	 * runs, and onCreate starts it instead of showing options.
	 */
	public static OverlayUIService overlayService;

	private com.android.vending.licensing.j licenseCallback;
	LicenseHelper licenseHelper;

	/**
	 * Set first thing in onCreate, so shutdown and ExitButtonListener can reach it.
	 */
	public static Activity mainActivity;

	/**
	 * Stops the overlay and the service and finishes the activity. It needs overlayService to be
	 * non-null and serviceIntent to be set.
	 */
	static void shutdown() {
		overlayService.overlay.stop();

		MainActivity.mainActivity.stopService(MainActivity.serviceIntent);

		mainActivity.finish();
	}

	private com.android.vending.licensing.m licenseChecker;
	// Obfuscator salt: set your own 20 random bytes
	private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mainActivity = this;

		getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Context ctx = getApplicationContext();

		Boolean currentPackageIsDonate = false;

		String freePackageString = ctx.getResources().getString(
				R.string.freepackage);

		String donatePackageString = ctx.getResources().getString(
				R.string.donatepackage);

		// currentPackageIsDonate ends up meaning "may run". The donate package always runs. The
		// free package runs only while the donate package is not installed. Any other package name
		// leaves the flag false.
		if (ctx.getPackageName().equalsIgnoreCase(donatePackageString)) {
			currentPackageIsDonate = true;
		} else if (ctx.getPackageName().equalsIgnoreCase(freePackageString)) {
			currentPackageIsDonate = false;

			// Scans the installed applications for the donate package name and stops at the first
			// match.
			List<ApplicationInfo> Packs = ctx.getPackageManager()
					.getInstalledApplications(0);
			boolean found = false;
			for (ApplicationInfo Pack : Packs) {
				if (Pack.packageName.equals(donatePackageString)) {
					found = true;
					break;
				}
			}

			// The free version may only run while the donate version is not installed
			if (!found) {
				currentPackageIsDonate = true;
			} else {
				currentPackageIsDonate = false;
			}
		}

		if (!currentPackageIsDonate) {
			Toast.makeText(
					this,
					"Please run Beyond Snowfall Donate Version and uninstall the Free version",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else {

			String deviceId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);

			// Construct the LicenseCheckerCallback. The library calls this when
			// done.
			licenseHelper = new LicenseHelper(this);
			// The check is skipped when the "lc" entry equals md5 of the current version name, so
			// a new version name forces a fresh check.
			if (!licenseHelper.activity.getPreferences(MODE_PRIVATE).getString(
					"lc", "").equalsIgnoreCase(LicenseHelper.md5(LicenseHelper.getVersionName(this.getApplicationContext())))) {
				licenseCallback = new LicenseCallback(this);

				licenseChecker = new com.android.vending.licensing.m(
						this,
						new u(
								this,
								new com.android.vending.licensing.h(salt, this
										.getPackageName(), deviceId)),
						"YOUR_BASE64_ENCODED_PUBLIC_KEY");

				licenseChecker.a(licenseCallback);
			}

			if (overlayService == null) {
				SharedPreferences prefs = ctx.getSharedPreferences(
						ctx.getPackageName() + "prefs", MODE_PRIVATE);

				// Autostart is switched on only the first time; a false value stored later is
				// kept.
				if (!prefs.contains("autostart")) {
					SharedPreferences.Editor editor;

					editor = prefs.edit();
					editor.putBoolean("autostart", true);
					editor.commit();
				}

				serviceIntent = new Intent(MainActivity.this,
						OverlayUIService.class);
				serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// The service reads this static activity in onCreate for its notification intent,
				// so it must be set before startService.
				OverlayUIService.setActivity(this);
				this.startService(serviceIntent);

			} else {
				// A service already exists, so a relaunch, for example from the notification,
				// shows the options dialog instead.
				Intent intent = new Intent(this, OptionsActivity.class);
				this.startActivity(intent);
			}

			finish();
		}
	}

}
