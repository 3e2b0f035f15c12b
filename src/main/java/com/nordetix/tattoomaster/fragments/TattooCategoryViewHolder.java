/*
 * Looks up the three views of an item_tattoocategory cell once, so that
 * TattooCategoryAdapter.fillHolder can fill them on each bind. It sends taps on the cell to the
 * click listener it was given at creation.
 */
package com.nordetix.tattoomaster.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;

/**
 * Holds a category cell's image, title and badge, and reports clicks anywhere on the cell.
 */
class TattooCategoryViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {
    final TattooCategoryAdapter host;
    ImageView image;
    TextView title;
    ImageView badge;
    private OnItemClickListener listener;

    public TattooCategoryViewHolder(TattooCategoryAdapter host, View itemView,
                                    OnItemClickListener listener) {
        super(itemView);
        this.host = host;
        this.image = ((ImageView) itemView.findViewById(R.id.imageview));
        this.title = ((TextView) itemView.findViewById(R.id.textview));
        this.badge = ((ImageView) itemView.findViewById(R.id.badge));
        itemView.setOnClickListener(this);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap is dropped. The position passed is the holder's current place
        // in the adapter, and TattooCategoryFragment maps that position to a category.
        if (listener != null) {
            listener.onItemClick(v, getPosition());
        }
    }
}
