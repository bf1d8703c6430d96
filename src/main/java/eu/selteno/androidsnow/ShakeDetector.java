/*
 * Turns accelerometer readings into shake ticks for a TickListener. start registers at game rate
 * and forgets the last sample. Each later reading that arrives at least 100 ms after the last kept
 * one is compared with it: the distance between the two vectors, per elapsed time, is scaled and
 * tested against the shared sensitivity. stop unregisters, and after that no ticks come.
 */
package eu.selteno.androidsnow;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer while started and calls the listener's onTick on each shake. A
 * shake is a change of acceleration whose speed, in (m/s²) per 10 s, passes sensitivity; samples
 * closer than 100 ms are skipped, so a still phone or a slow tilt stays below it.
 */
public final class ShakeDetector implements SensorEventListener {
	/**
	 * Static and written by the settings; ShakeTest sets 400 and 1200 directly to move the
	 * threshold.
	 */
	public static int sensitivity = 800;

	/**
	 * 100 ms expressed in nanoseconds, to match the unit of SensorEvent.timestamp.
	 */
	private static final long SAMPLE_NANOS = 100000000L;

	private SensorManager sensorManager;
	private TickListener listener;
	private float[] last;
	private long lastTime;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
	}

	public final void setListener(TickListener listener) {
		this.listener = listener;
	}

	public final void start() {
		// With no previous sample, the first reading after a restart is only stored and is never
		// compared with one from before the stop.
		last = null;
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public final void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Readings less than 100 ms after the last kept one are dropped. A gap of exactly 100 ms
		// passes, as ShakeTest's readings do.
		if (last != null && event.timestamp - lastTime < SAMPLE_NANOS) {
			return;
		}
		// Copied because the framework may reuse the event and its array for later readings.
		float[] now = event.values.clone();
		if (last != null) {
			float dx = now[0] - last[0];
			float dy = now[1] - last[1];
			float dz = now[2] - last[2];
			float millis = (event.timestamp - lastTime) / 1000000f;
			// Speed is the distance divided by the elapsed ms, times 10000. For example, going
			// from (0,0,9.8) to (15,0,9.8) 100 ms later gives 15/100*10000 = 1500, which is above
			// 800; a 0.5 change gives only 50.
			float speed = (float) Math.sqrt(dx * dx + dy * dy + dz * dz)
					/ millis * 10000;
			if (speed > sensitivity) {
				// setListener must have been called before the first reading that passes the
				// threshold.
				listener.onTick();
			}
		}
		// The sample is kept whether or not it ticked, so the next reading is compared with this
		// one.
		last = now;
		lastTime = event.timestamp;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
