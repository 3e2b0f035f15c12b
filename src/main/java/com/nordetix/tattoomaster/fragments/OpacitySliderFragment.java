/*
 * Builds a 0 to 100 opacity seek bar from the opacity argument and forwards each progress change
 * to the host activity when it implements OpacityChangeListener.
 */
package com.nordetix.tattoomaster.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.nordetix.tattoomaster.R;

public class OpacitySliderFragment extends ContentFragment implements
		SeekBar.OnSeekBarChangeListener {

	private OpacityChangeListener opacityListener;
	private View view;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_opacity_slider, container,
				false);
		SeekBar opacitySeeker = (SeekBar) view
				.findViewById(R.id.sticker_opacity_slider_seeker);
		opacitySeeker.setMax(100);
		opacitySeeker.setOnSeekBarChangeListener(this);
		Bundle data = getArguments();
		// getArguments must not be null; a missing opacity key reads as 0, which gives full
		// progress 100.
		float alpha = data.getFloat("opacity");
		// Progress is the inverse of alpha as a percent: alpha 0.25 gives (1 - 0.25) * 100 = 75,
		// and the int cast drops any fraction.
		int progress = (int) ((1 - alpha) * 100);
		Log.e("getCustomView===", "" + progress);
		// An alpha of exactly 100 sets progress 5 instead of the formula's (1 - 100) * 100 =
		// -9900.
		if(alpha == 100)
			opacitySeeker.setProgress(5);
		else
			opacitySeeker.setProgress(progress);
		view.setTag(1);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OpacityChangeListener)
			opacityListener = (OpacityChangeListener) activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// opacityListener stays null when the host activity doesn't implement OpacityChangeListener.
		if (opacityListener != null)
			opacityListener.onOpacityProgressChanged(seekBar, progress, fromUser);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
