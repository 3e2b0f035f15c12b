/*
 * Builds a row of equal-width buttons, one per LABELS entry, with the entry's index stored as the
 * tag. A click highlights that button and passes the matching RATIOS pair to the host activity,
 * which must implement OnCropRatioListener. The first entry, (0, 0), is the free crop and is
 * highlighted at the start.
 */
package com.nordetix.tattoomaster.fragments;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Crop ratio buttons; the chosen ratio goes to the host's OnCropRatioListener.
 */
public class CropFragment extends ContentFragment implements View.OnClickListener {
	/**
	 * LABELS and RATIOS are matched by index, so both arrays must keep the same length and order.
	 */
	private static final String[] LABELS = { "自由", "1:1", "3:4", "4:3", "9:16", "16:9" };
	private static final int[][] RATIOS = { { 0, 0 }, { 1, 1 }, { 3, 4 }, { 4, 3 }, { 9, 16 }, { 16, 9 } };
	private LinearLayout buttons;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		buttons = new LinearLayout(getActivity());
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < LABELS.length; i++) {
			TextView button = new TextView(getActivity());
			button.setText(LABELS[i]);
			button.setGravity(Gravity.CENTER);
			button.setPadding(0, 30, 0, 30);
			button.setTag(i);
			button.setOnClickListener(this);
			buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		mark(0);
		buttons.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return buttons;
	}

	@Override
	public void onClick(View v) {
		// The tag set in createContentView is the index into RATIOS.
		int i = (Integer) v.getTag();
		mark(i);
		((OnCropRatioListener) getActivity()).onCropRatioSelected(RATIOS[i][0], RATIOS[i][1]);
	}

	private void mark(int selected) {
		for (int i = 0; i < buttons.getChildCount(); i++) {
			TextView button = (TextView) buttons.getChildAt(i);
			button.setSelected(i == selected);
			// The selected button gets both the selected state and the highlight text colour;
			// every other button is reset to grey.
			button.setTextColor(i == selected ? 0xFFFF8800 : Color.GRAY);
		}
	}
}
