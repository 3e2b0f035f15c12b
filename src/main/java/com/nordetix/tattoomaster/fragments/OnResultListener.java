package com.nordetix.tattoomaster.fragments;

/**
 * Reports the picked tattoo: its picture path, whether it comes from the server, and its photo id.
 */
public interface OnResultListener {
	void onResult(String path, boolean isRemote, int photoId);
}
