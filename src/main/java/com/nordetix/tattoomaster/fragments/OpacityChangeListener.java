/*
 * Receives the opacity slider's progress changes, which OpacitySliderFragment forwards.
 */
package com.nordetix.tattoomaster.fragments;

import android.widget.SeekBar;

public interface OpacityChangeListener {
	void onOpacityProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
}
