/*
 * Covers what a launch of MainActivity does. Normally it finishes, saves autostart and starts the
 * overlay service, which is stopped when the licence checker m refuses about a second later. A
 * second launch while the service runs opens the options instead. A stored version hash skips the
 * check. The free package refuses to run while the donate package is installed, and runs once that
 * package is removed.
 */
package eu.selteno.androidsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** An install of the free package: both package checks read this name. */
	public static class FreeApp extends Application {
		@Override
		public String getPackageName() {
			return "eu.selteno.androidsnow";
		}
	}

	@Before
	public void setUp() throws Exception {
		// Statics survive between tests, so each test starts from the same baseline.
		AppTestSupport.resetStatics();
	}

	/** The README's start command: launch, the service runs, then the licence is refused. */
	@Test
	public void launchStartsServiceUntilTheLicenceIsRefused() {
		MainActivity main = AppTestSupport.launch();

		// The launch activity only dispatches and closes at once.
		assertTrue(main.isFinishing());
		assertTrue(AppTestSupport.prefs().getBoolean("autostart", false));
		OverlayUIService service = AppTestSupport.runStartedService().get();
		assertSame(service, MainActivity.overlayService);
		assertTrue(OverlayController.shown);

		// The refusal arrives later, as a server's reply.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// Two seconds cover m's one-second delay. The refusal hides the overlay, stops the service
		// and rewrites the stored hash.
		assertFalse(OverlayController.shown);
		assertEquals(OverlayUIService.class.getName(), shadowOf(AppTestSupport.context())
				.getNextStoppedService().getComponent().getClassName());
		// The refusal overwrites lc rather than removing it; a removed key would return the null
		// default and fail here.
		assertEquals("", main.getPreferences(Context.MODE_PRIVATE).getString("lc", null));
	}

	@Test
	public void launchWhileTheServiceRunsOpensTheOptions() {
		// The first launch and its service run, so the second launch sees a running service.
		AppTestSupport.launch();
		AppTestSupport.runStartedService();

		MainActivity again = AppTestSupport.launch();

		assertTrue(again.isFinishing());
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(OptionsActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void storedVersionHashSkipsTheLicenceCheck() {
		AppTestSupport.startLicensed();
		// The same wait as in the refusal test, so a still-shown overlay proves no refusal
		// arrived.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertTrue(OverlayController.shown);
	}

	@Test
	@Config(application = FreeApp.class)
	public void freePackageRunsOnlyWithoutTheDonatePackage() {
		// The donate package is present here, so the launch shows a toast, finishes and starts no
		// service.
		MainActivity refused = AppTestSupport.launch();

		assertTrue(refused.isFinishing());
		assertEquals("Please run Beyond Snowfall Donate Version and uninstall the Free version",
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(AppTestSupport.context()).getNextStartedService());

		PackageInfo free = new PackageInfo();
		free.packageName = "eu.selteno.androidsnow";
		free.versionName = "1.0";
		// The free package must be known to the package manager for the launch that runs without
		// the donate package.
		shadowOf(AppTestSupport.context().getPackageManager()).installPackage(free);
		// Building the activity installs its package again, so it goes after that.
		ActivityController<MainActivity> alone = Robolectric.buildActivity(MainActivity.class);
		shadowOf(AppTestSupport.context().getPackageManager())
				.removePackage("eu.selteno.androidsnowdonate");
		// create runs MainActivity's checks, now with only the free package installed.
		alone.create();

		assertNotNull(shadowOf(AppTestSupport.context()).getNextStartedService());
	}
}
