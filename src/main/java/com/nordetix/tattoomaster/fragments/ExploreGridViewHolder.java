/*
 * Holds the child views of one grid_item_tattoo cell for ExploreGridAdapter, looked up once when
 * the holder is created. Clicks on the whole cell go to the OnItemClickListener given at
 * construction, together with the holder's position. The like container gets its own click handler
 * from the adapter at each bind.
 */
package com.nordetix.tattoomaster.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.views.CircleImageView;

class ExploreGridViewHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener {

	final ExploreGridAdapter adapter;

	SimpleDraweeView photo;

	TextView nameView;

	CircleImageView avatar;

	RelativeLayout likeContainer;

	TextView likeCountView;

	ImageView likeIcon;


	private OnItemClickListener listener;

	public ExploreGridViewHolder(ExploreGridAdapter inAdapter, View inItemView, OnItemClickListener listener) {
		super(inItemView);
		adapter = inAdapter;
		photo = (SimpleDraweeView) inItemView.findViewById(R.id.grid_item_photo);
		nameView = (TextView) inItemView.findViewById(R.id.grid_item_name);
		avatar = (CircleImageView) inItemView.findViewById(R.id.grid_item_avatar);
		likeContainer = (RelativeLayout) inItemView.findViewById(R.id.grid_item_like_container);
		likeCountView = (TextView) inItemView.findViewById(R.id.grid_item_like_count);
		likeIcon = (ImageView) inItemView.findViewById(R.id.grid_item_like_icon);
		// The whole cell is clickable; with a null listener, onClick does nothing.
		inItemView.setOnClickListener(this);
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The position is read at click time rather than stored at bind, so a recycled holder
			// reports the row it shows now.
			listener.onItemClick(v, this.getPosition());
		}
	}

}
