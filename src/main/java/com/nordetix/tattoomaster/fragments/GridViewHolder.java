/*
 * Caches a grid cell's image view so that TattooGridAdapter can skip repeated lookups.
 */
package com.nordetix.tattoomaster.fragments;

import android.widget.ImageView;

public class GridViewHolder {
	final TattooGridAdapter host;
	public GridViewHolder(TattooGridAdapter host) {
		super();
		this.host = host;
	}
	public ImageView image;
}
