/*
 * Shows a dialog-style screen without a title and with three buttons. Their listeners toggle the
 * snow, open the settings screen, or stop everything.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import eu.selteno.androidsnowdonate.R;

public class OptionsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, and here it is requested
		// even before super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notification_dialog);

		snowButton = (Button) this.findViewById(R.id.btnSnow);
		snowButton.setOnClickListener(new SnowButtonListener(this));
		optionsButton = (Button) this.findViewById(R.id.btnOptions);
		optionsButton.setOnClickListener(new OptionsButtonListener(this));
		exitButton = (Button) this.findViewById(R.id.btnExit);
		exitButton.setOnClickListener(new ExitButtonListener(this));

	}

	/**
	 * These buttons are kept only to attach the listeners in onCreate.
	 */
	private Button snowButton;
	private Button optionsButton;
	private Button exitButton;

}
