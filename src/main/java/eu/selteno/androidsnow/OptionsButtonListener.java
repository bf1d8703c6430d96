/*
 * Opens the BSFPreferences settings screen when the options dialog's Options button is pressed.
 */
package eu.selteno.androidsnow;

import android.content.Intent;
import android.view.View;

//继承自OnClickListener,所以要重写onClick方法
final class OptionsButtonListener implements View.OnClickListener {
	private OptionsActivity activity;

	OptionsButtonListener(OptionsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The options activity is the launching context, so the settings screen opens on top of
		// the dialog.
		Intent intent = new Intent(activity, BSFPreferences.class);
		activity.startActivity(intent);
	}
}
