package com.nordetix.tattoomaster.fragments;

import android.widget.SeekBar;

/**
 * Receives the light slider's progress, with SeekBar.OnSeekBarChangeListener.onProgressChanged's
 * parameters.
 */
public interface SeekBarCallback {
	
	void onLightProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
}
