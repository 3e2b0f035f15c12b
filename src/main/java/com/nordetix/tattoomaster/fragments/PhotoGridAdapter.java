/*
 * Feeds the user's server photos to a RecyclerView grid. setItems replaces an internal copy and
 * rebinds everything, and onCreateViewHolder inflates a PhotoGridHolder wired to the current click
 * listener. onBindViewHolder shows the recommended badge and loads the image URL. Binding also
 * writes back to the owning fragment by recording the recommended item's position in
 * selectedPosition.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

class PhotoGridAdapter extends RecyclerView.Adapter {
	private List<PhotoItem> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private OnItemClickListener clickListener;
	final MinePhotoListFragment owner;

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public PhotoGridAdapter(MinePhotoListFragment minePhotoListFragment,
			Context context) {
		super();
		owner = minePhotoListFragment;
		items = new ArrayList<PhotoItem>();
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	public PhotoGridHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(owner.context).inflate(
				R.layout.specific_photo_grid_item, parent, false);
		PhotoGridHolder holder = new PhotoGridHolder(this, view, clickListener);
		return holder;
	}

	public void bindHolder(PhotoGridHolder holder, int position) {
		PhotoItem photo = items.get(position);
		if(photo.isRecommended()){
			holder.badge.setVisibility(View.VISIBLE);
			// Only bound cells update this, so a recommended item not yet bound is not recorded,
			// and with several recommended items the last one bound wins.
			owner.selectedPosition = position;
		}
		else
			holder.badge.setVisibility(View.GONE);
		holder.thumb.setTag(position);
		imageLoader.displayWithAltOptions(photo.getImageUrl(), holder.thumb);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((PhotoGridHolder) holder, position);
	}

	public void setItems(List<PhotoItem> photos) {
		items.clear();
		// Copies the list, so the fragment's photos and this list match only right after setItems.
		items.addAll(photos);
		notifyDataSetChanged();
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
