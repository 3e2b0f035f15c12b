/*
 * Reports each start of this fragment to its host activity with the fragment's runtime class, such
 * as BlurFragment.class, when that activity implements OnFragmentStartListener; otherwise starts
 * go unreported.
 */
package com.nordetix.tattoomaster.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	OnFragmentStartListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnFragmentStartListener) {
			listener = (OnFragmentStartListener) activity;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (listener != null) {
			listener.onFragmentStart(getClass());
		}
	}
}
