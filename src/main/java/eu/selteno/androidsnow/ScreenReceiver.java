/*
 * Tracks screen on and off in one static flag that screen broadcasts keep current.
 */
package eu.selteno.androidsnow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by OverlayUIService for ACTION_SCREEN_ON and ACTION_SCREEN_OFF. ScreenStateListener
 * reads screenOff to ignore shakes while the screen is off.
 */
public class ScreenReceiver extends BroadcastReceiver {
	/**
	 * Static, so ScreenStateListener can read it without holding a reference. It starts false, so
	 * before any broadcast the screen counts as on.
	 */
	public static boolean screenOff = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action leaves the flag as it was.
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			screenOff = true;
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			screenOff = false;
		}
	}
}
