/*
 * Runs as a foreground service that owns the snow overlay for as long as it lives. onCreate builds
 * a notification that leads back to MainActivity and registers ScreenReceiver for screen on and
 * off. It also loads the saved settings into the Panel and ShakeDetector statics, shows the
 * overlay, and starts shake detection when enabled. Finally it publishes itself in
 * MainActivity.overlayService, and onDestroy undoes these steps. Settings changed later reach it
 * only through the static fields that the preference listeners update.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import eu.selteno.androidsnowdonate.R;

import java.lang.reflect.Method;

public class OverlayUIService extends Service {
	/**
	 * This field is static and is replaced by each onCreate.
	 */
	public static ShakeDetector shakeDetector;
	OverlayController overlay;
	private Notification notification;
	private NotificationManager notificationManager;
	private String statusText = "";
	private Handler handler;
	private Context context;
	private SharedPreferences prefs;
	private BroadcastReceiver screenOnOffReceiver;
	/**
	 * MainActivity sets this before startService. It serves as the context of the notification's
	 * pending intent and is handed to OverlayController.
	 */
	private static Activity activity;

	public static void setActivity(Activity a) {
		activity = a;
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Get context and notification manager
		context = getApplicationContext();
		handler = new Handler();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Tapping the notification opens MainActivity, which finds a running service and shows
		// OptionsActivity.
		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.putExtra("ShowOverlay", "true");
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Create a new Notification that informs the user that the system-alert
		// service has started
		notification = new Notification(R.drawable.icon,
				"Beyond Snowfall Donate Started", System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, "屏幕下雪",
				"点击这里设置", contentIntent);

		try {
			// The methods are looked up by reflection; if either is missing, both fields become
			// null.
			startForegroundMethod = getClass().getMethod("startForeground",
					startForegroundSignature);
			stopForegroundMethod = getClass().getMethod("stopForeground",
					stopForegroundSignature);
		} catch (NoSuchMethodException e) {
			// Running on an older platform.
			startForegroundMethod = stopForegroundMethod = null;
		}
		// Id 1 identifies the notification that keeps the service in the foreground.
		startForeground(1, notification);

		// register for ACTION_SCREEN_ON
		final IntentFilter theFilter = new IntentFilter();
		/** System Defined Broadcast */
		theFilter.addAction(Intent.ACTION_SCREEN_ON);
		theFilter.addAction(Intent.ACTION_SCREEN_OFF);

		screenOnOffReceiver = new ScreenReceiver();
		registerReceiver(screenOnOffReceiver, theFilter);

		prefs = context.getSharedPreferences(context.getPackageName() + "prefs",
				MODE_PRIVATE);

		// For every key that BSFPreferences also reads, these fallback values match the ones it
		// uses, so both agree when nothing is saved.
		Panel.maxSnowflakes = prefs.getInt("maxsnowflakes", 51);
		Panel.shakeToStart = prefs.getBoolean("shaketostart", true);

		Panel.autoStop = prefs.getBoolean("autostop", true);
		Panel.autoStopTimeout = prefs.getInt("autostoptimeout", 60);
		Panel.snowflakesAddedOnShake = prefs.getInt("snowflakesaddedonshake",
				50);

		Panel.setSnowflakeSize(prefs.getInt("snowflakesize", 1));

		ShakeDetector.sensitivity = prefs.getInt("shakesensitivity", 800);

		// This must follow the Panel settings, because show starts the panel running with them.
		overlay = new OverlayController(activity, context);
		overlay.show();

		shakeDetector = new ShakeDetector(this.getApplicationContext());
		shakeDetector.setListener(new ScreenStateListener(this));
		// The listener is always attached, but detection starts only when shake-to-start is on.
		if (Panel.shakeToStart) {
			shakeDetector.start();
		}

		// Published last, after the overlay exists, because ExitButtonListener, SnowButtonListener
		// and ScreenStateListener dereference overlayService.overlay.
		MainActivity.overlayService = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Reverses onCreate: shake callbacks stop first, then the overlay is hidden and the screen
		// receiver is unregistered.
		shakeDetector.stop();
		overlay.release();
		unregisterReceiver(screenOnOffReceiver);
		// The next launch starts the service anew instead of showing the options of this one.
		MainActivity.overlayService = null;
	}

	/**
	 * These signatures are used for the reflective lookup in onCreate.
	 */
	private static final Class[] startForegroundSignature = new Class[] {
			int.class, Notification.class };
	private static final Class[] stopForegroundSignature = new Class[] { boolean.class };

	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	private Object[] startForegroundArgs = new Object[2];
	private Object[] stopForegroundArgs = new Object[1];

}
