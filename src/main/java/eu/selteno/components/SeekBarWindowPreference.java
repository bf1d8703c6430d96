/*
 * A dialog preference that offers an integer from min to max on a SeekBar under a live label. The
 * bar works in offsets from min, so every read adds min back and every write subtracts it. The
 * dialog builds its views, binds the stored value into them, and on OK asks the change listener
 * before keeping and persisting the pick. A cancel or a veto leaves the old value.
 */
package eu.selteno.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Picks a number on a SeekBar in a dialog window: the maximum of snowflakes, 1 to Panel's cap of
 * 600. The picked value is kept and handed to the change listener as an Integer.
 */
public class SeekBarWindowPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {
	private int min;
	private int max;
	/**
	 * The kept pick. It starts at min and is replaced by onSetInitialValue or by an accepted OK.
	 */
	private int value;
	private SeekBar seekBar;
	private TextView valueText;

	public SeekBarWindowPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 1, 600);
	}

	protected SeekBarWindowPreference(Context context, AttributeSet attrs,
			int min, int max) {
		super(context, attrs);
		this.min = min;
		this.max = max;
		value = min;
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		valueText = new TextView(getContext());
		layout.addView(valueText);
		seekBar = new SeekBar(getContext());
		// For 1 to 600 the bar runs 0 to 599; in the settings test, progress 199 is stored as 200.
		seekBar.setMax(max - min);
		seekBar.setOnSeekBarChangeListener(this);
		layout.addView(seekBar);
		return layout;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// Runs each time the dialog opens, so the bar shows the kept value rather than an unsaved
		// drag from the last time.
		seekBar.setProgress(value - min);
		valueText.setText(String.valueOf(value));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		int picked = seekBar.getProgress() + min;
		// A false from the listener vetoes the pick, and nothing is kept or persisted.
		if (positiveResult && callChangeListener(Integer.valueOf(picked))) {
			value = picked;
			persistInt(value);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// Without a default attribute, the default is min.
		return a.getInt(index, min);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue,
			Object defaultValue) {
		// When restoring, the kept value is the fallback if nothing was persisted; otherwise the
		// XML default is taken as an Integer.
		value = restorePersistedValue ? getPersistedInt(value)
				: (Integer) defaultValue;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The label shows the value, not the offset; on the size bar, progress 5 reads 6.
		valueText.setText(String.valueOf(progress + min));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
