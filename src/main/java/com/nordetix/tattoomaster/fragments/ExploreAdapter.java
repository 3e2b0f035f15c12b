/*
 * RecyclerView adapter that shows explore items as grid cells with a photo, name, avatar and like
 * button, for an ExploreGridFragment. setItems copies the caller's items into the adapter's own
 * list and redraws everything. Each bind passes the item to the fragment database's
 * getExploreLikeInfo and loads both images. It then draws the count and heart and attaches an
 * ExploreLikeClickListener, which flips the like and redraws that row through updateLikeState.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.model.ExploreItem;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExploreAdapter extends RecyclerView.Adapter<ExploreViewHolder> {

	/**
	 * A separate list, so later changes to the caller's list show only after the next setItems.
	 */
	private List<ExploreItem> items = new ArrayList<ExploreItem>();
	ImageLoader imageLoader;
	private LayoutInflater inflater;
	private OnItemClickListener likeListener;
	final ExploreGridFragment fragment;

	public ExploreAdapter(ExploreGridFragment fragment, Context context) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public ExploreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.grid_item_tattoo, parent, false);
		// The listener is captured at creation, so setLikeListener must run before holders are
		// made to reach them.
		ExploreViewHolder holder = new ExploreViewHolder(this, view, likeListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(ExploreViewHolder holder, int position) {
		bindItem(holder, position);
	}

	/**
	 * 绑定viewholder
	 */
	public void bindItem(ExploreViewHolder holder, int position) {
		ExploreItem item = getItem(position);
		Log.e("onBindViewHolder", item.toString());
		// Runs on every bind, before updateLikeState reads isLiked and getLikeCount from the same
		// item.
		fragment.database.getExploreLikeInfo(item);
		holder.photo.setImageURI(Uri.parse(item.getImageUrl()));
		holder.nameView.setText(item.getName());
		imageLoader.displayWithAltOptions(item.getAvatarUrl(), holder.avatar);

		updateLikeState(holder, item);
		holder.likeContainer.setOnClickListener(new ExploreLikeClickListener(this, item, holder));
	}


	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever the list changes.
		return position;
	}

	/**
	 * 更新红心状态
	 */
	void updateLikeState(ExploreViewHolder holder, ExploreItem item) {
		// The + "" turns the count into text; a bare int would be taken by setText as a string
		// resource id.
		holder.likeCountView.setText(item.getLikeCount() + "");
		if (item.isLiked()) {
			holder.likeIcon.setImageResource(R.drawable.ic_heart_explore_filled);
		} else {
			holder.likeIcon.setImageResource(R.drawable.ic_heart_explore_empty);
		}
	}

	/**
	 * 初始化数据
	 */
	public void setItems(List<ExploreItem> data) {
		// Replaces rather than appends: afterward the adapter shows exactly the items of data.
		items.clear();
		items.addAll(data);
		notifyDataSetChanged();
		Log.e("OnRefreshData", items.toString());
	}

	public ExploreItem getItem(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from the list.
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}


	/**
	 * 设置监听
	 */
	public void setLikeListener(OnItemClickListener likeListener) {
		this.likeListener = likeListener;
	}

}
