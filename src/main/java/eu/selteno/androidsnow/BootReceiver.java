/*
 * Starts the app at boot, but only when the saved autostart flag is true.
 */
package eu.selteno.androidsnow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered in the manifest for BOOT_COMPLETED. Launches MainActivity, which runs its usual
 * checks, when the autostart setting is on; an absent setting counts as off, as BSFPreferences
 * shows it.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The file is the package name plus "prefs". It is the same file the settings screen
		// writes and that the tests' prefs() helper seeds.
		if (context.getSharedPreferences(context.getPackageName() + "prefs",
				Context.MODE_PRIVATE).getBoolean("autostart", false)) {
			Intent start = new Intent(context, MainActivity.class);
			// A receiver's context is not an activity, so starting one needs NEW_TASK; the boot
			// test checks that this flag is set.
			start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(start);
		}
	}
}
