/*
 * Inflates the placeholder layout as this fragment's view, with no other state or behaviour.
 */
package com.nordetix.tattoomaster.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;

public class PlaceholderFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_placeholder,
				container, false);
		return rootView;
	}
}
