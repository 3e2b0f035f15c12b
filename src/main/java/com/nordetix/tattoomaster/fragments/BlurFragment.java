/*
 * Builds a blur control: a seek bar running from 0 to 20, placed inside the ContentFragment frame
 * and starting at the "blurprogress" argument. The host activity hears about a change only when
 * the user lets go of the bar, not while it is being dragged.
 */
package com.nordetix.tattoomaster.fragments;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.nordetix.tattoomaster.R;

public class BlurFragment extends ContentFragment implements
		SeekBar.OnSeekBarChangeListener {

	private View view;
	private SeekBar seekBar;
	private OnBlurChangeListener blurListener;
	
	/**
	 * 创建模糊调节的内容View
	 */
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.item_blur, container, false);
		seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
		seekBar.setMax(20);
		// The fragment must be created with an arguments bundle; a missing "blurprogress" key
		// reads as 0, and values above 20 are held at the bar's maximum.
		seekBar.setProgress(getArguments().getInt("blurprogress"));
		seekBar.setOnSeekBarChangeListener(this);
		view.setTag(1);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// blurListener stays null if the activity doesn't implement OnBlurChangeListener, and
		// onStopTrackingTouch then throws NullPointerException.
		if(activity instanceof OnBlurChangeListener) {
			blurListener = (OnBlurChangeListener) activity;
		}
		
		
	}
	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		blurListener.onBlurProgressChanged(seekBar, 1000, true);
	}

}
