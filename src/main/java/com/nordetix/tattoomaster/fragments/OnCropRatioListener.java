package com.nordetix.tattoomaster.fragments;

/**
 * Receives the crop ratio chosen in CropFragment; (0, 0) means a free crop.
 */
public interface OnCropRatioListener {
	void onCropRatioSelected(int aspectX, int aspectY);
}
