package com.nordetix.tattoomaster.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/**
 * Brightness slider 0-254 (127 leaves the sticker unchanged). Moves go to the host's
 * SeekBarCallback as they happen; letting go reports 1000.
 */
public class LightFragment extends ContentFragment implements SeekBar.OnSeekBarChangeListener {

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		SeekBar seekBar = new SeekBar(getActivity());
		seekBar.setMax(254);
		int progress = getArguments().getInt("lightprogress");
		// 0 is what the editor holds before any change: start in the middle, unchanged.
		seekBar.setProgress(progress == 0 ? 127 : progress);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return seekBar;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		((SeekBarCallback) getActivity()).onLightProgressChanged(seekBar, progress, fromUser);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		((SeekBarCallback) getActivity()).onLightProgressChanged(seekBar, 1000, true);
	}
}
