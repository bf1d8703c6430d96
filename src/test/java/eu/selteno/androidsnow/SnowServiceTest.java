/*
 * Checks the running service. It loads saved settings into the Panel and ShakeDetector statics,
 * runs in the foreground with its panel attached, moves, wraps and sizes flakes, and thins the
 * snow on a once-a-second countdown that hides the overlay at zero, unless auto-stop or
 * shake-to-start is off.
 */
package eu.selteno.androidsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SnowServiceTest {
	private ServiceController<OverlayUIService> controller;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.resetStatics();
		// Seeded before startLicensed, so the service reads them when it is created.
		AppTestSupport.prefs().edit().putInt("maxsnowflakes", 120)
				.putInt("autostoptimeout", 30).putInt("snowflakesize", 4)
				.putInt("shakesensitivity", 500).commit();
		controller = AppTestSupport.startLicensed();
	}

	@Test
	public void serviceLoadsSettingsAndShowsTheOverlay() {
		OverlayUIService service = controller.get();

		assertEquals(120, Panel.maxSnowflakes);
		assertEquals(30, Panel.autoStopTimeout);
		// Size 4 gives scale 0.72; the settings test has size 6 giving 1.2.
		assertEquals(0.72f, Panel.snowflakeScale, 0.001f);
		assertEquals(500, ShakeDetector.sensitivity);
		// Neither flag is seeded, so both take their default of true.
		assertTrue(Panel.shakeToStart && Panel.autoStop);
		assertNotNull(shadowOf(service).getLastForegroundNotification());
		assertTrue(service.overlay.panel.isAttachedToWindow());
		assertTrue(OverlayController.shown);
	}

	@Test
	public void panelDrawsFallingFlakesThatWrapAndFollowTheSize() {
		Panel panel = controller.get().overlay.panel;
		// Measuring gives the panel its 480 by 800 size, which the flakes are placed within.
		panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		assertEquals(panel.visibleCount, Panel.snowflakes.size());
		Snowflake first = Panel.snowflakes.get(0);
		Snowflake last = Panel.snowflakes.get(panel.visibleCount - 1);
		assertTrue(first.x >= 0 && first.x <= 480 && first.y >= 0 && first.y <= 800);
		float y = first.y;
		// Placed so that y minus radius equals 800; any fall of at least 1 pushes it past the
		// bottom, and it wraps.
		last.y = 800 + last.radius;
		// One above the current count, so the next draw adds exactly one flake.
		Panel.snowflakeTarget = panel.visibleCount + 1;
		// The new flake is sized with scale 1.2, so its radius is at least 4.4, while older flakes
		// keep 0.72, at least 3.44.
		Panel.setSnowflakeSize(6);

		// Drawing also updates every flake, which is what moves and wraps them.
		panel.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));

		assertTrue(first.y > y);
		assertTrue(last.y < 0);
		// One more flake up to the target, sized by the current size setting.
		assertEquals(panel.visibleCount, Panel.snowflakes.size());
		Snowflake added = Panel.snowflakes.get(panel.visibleCount - 1);
		assertTrue(added.radius >= 2 * 2.2f && first.radius >= 2 * 1.72f);
	}

	@Test
	public void countdownThinsTheSnowAndHidesTheOverlayAtZero() {
		Panel.snowflakeLimit = 100;
		Panel.countdown = 30;

		// The countdown ticks once per second on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

		assertEquals(15, Panel.countdown);
		// With a limit of 100 and 30 seconds, the halfway point leaves a target of 50.
		assertEquals(50, Panel.snowflakeTarget);
		assertTrue(OverlayController.shown);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

		assertEquals(0, Panel.countdown);
		assertFalse(OverlayController.shown);
	}

	@Test
	public void countdownHoldsWhileAutoStopOrShakeToStartIsOff() {
		Panel.countdown = 30;
		Panel.autoStop = false;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(30, Panel.countdown);

		Panel.autoStop = true;
		Panel.shakeToStart = false;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(30, Panel.countdown);
		assertTrue(OverlayController.shown);
	}

	@Test
	public void launchAfterTheServiceIsDestroyedStartsItAnew() {
		// Destroying the service clears MainActivity.overlayService.
		controller.destroy();
		assertNull(MainActivity.overlayService);

		AppTestSupport.launch();
		OverlayUIService fresh = AppTestSupport.runStartedService().get();
		// Reset, so three seconds give exactly 27; any extra ticking would land lower.
		Panel.countdown = 30;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		// Only the new controller ticks: one step a second.
		assertSame(fresh, MainActivity.overlayService);
		assertEquals(27, Panel.countdown);
	}
}
