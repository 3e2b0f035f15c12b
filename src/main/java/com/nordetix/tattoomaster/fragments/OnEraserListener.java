package com.nordetix.tattoomaster.fragments;

/**
 * Receives the eraser size and undo requests from EraserFragment.
 */
public interface OnEraserListener {
	void onEraserSizeChanged(int newSize);

	void undoErase();
}
