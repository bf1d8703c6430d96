/*
 * Ticks once a second on the overlay's handler. It counts Panel.countdown down, shrinks the
 * snowflake target with it, and hides the overlay when the count reaches zero or the panel stops
 * running.
 */
package eu.selteno.androidsnow;

final class CountdownRunnable implements Runnable {
	private OverlayController overlayController;

	CountdownRunnable(OverlayController overlayController) {
		this.overlayController = overlayController;
	}

	public final void run() {
		if (OverlayController.shown && Panel.shakeToStart) {
			if (Panel.autoStop) {
				if (Panel.countdown > 0) {
					Panel.countdown--;
					// The target fades linearly: with limit 100, timeout 60 and countdown 30, the
					// target becomes 50.
					Panel.snowflakeTarget = Panel.snowflakeLimit
							* Panel.countdown / Panel.autoStopTimeout;
					if (Panel.snowflakeTarget < 0) {
						Panel.snowflakeTarget = 0;
					}
				}
			}
		}
		if (Panel.countdown == 0) {

			overlayController.panel.setRunning(false);

			overlayController.hide();
		}

		if (!overlayController.panel.running) {
			overlayController.panel.setRunning(false);

			overlayController.hide();
		}

		// The runnable reposts itself every second, and only OverlayController.release removes it.
		overlayController.handler.postDelayed(this, 1000);
	}
}
