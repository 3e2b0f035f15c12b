/*
 * Holds the drawee view of one grid cell and turns a tap anywhere on the cell into onItemClick
 * with the view and the holder's position.
 */
package com.nordetix.tattoomaster.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;

class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    SimpleDraweeView photo;
    final PhotoGridAdapter adapter;
    private OnItemClickListener listener;

    public PhotoViewHolder(PhotoGridAdapter adapter, View itemView, OnItemClickListener listener) {
        super(itemView);
        this.adapter = adapter;
        photo = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_tattoo_photo);
        itemView.setOnClickListener(this);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Uses the listener captured at construction; with none set, taps are ignored.
            listener.onItemClick(v, getPosition());
        }
    }
}
