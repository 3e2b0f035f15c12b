/*
 * RecyclerView adapter for the tattoo details list. It keeps its own copy of the TattooItem
 * entries and creates TattooViewHolder rows from item_tattoo_details. Depending on
 * activity.hasData, each row's icon comes from an image address through ImageLoader or from a
 * resource id.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.model.TattooItem;

import java.util.ArrayList;
import java.util.List;

class TattooDetailsAdapter extends RecyclerView.Adapter {

    final TattooDetailsActivity activity;
    private LayoutInflater inflater;
    /**
     * setItems copies into this list, so later changes to the caller's list do not reach the
     * adapter until setItems is called again.
     */
    private List<TattooItem> items = new ArrayList<TattooItem>();
    private ImageLoader imageLoader;
    private OnItemClickListener itemClickListener;

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public TattooDetailsAdapter(TattooDetailsActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TattooViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TattooViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tattoo_details, parent, false);
        // The holder takes itemClickListener when it is created, so a listener set afterwards does
        // not reach rows that already exist.
        return new TattooViewHolder(this, view, itemClickListener);
    }

    /**
     * When hasData is false and an icon is not a numeric string, Integer.valueOf throws
     * NumberFormatException.
     */
    public void bindHolder(TattooViewHolder holder, int position) {
        TattooItem tattoo = items.get(position);
        // loaded items carry an image address, built-in ones a resource id
        if (activity.hasData)
            imageLoader.displayWithAltOptions(tattoo.getIcon(), holder.icon);
        else
            holder.icon.setImageResource(Integer.valueOf(tattoo.getIcon()));
    }

    public void setItems(List<TattooItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

}
