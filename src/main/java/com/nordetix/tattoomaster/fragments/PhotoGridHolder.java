/*
 * Holds one photo grid cell with its thumbnail and badge views. It forwards taps and long presses
 * on the cell, with the holder's position, to the click listener given at creation.
 */
package com.nordetix.tattoomaster.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;

class PhotoGridHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
		View.OnLongClickListener {
	ImageView thumb, badge;
	final PhotoGridAdapter adapter;
	private OnItemClickListener clickListener;

	public PhotoGridHolder(PhotoGridAdapter adapter, View itemView,
			OnItemClickListener clickListener) {
		super(itemView);
		this.adapter = adapter;
		thumb = (ImageView) itemView.findViewById(R.id.thumb);
		badge = (ImageView) itemView.findViewById(R.id.badge);
		itemView.setOnClickListener(this);
		itemView.setOnLongClickListener(this);
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		// With a null listener, taps are ignored.
		if (clickListener != null)
			clickListener.onItemClick(v, getPosition());
	}

	@Override
	public boolean onLongClick(View v) {
		if (clickListener != null)
			clickListener.onItemLongClick(v, getPosition());
		// Returns true even with no listener, so the long press is consumed and no click follows
		// it.
		return true;
	}
}
