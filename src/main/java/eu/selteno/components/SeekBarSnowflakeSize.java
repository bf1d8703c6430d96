/*
 * The size preference: the shared SeekBar dialog limited to 1 to 10, so the bar runs from 0 to 9
 * and the value is 1 until one is stored.
 */
package eu.selteno.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Picks the snowflake size, 1 (the plain size) to 10, on a SeekBar in a dialog window.
 */
public class SeekBarSnowflakeSize extends SeekBarWindowPreference {

	public SeekBarSnowflakeSize(Context context, AttributeSet attrs) {
		super(context, attrs, 1, 10);
	}
}
