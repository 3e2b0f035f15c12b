/*
 * Caches an item_styledata cell's image, title and badge views for TattooStyleAdapter.fillHolder
 * to fill. It sends taps on the whole cell, with the holder's current adapter position, to the
 * listener it was given at creation.
 */
package com.nordetix.tattoomaster.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;

class TattooStyleViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {
	final TattooStyleAdapter host;
	ImageView image;
	TextView title;
	private OnItemClickListener listener;
	ImageView badge;
	public TattooStyleViewHolder (TattooStyleAdapter host ,View itemView,OnItemClickListener listener){
		super (itemView);
		this.host = host;
		this.image = ((ImageView) itemView.findViewById(R.id.imageview));
		this.title = ((TextView) itemView.findViewById(R.id.textview));
		this.badge = ((ImageView)itemView.findViewById(R.id.badge));
		itemView.setOnClickListener(this);
		this.listener =listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set the tap is ignored; the position passed is what TattooStyleFragment
		// turns into a style id.
		if (listener != null) {
			listener.onItemClick(v,getPosition());
		}
	}	
}
