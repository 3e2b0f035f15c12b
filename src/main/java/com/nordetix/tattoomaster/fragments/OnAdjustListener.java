package com.nordetix.tattoomaster.fragments;

/**
 * Receives adjustment values as floats, one setter per property.
 */
public interface OnAdjustListener {
	void setAlpha2(float alpha);

	void setScale(float scale);

	void setRotation(float rotation);

	void setHue(float hue);

	void setSaturation(float saturation);

	void setBrightness(float brightness);

	void setContrast(float contrast);

	void setSharpness(float sharpness);

}
