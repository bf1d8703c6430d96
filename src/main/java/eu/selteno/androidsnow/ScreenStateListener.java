/*
 * Reacts to a shake: while the screen is on, it refills the countdown and snowflake limit and
 * shows the overlay again.
 */
package eu.selteno.androidsnow;

final class ScreenStateListener implements TickListener {
	private OverlayUIService service;

	ScreenStateListener(OverlayUIService service) {
		this.service = service;
	}

	public final void onTick() {
		if (!ScreenReceiver.screenOff) {
			Panel.resetCountdown();

			MainActivity.overlayService.overlay.show();
		}
	}
}
