/*
 * Draws the falling snowflakes and holds, in static fields, the tuning values shared with the
 * service, the listeners and CountdownRunnable. The snowflakes live in one static list, which
 * onMeasure fills the first time it runs while the panel is running. Each onDraw draws and
 * advances the first visibleCount flakes, then adds one more per frame until visibleCount reaches
 * snowflakeTarget. Drawing stops once running is false or the target drops to zero.
 */
package eu.selteno.androidsnow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;

public class Panel extends View implements SurfaceHolder.Callback {
	public static int maxSnowflakes = 50;
	public static int snowflakesAddedOnShake = 50;
	private static int snowflakeCap = 600;
	public static float snowflakeScale = 0;
	public static int snowflakeTarget = 50;
	public static int snowflakeLimit = 50;
	public static boolean shakeToStart = false;
	public static boolean autoStop = false;
	public static int autoStopTimeout = 30;
	public static int countdown = 30;

	/**
	 * The list is static, so flakes persist across Panel instances, and initialized stops
	 * onMeasure from adding them twice.
	 */
	static ArrayList<Snowflake> snowflakes = new ArrayList<Snowflake>();
	private static boolean initialized = false;
	private Context context;

	public int height = 0;
	public int width = 0;

	int visibleCount = 75;

	public boolean running = false;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	public static void resetCountdown() {
		// For example, target 40 plus 50 added gives a limit of 90. Had the sum passed the cap of
		// 600, the limit would fall back to maxSnowflakes. The countdown then restarts from the
		// timeout.
		snowflakeLimit = snowflakeTarget + snowflakesAddedOnShake;
		if (snowflakeLimit > snowflakeCap) {
			snowflakeLimit = maxSnowflakes;
		}

		countdown = autoStopTimeout;
	}

	public static void setSnowflakeSize(int p) {
		// Grows by 0.24 a step: p=1 gives 0 (the plain size), p=6 gives 1.2.
		snowflakeScale = (p - 1) * 2 * 12 / 100f;
	}

	public final void setRunning(boolean run) {

		running = run;
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (snowflakeTarget == 0) {
			running = false;
		}

		if (running) {
			// Update Snowflake position and draw them on the canvas
			for (int m = 0; m < visibleCount; m++) {
				Snowflake s1 = snowflakes.get(m);
				if (s1 != null) {
					canvas.drawCircle(s1.x, s1.y, s1.radius, s1.paint);
					s1.update();
				}
				invalidate();
			}

			// One flake is added per frame, so growing from 75 to a target of 100 takes 25 frames.
			if (visibleCount < snowflakeTarget) {
				visibleCount++;
				snowflakes.add(new Snowflake(this));
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = View.MeasureSpec.getSize(widthMeasureSpec);
		int h = View.MeasureSpec.getSize(heightMeasureSpec);
		this.setMeasuredDimension(w, h);

		width = w;
		height = h;
		if (running) {
			if (!initialized) {
				for (int i = 0; i < visibleCount; i++) {
					snowflakes.add(new Snowflake(this));
				}
				initialized = true;
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}
