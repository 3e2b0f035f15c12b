/*
 * Receives a content fragment's class when it is switched or shown.
 */
package com.nordetix.tattoomaster.fragments;

public interface FragmentSwitchListener {
	void onFragmentSwitched(Class<? extends BaseFragment> fragment);

	void onFragmentShown(Class<? extends BaseFragment> fragment);
}
