package com.nordetix.tattoomaster.fragments;

/**
 * Receives the sticker adjustments: zoom, turn and move, each by the amount given.
 */
public interface OnAdjustListener {
	void zoomIn(float factor);

	void zoomOut(float factor);

	void rotateLeft(float degrees);

	void rotateRight(float degrees);

	void moveUp(float distance);

	void moveDown(float distance);

	void moveLeft(float distance);

	void moveRight(float distance);

}
