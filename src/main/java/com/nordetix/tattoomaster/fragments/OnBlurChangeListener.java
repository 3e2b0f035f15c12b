/*
 * Receives blur seek bar changes, sent by BlurFragment when the bar is released.
 */
package com.nordetix.tattoomaster.fragments;

import android.widget.SeekBar;

public interface OnBlurChangeListener {

	
	void onBlurProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
}
