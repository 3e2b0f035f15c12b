package com.nordetix.tattoomaster.fragments;

import android.widget.SeekBar;

/**
 * Same signature as SeekBar.OnSeekBarChangeListener.onProgressChanged, so a listener can forward
 * that call here unchanged.
 */
public interface SeekBarCallback {
	
	void onProgressChanged(SeekBar seekBar, int i, boolean b);
}
