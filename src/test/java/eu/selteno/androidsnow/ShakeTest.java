/*
 * Drives ShakeDetector through Robolectric's sensor manager with synthetic readings 100 ms apart.
 * setUp starts the service, waits for auto-stop to hide the overlay, and feeds a resting reading,
 * so each test starts hidden with a baseline. A shake above the sensitivity shows the overlay
 * again, unless the screen is off or the detector has been stopped.
 */
package eu.selteno.androidsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
	private Sensor accelerometer;
	/**
	 * Event timestamps in nanoseconds. They only rise, by exactly the 100 ms the detector
	 * requires.
	 */
	private long nanos;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.resetStatics();
		accelerometer = AppTestSupport.addAccelerometer();
		AppTestSupport.startLicensed();
		// Auto-stop runs out (the stored timeout is 60) and hides the overlay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertFalse(OverlayController.shown);
		// Gravity on z is the resting baseline that later readings are compared with.
		feed(0, 0, 9.8f);
	}

	/** One accelerometer reading, 100 ms after the last. */
	private void feed(float x, float y, float z) {
		nanos += 100000000L;
		SensorManager sm = (SensorManager) AppTestSupport.context()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, y, z })
				.setTimestamp(nanos).build());
	}

	@Test
	public void shakeRestartsTheSnow() {
		feed(0, 0, 9.8f);
		// A change of 0.5 scores 50, far below 800, so the overlay stays hidden.
		feed(0, 0.5f, 9.8f);
		assertFalse(OverlayController.shown);

		int target = Panel.snowflakeTarget;
		// A change of 15 scores 1500.
		feed(15, 0, 9.8f);

		assertTrue(OverlayController.shown);
		// A shake restores the countdown to the stored 60 and raises the limit by 50 above the
		// target.
		assertEquals(60, Panel.countdown);
		assertEquals(target + 50, Panel.snowflakeLimit);
	}

	@Test
	public void shakeWhileTheScreenIsOffDoesNothing() {
		AppTestSupport.context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling delivers the broadcast to the receiver the service registered.
		shadowOf(Looper.getMainLooper()).idle();

		// This scores 1500 but is ignored while the screen is off.
		feed(15, 0, 9.8f);

		assertFalse(OverlayController.shown);
	}

	@Test
	public void shakeMustPassTheSensitivityWhileStarted() {
		ShakeDetector.sensitivity = 1200;
		// A change of 10 scores 1000, below 1200.
		feed(10, 0, 9.8f);
		assertFalse(OverlayController.shown);

		ShakeDetector.sensitivity = 400;
		// The last kept reading is the (10,0) one that did not tick, so returning to rest again
		// scores 1000, now above 400.
		feed(0, 0, 9.8f);
		assertTrue(OverlayController.shown);

		MainActivity.overlayService.overlay.hide();
		OverlayUIService.shakeDetector.stop();
		// After stop, this reading reaches no listener.
		feed(15, 0, 9.8f);
		assertFalse(OverlayController.shown);
	}
}
