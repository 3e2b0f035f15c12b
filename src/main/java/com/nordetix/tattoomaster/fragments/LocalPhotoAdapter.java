/*
 * Feeds a RecyclerView grid with local photo paths. setItems replaces an internal copy of the list
 * and triggers a full rebind. onCreateViewHolder inflates a cell inside a LocalPhotoHolder, and
 * onBindViewHolder loads the photo's file path into that holder's image view. The click listener
 * is handed to each holder when the holder is made, so setClickListener must run before the first
 * holders are created.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.apps.bean.LocalPhoto;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class LocalPhotoAdapter extends RecyclerView.Adapter {
	private List<LocalPhoto> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private OnItemClickListener clickListener;
	final LocalPhotoFragment owner;

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	public LocalPhotoAdapter(LocalPhotoFragment fragment,
			Context context) {
		super();
		owner = fragment;
		items = new ArrayList<LocalPhoto>();
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	public LocalPhotoHolder createHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.local_photo_grid_item, parent,
				false);
		LocalPhotoHolder holder = new LocalPhotoHolder(this, view,
				clickListener);
		return holder;
	}

	public void bindHolder(LocalPhotoHolder holder, int position) {
		String imgpath = items.get(position).getPath();
		holder.image.setImageURI(Uri.parse("file://" + imgpath));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((LocalPhotoHolder) holder, position);
	}

	public void setItems(List<LocalPhoto> photos) {
		// Copies instead of keeping the caller's list, so later changes to that list show only
		// after another setItems call.
		items.clear();
		items.addAll(photos);
		notifyDataSetChanged();
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
