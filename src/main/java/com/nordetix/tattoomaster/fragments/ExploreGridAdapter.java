/*
 * RecyclerView adapter behind ExploreFragment's two-column feed; it turns each ExploreItem into a
 * cell with a photo, name, avatar, like count and heart. setItems copies the fragment's items into
 * the adapter's own list and redraws all cells. Each bind gives the item to the fragment
 * database's getExploreLikeInfo, then draws it. It attaches an ExploreGridLikeClickListener, which
 * toggles the like and calls back into updateLikeState for that one cell.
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

public class ExploreGridAdapter extends RecyclerView.Adapter<ExploreGridViewHolder> {

	/**
	 * Own list, filled only by setItems, so later changes to the fragment's items appear only
	 * after the next call.
	 */
	private List<ExploreItem> items = new ArrayList<ExploreItem>();
	ImageLoader imageLoader;

	final ExploreFragment fragment;

	private LayoutInflater inflater;
	private OnItemClickListener likeListener;

	public ExploreGridAdapter(ExploreFragment fragment, Context context) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public ExploreGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.grid_item_tattoo, parent, false);
		// likeListener is copied into the holder here; setting it after a holder exists does not
		// update that holder.
		ExploreGridViewHolder holder = new ExploreGridViewHolder(this, view, likeListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(ExploreGridViewHolder holder, int position) {
		bindItem(holder, position);
	}

	/**
	 * 绑定viewholder
	 */
	public void bindItem(ExploreGridViewHolder holder, int position) {
		ExploreItem item = getItem(position);
		Log.e("onBindViewHolder", item.toString());
		// Done on every bind, before updateLikeState reads the item's like flag and count.
		fragment.database.getExploreLikeInfo(item);
		holder.photo.setImageURI(Uri.parse(item.getImageUrl()));
		holder.nameView.setText(item.getName());
		imageLoader.displayWithAltOptions(item.getAvatarUrl(), holder.avatar);

		updateLikeState(holder, item);
		holder.likeContainer.setOnClickListener(new ExploreGridLikeClickListener(this, item, holder));
	}


	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id moves with the list whenever items are inserted or
		// cleared.
		return position;
	}

	/**
	 * 更新红心状态
	 */
	void updateLikeState(ExploreGridViewHolder holder, ExploreItem item) {
		// Adding "" makes the count a string; setText with a bare int would look it up as a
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
		// After this call the adapter holds exactly data's items; ExploreHandler passes the full
		// accumulated list each time.
		items.clear();
		items.addAll(data);
		notifyDataSetChanged();
		Log.e("OnRefreshData", items.toString());
	}

	public ExploreItem getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list.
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
