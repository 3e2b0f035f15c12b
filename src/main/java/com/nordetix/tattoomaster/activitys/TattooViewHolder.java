/*
 * Row holder for the tattoo details list. It finds the image_icon view and forwards clicks on the
 * whole row to the given OnItemClickListener with getPosition().
 */
package com.nordetix.tattoomaster.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;

class TattooViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    ImageView icon;
    private OnItemClickListener clickListener;

    final TattooDetailsAdapter adapter;

    public TattooViewHolder(TattooDetailsAdapter adapter, View itemView, OnItemClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        icon = (ImageView) itemView.findViewById(R.id.image_icon);
        itemView.setOnClickListener(this);
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener given at creation, row clicks are ignored.
        if (clickListener != null)
            clickListener.onItemClick(v, getPosition());
    }

}
