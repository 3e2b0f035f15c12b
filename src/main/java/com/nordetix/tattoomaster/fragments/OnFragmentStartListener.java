/*
 * Receives the runtime class of each BaseFragment as it starts.
 */
package com.nordetix.tattoomaster.fragments;

public interface OnFragmentStartListener {
	void onFragmentStart(Class<? extends BaseFragment> fragment);
}
