/*
 * Owns the full-screen snow overlay. It inflates the layout that holds the Panel, adds it to the
 * window manager as a system overlay in show, and removes it in hide. From construction on, it
 * drives CountdownRunnable on its own handler. The static shown flag records whether the view is
 * attached and guards both adding and removing, so show and hide can be called repeatedly. release
 * must be called when the owning service ends, or the runnable keeps ticking.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import eu.selteno.androidsnowdonate.R;

/**
 * 用WindowManager显示下雪的浮动窗口
 */

public final class OverlayController {

	private View overlayView;

	private WindowManager.LayoutParams layoutParams;

	Panel panel;

	private Context context;
	private Activity activity;

	Handler handler;

	/**
	 * Posted once in the constructor, after which it reposts itself every second.
	 */
	private Runnable tickRunnable = new CountdownRunnable(this);

	/* 浮动窗口是否已经显示 */
	static boolean shown = false;

	public OverlayController(Activity activity, Context context) {
		this.context = context;
		this.activity = activity;

		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		overlayView = layoutInflater.inflate(R.layout.main, null);

		panel = (Panel) overlayView.findViewById(R.id.SurfaceView01);

		handler = new Handler();
		// A Handler created this way is bound to the creating thread's looper, so every tick runs
		// on that thread.
		handler.post(tickRunnable);
	}

	/**
	 * 获取窗口宽度
	 */
	private int getScreenWidth() {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
	}

	/**
	 * 获取窗口高度
	 */
	private int getScreenHeight() {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
	}

	/* 隐藏浮动窗口 */
	public final void hide() {
		if (shown) {
			/* 移除Window里的view */
			panel.setRunning(false);

			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(overlayView);

			shown = false;
		}
	}

	/**
	 * 显示浮动窗口
	 */
	public final void show() {

		// A shown view whose panel has stopped is removed first, so the block below adds it again
		// and restarts the panel.
		if (!panel.running) {
			if (shown) {
				hide();
			}
		}

		if (!shown) {
			final int LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
			final int WIDTH = WindowManager.LayoutParams.FILL_PARENT;
			final int HEIGHT = WindowManager.LayoutParams.FILL_PARENT;
			int FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			layoutParams = new WindowManager.LayoutParams(WIDTH, HEIGHT,
					LAYOUT_TYPE, FLAGS, PixelFormat.TRANSLUCENT);

			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

			// Explicit pixel sizes from the default display replace the fill-parent values passed
			// to the constructor.
			layoutParams.height = getScreenHeight();
			layoutParams.width = getScreenWidth();

			layoutParams.x = 0;

			layoutParams.y = 0;

			layoutParams.windowAnimations = android.R.style.Animation_Toast;

			// 得到Window
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			/* 添加view至Window */
			wm.addView(overlayView, layoutParams);

			panel.setRunning(true);
			shown = true;
		}
	}

	final void release() {
		// A destroyed controller's countdown must not act on the next service's overlay.
		handler.removeCallbacks(tickRunnable);
		hide();
	}

	public final void stop() {
		hide();
	}

	/** Shows or hides the overlay. */
	public final void toggle() {
		if (shown) {
			hide();
		} else {
			show();
		}
	}

}
