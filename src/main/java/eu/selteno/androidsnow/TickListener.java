/*
 * Defines a one-method callback; ScreenStateListener implements it and is handed to the shake
 * detector.
 */
package eu.selteno.androidsnow;

public interface TickListener {
	public void onTick();
}
