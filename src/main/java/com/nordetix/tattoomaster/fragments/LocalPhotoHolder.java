/*
 * Holds one local photo grid cell. It finds the thumb view for the adapter to fill, and forwards
 * taps on the whole cell, with the holder's position, to the click listener given at creation.
 */
package com.nordetix.tattoomaster.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;

class LocalPhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	SimpleDraweeView image;
	final LocalPhotoAdapter adapter;
	private OnItemClickListener clickListener;

	public LocalPhotoHolder(LocalPhotoAdapter adapter, View itemView,
			OnItemClickListener clickListener) {
		super(itemView);
		this.adapter = adapter;
		image = (SimpleDraweeView) itemView.findViewById(R.id.thumb);
		itemView.setOnClickListener(this);
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		// With a null listener, taps do nothing.
		if (clickListener != null)
			clickListener.onItemClick(v, getPosition());
	}
}
