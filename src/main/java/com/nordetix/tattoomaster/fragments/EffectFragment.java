/*
 * Shows a horizontal strip of eight adjustment actions and forwards a tap to the host activity as
 * a zoom, rotate or move call with a fixed amount. The activity is captured as the
 * OnAdjustListener in onAttach, before onCreateView builds the list with this fragment as both
 * adapter source and click listener.
 */
package com.nordetix.tattoomaster.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

public class EffectFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private View rootView;
	
	Context context;
	
	/**
	 * This is set only when the attaching activity implements OnAdjustListener, and it stays null
	 * otherwise.
	 */
	private OnAdjustListener callback;
	
	/**
	 * The eight icons are listed in the same order as the actions onItemClick picks by position 0
	 * to 7: zoom in, zoom out, rotate left, rotate right, up, down, left, right.
	 */
	static final int[] effectIcons = new int[] { R.mipmap.ic_adjust_zoom_in, R.mipmap.ic_adjust_zoom_out,
			R.mipmap.ic_adjust_rotate_left, R.mipmap.ic_adjust_rotate_right, R.mipmap.ic_adjust_up,
			R.mipmap.ic_adjust_down, R.mipmap.ic_adjust_left, R.mipmap.ic_adjust_right };
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_effect, container, false);
		// context is set before initList, so the adapter built there can use it.
		context = getActivity();
		initList();
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnAdjustListener) {
			callback = (OnAdjustListener) activity;
		}
	}
	
	private void initList() {
		HListView filterListView = (HListView) rootView.findViewById(R.id.fragment_beauty_list);
		filterListView.setSelector(R.drawable.com_nordetix_sticker_item_selector);
		// Single choice mode keeps one item marked at a time, drawn with the selector set above.
		filterListView.setChoiceMode(HListView.CHOICE_MODE_SINGLE);
		filterListView.setAdapter(new ResourceImageAdapter(this));
		filterListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each tap applies one fixed value: zoom 1.1 and 0.9, turn -5 and 5 degrees, and move by 5.
		// Positions above 7 do nothing.
		if (position == 0) {
			callback.zoomIn(1.1f);
		} else if (position == 1) {
			callback.zoomOut(0.9f);
		} else if (position == 2) {
			callback.rotateLeft(-5.0f);
		} else if (position == 3) {
			callback.rotateRight(5f);
		} else if (position == 4) {
			callback.moveUp(5f);
		} else if (position == 5) {
			callback.moveDown(5f);
		} else if (position == 6) {
			callback.moveLeft(5f);
		} else if (position == 7) {
			callback.moveRight(5f);
		}
	}
	
}
