/*
 * Handles the Exit button: it stops the overlay, stops the service, finishes MainActivity and then
 * this options screen, and shows a toast.
 */
package eu.selteno.androidsnow;

import android.view.View;
import android.widget.Toast;

//继承自OnClickListener,所以要重写onClick方法
final class ExitButtonListener implements View.OnClickListener {
	private OptionsActivity activity;

	ExitButtonListener(OptionsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// This assumes the service is running, since overlayService is set only while it runs.
		MainActivity.overlayService.overlay.stop();

		MainActivity.mainActivity.stopService(MainActivity.serviceIntent);

		MainActivity.mainActivity.finish();

		Toast.makeText(activity, "BeyondSnowFall stopped!", Toast.LENGTH_SHORT)
				.show();

		activity.finish();
	}
}
