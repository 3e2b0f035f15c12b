/*
 * Builds a row holding an eraser-size slider and an undo button, and reports both to the host
 * activity, which must implement OnEraserListener or the cast fails. Slider moves report the size
 * right away; touch start and stop are ignored.
 */
package com.nordetix.tattoomaster.fragments;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Eraser size slider (default 10) and an undo button, reported to the host's OnEraserListener.
 */
public class EraserFragment extends ContentFragment implements SeekBar.OnSeekBarChangeListener,
		View.OnClickListener {

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setGravity(Gravity.CENTER_VERTICAL);
		SeekBar sizeBar = new SeekBar(getActivity());
		sizeBar.setMax(60);
		// The progress is set before the listener is attached, so the starting value of 10 is not
		// reported to the host.
		sizeBar.setProgress(10);
		sizeBar.setOnSeekBarChangeListener(this);
		layout.addView(sizeBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView undoButton = new TextView(getActivity());
		undoButton.setText("撤销");
		undoButton.setTextColor(Color.WHITE);
		undoButton.setPadding(30, 30, 30, 30);
		undoButton.setOnClickListener(this);
		layout.addView(undoButton);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		((OnEraserListener) getActivity()).onEraserSizeChanged(Math.max(1, progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		((OnEraserListener) getActivity()).undoErase();
	}
}
