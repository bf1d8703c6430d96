/*
 * Holds one flake's position, size and fall speed, which Panel moves and draws.
 */
package eu.selteno.androidsnow;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * One flake of the Panel. It starts at a random place inside the panel, falls on each update and
 * comes back at the top once it has passed the bottom.
 */
public final class Snowflake {
	/**
	 * One generator is shared by all flakes, so creating many of them does not seed many
	 * generators.
	 */
	private static final Random random = new Random();

	private Panel panel;
	private float speed;

	public float x;
	public float y;
	public float radius;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Snowflake(Panel panel) {
		this.panel = panel;
		// Panel.snowflakeScale 0 gives the plain radius of 2 to 4 pixels.
		radius = (2 + random.nextFloat() * 2) * (1 + Panel.snowflakeScale);
		// Falls 1 to 4 pixels per update.
		speed = 1 + random.nextFloat() * 3;
		// Uses the panel's size at construction, so a panel that has not been measured yet, with
		// size zero, puts every flake at 0,0.
		x = random.nextFloat() * panel.width;
		y = random.nextFloat() * panel.height;
		paint.setColor(Color.WHITE);
	}

	public final void update() {
		y += speed;
		// A flake wraps only once its top edge passes the bottom. With height 800 and radius 3, a
		// y of 803.5 moves to -3 and gets a new x.
		if (y - radius > panel.height) {
			y = -radius;
			x = random.nextFloat() * panel.width;
		}
	}
}
