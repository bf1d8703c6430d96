/*
 * Handles the Snow button: through the running service's controller, it hides the overlay if it is
 * shown and shows it otherwise.
 */
package eu.selteno.androidsnow;

import android.view.View;

//继承自OnClickListener,所以要重写onClick方法
final class SnowButtonListener implements View.OnClickListener {
	private OptionsActivity activity;

	SnowButtonListener(OptionsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		MainActivity.overlayService.overlay.toggle();
	}
}
