/*
 * Base for panels that share one frame. onCreateView inflates the common background, asks the
 * subclass for its content view and places that view inside the frame's linear layout. On attach
 * it keeps the activity as a FragmentSwitchListener when the activity implements that interface,
 * alongside the start listener kept by BaseFragment.
 */
package com.nordetix.tattoomaster.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nordetix.tattoomaster.R;

public abstract class ContentFragment extends BaseFragment {
	public FragmentSwitchListener switchListener;
	private Handler handler;
	
	public ContentFragment() {
		handler = new FragmentHandler(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof FragmentSwitchListener) {
			switchListener = (FragmentSwitchListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.a_background, container, false);
		view.setOnClickListener(new ContentClickListener(this));
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.fragmentLayout);
		View contentView = createContentView(inflater, layout);
		// A subclass may return null from createContentView, and the frame is then shown empty.
		if (contentView != null) {
			layout.addView(contentView);
		}
		return view;
	}

	public abstract View createContentView(LayoutInflater inflater,
			ViewGroup container);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
}
