package com.nordetix.tattoomaster.fragments;

/**
 * Reports a path, whether the operation succeeded, and a sample size.
 */
public interface OnResultListener {
	void onResult(String path, boolean success, int sampleSize);
}
