/*
 * Hosts two explore tabs, "hot" and "latest", and swaps the child fragment between a new
 * ExploreGridFragment and a new ExploreFragment through FragmentNavigator, using the tags "hot"
 * and "new". The selected state of the two TextViews records which tab is active, and onClick uses
 * it to ignore taps on the active tab. On resume, a "successupload" flag in the "score"
 * preferences moves the screen to the latest tab once and then clears the flag.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.util.FragmentNavigator;

public class ExploreTabsFragment extends Fragment implements View.OnClickListener {
	
	private TextView hotTab;
	
	private TextView newTab;
	
	private SharedPreferences prefs;
	
	public static ExploreTabsFragment newInstance() {
		ExploreTabsFragment fragment = new ExploreTabsFragment();
		
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_explore_tabs, container, false);
		prefs = getActivity().getSharedPreferences("score", Context.MODE_PRIVATE);
		newTab = (TextView) rootView.findViewById(R.id.tab_latest);
		hotTab = (TextView) rootView.findViewById(R.id.tab_hot);
		hotTab.setOnClickListener(this);
		newTab.setOnClickListener(this);
		// The hot tab is marked selected before the switch, so a first tap on it does nothing
		// while the latest tab still reacts.
		hotTab.setSelected(true);
		switchTab(hotTab.getId());
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is consumed only once. commit writes it back synchronously, so a later resume
		// finds it false.
		if (prefs.getBoolean("successupload", false)) {
			hotTab.setSelected(false);
			newTab.setSelected(true);
			switchTab(newTab.getId());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("successupload", false);
			editor.commit();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_hot: {
			// Repeated taps on the active tab are ignored, because each call to switchTab builds a
			// new child fragment.
			if (!hotTab.isSelected()) {
				switchTab(v.getId());
				hotTab.setSelected(true);
				newTab.setSelected(false);
			}
			break;
		}
		case R.id.tab_latest: {
			if (!newTab.isSelected()) {
				switchTab(v.getId());
				hotTab.setSelected(false);
				newTab.setSelected(true);
			}
			break;
		}
		default:
			break;
		}
	}
	
	public void switchTab(int viewid) {
		Fragment targetFragment = null;
		Bundle bundle = new Bundle();
		switch (viewid) {
		case R.id.tab_hot: {
			// The child gets "type" 0 for hot and 1 for latest in its arguments bundle.
			bundle.putInt("type", 0);
			EventTracker.logEvent(getActivity(), "Explore", "Hot");
			targetFragment = new ExploreGridFragment();
			FragmentNavigator.switchFragment(getChildFragmentManager(), targetFragment, "hot", bundle);
			break;
		}
		case R.id.tab_latest: {
			bundle.putInt("type", 1);
			EventTracker.logEvent(getActivity(), "Explore", "New");
			targetFragment = new ExploreFragment();
			FragmentNavigator.switchFragment(getChildFragmentManager(), targetFragment, "new", bundle);
			break;
		}
		default:
			break;
		}
	}
	
}
