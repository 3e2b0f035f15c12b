/*
 * Binds the style cells of TattooStyleFragment's two-column grid. Each cell takes its picture from
 * the array passed in and its title from the fragment's labelIds at the same position. A badge
 * shows when the fragment's database holds a non-zero sticker type for that style's id. Clicks go
 * to the listener set through setItemClickListener, which each holder receives when it is created.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.image.ImageLoader;

class TattooStyleAdapter extends RecyclerView.Adapter {
	final TattooStyleFragment host;
	private OnItemClickListener listener;
	private Integer[] imageIds;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	@Override
	public void onBindViewHolder (RecyclerView.ViewHolder holder, int position){
		fillHolder((TattooStyleViewHolder)holder, position);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		return createHolder(parent,viewType);
	}
	
	public TattooStyleAdapter(TattooStyleFragment host, Context context,
			Integer[] imageIds) {
		super();
		this.host = host;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		this.imageIds = imageIds;
	}
	//create a new view
	public TattooStyleViewHolder createHolder (ViewGroup parent, int viewType){
		View v  = inflater.inflate(R.layout.item_styledata, parent, false);
		// Holders keep whatever listener is set at creation, so holders built before
		// setItemClickListener runs keep the earlier value.
		TattooStyleViewHolder vh = new TattooStyleViewHolder(this,v,listener);
		return vh;
	}

	// replace views
	public void fillHolder(TattooStyleViewHolder holder, int position) {
		int imageId = imageIds[position];
		holder.image.setImageResource(imageId);
		holder.title.setText(host.context.getResources().getString(host.labelIds[position]));
		if(hasStickers(position)){
			//显示红点
		    holder.badge.setVisibility(View.VISIBLE);
		}else{
			//隐藏
			holder.badge.setVisibility(View.GONE);
		}
	}
//判断是滞有没有Sticker图标
	private boolean hasStickers(int position) {
		boolean isTrue = false;
		int flag = 0 ;
		// Ids follow TattooStyleFragment.onItemClick rather than position order: position 0 reads
		// 72, position 1 reads 77, and positions 2 to 5 read 73 to 76. Any other position keeps
		// flag at 0, so no badge is shown.
		switch (position) {
		case 0:
			 flag = host.database.getStickersType(72);				
			break;
		case 1:
			 flag = host.database.getStickersType(77);	
			break;
		case 2:
			 flag = host.database.getStickersType(73);	

			break;
		case 3:
			 flag = host.database.getStickersType(74);	
			break;
		case 4:
			 flag = host.database.getStickersType(75);	
			break;
		case 5:
			 flag = host.database.getStickersType(76);	
			break;

		}
		Log.e("onSuccess", flag+"=====");

		// Any non-zero stored type shows the badge.
		if(flag != 0){
			isTrue =true;
		}

		return isTrue;
	}


	
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public int getItemCount() {
		return imageIds.length;
	}
	
	public void setItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
