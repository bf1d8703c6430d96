/*
 * Checks the boot receiver by broadcasting BOOT_COMPLETED to the app and reading which activity,
 * if any, was started.
 */
package eu.selteno.androidsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	private static Intent boot() {
		AppTestSupport.context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Robolectric queues the broadcast on the main looper; idling it runs the receiver before
		// the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Null when nothing was started, which the off and absent cases rely on.
		return shadowOf(AppTestSupport.context()).getNextStartedActivity();
	}

	@Test
	public void bootStartsTheAppWhenAutostartIsOn() {
		AppTestSupport.prefs().edit().putBoolean("autostart", true).commit();

		Intent started = boot();

		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The mask makes any other flags on the intent irrelevant.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void bootStartsNothingWhenAutostartIsOffOrAbsent() {
		// Nothing is written yet, so this first call covers the absent setting; the explicit false
		// follows.
		assertNull(boot());

		AppTestSupport.prefs().edit().putBoolean("autostart", false).commit();
		assertNull(boot());
	}
}
