/*
 * Shows tattoo style categories as a two-column grid and opens TattooDetailsActivity for the style
 * tapped. setupView creates the database helper, the grid and the adapter while the view is built,
 * and the adapter reads context, labelIds and database straight from this fragment. A tap clears
 * the style's stored sticker type before the details open. onResume doesn't rebind here, so badges
 * refresh only when refreshAdapter is called.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.activitys.TattooDetailsActivity;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.model.TattooItem;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.pullloadmorerecycleview.PullLoadMoreRecyclerView;
import com.nordetix.tattoomaster.receive.JudgeNetIsConnectedReceiver;

import java.util.ArrayList;
import java.util.List;

public class TattooStyleFragment extends Fragment implements OnItemClickListener {
	private View rootView;
	private PullLoadMoreRecyclerView recyclerView;
	Context context;
	private TattooStyleAdapter adapter;
	SportDatabase database;
	private JudgeNetIsConnectedReceiver netReceiver;
	/**
	 * setupView overwrites this with imageIds, so both fields share one array.
	 */
	Integer[] selectedIds = new Integer[6];
	//原始样本
	private Integer[] imageIds = { R.drawable.animal, R.drawable.other,
			R.drawable.flower, R.drawable.bird, R.drawable.graphic,R.drawable.celebrity};
	/**
	 * Holds one title per image, in the same order; position 1 is "other", and it uses id 77
	 * below.
	 */
	Integer[] labelIds = { R.string.style_animal, R.string.style_other, R.string.style_flower,
			R.string.style_bird, R.string.style_graphic , R.string.style_celebrity};
	private List<Object> items = new ArrayList<Object>();
	private List<TattooItem> tattoos = new ArrayList<TattooItem>();
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tattooslide, container,
				false);
		setupView();
		return rootView;
	}

	private void setupView() {
		// getActivity() is non-null during onCreateView, and the receiver, the database helper and
		// the adapter all depend on this context.
		context = getActivity();
		database = new SportDatabase(getActivity());
		//网络监听器
		netReceiver = new JudgeNetIsConnectedReceiver();
		//注册时获取网络状态
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on the activity each time the view is created. It is unregistered in
		// onDestroyView through the same context field.
		context.registerReceiver(netReceiver, filter);

		
		recyclerView = (PullLoadMoreRecyclerView) rootView
				.findViewById(R.id.recycler_view);
		selectedIds = imageIds;
		// The grid uses two columns, and turning refresh off below leaves a static grid of the six
		// styles.
		recyclerView.setGridLayout(2);
		adapter = new TattooStyleAdapter(this, context, selectedIds);
		recyclerView.setAdapter(adapter);
		recyclerView.setPullRefreshEnable(false);
		recyclerView.setPushRefreshEnable(false);

		// click
		adapter.setItemClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
	
	}

	@Override
	public void onItemClick(View view, int position) {
		Resources res = getResources();
		Intent intent = new Intent(context, TattooDetailsActivity.class);
		// Ids are not in position order: position 1 (other) uses 77, and positions 2 to 5 use 73
		// to 76. TattooStyleAdapter.hasStickers uses the same table, so a change here must be made
		// there too. For example, position 3 clears type 74 and sends preview_id 74 with the bird
		// title.
		switch (position) {
		case 0:
			updateStickersType(72);
			intent.putExtra("preview_id", 72);
			intent.putExtra("cate_name",
					res.getString(R.string.style_animal));
			EventTracker.onEvent(context, "Tattoo", "Animal");
			break;
		case 1:
			updateStickersType(77);
			intent.putExtra("preview_id", 77);
			intent.putExtra("cate_name",
					res.getString(R.string.style_other));
			
			EventTracker.onEvent(context, "Tattoo", "Other");
			
			break;
		case 2:
			updateStickersType(73);
			intent.putExtra("preview_id", 73);
			intent.putExtra("cate_name",
					res.getString(R.string.style_flower));
			EventTracker.onEvent(context, "Tattoo", "Flower");
			
			break;
		case 3:
			updateStickersType(74);
			intent.putExtra("preview_id", 74);
			intent.putExtra("cate_name",
					res.getString(R.string.style_bird));
		
			EventTracker.onEvent(context, "Tattoo", "Bird");
		
			break;
		case 4:
			updateStickersType(75);
			intent.putExtra("preview_id", 75);
			intent.putExtra("cate_name",
					res.getString(R.string.style_graphic));
			EventTracker.onEvent(context, "Tattoo", "Graphic");
			
			break;		
	
		case 5:
			updateStickersType(76);
			intent.putExtra("preview_id", 76);
			intent.putExtra("cate_name",
					res.getString(R.string.style_celebrity));
			EventTracker.onEvent(context, "Tattoo", "Celebrity");
			break;
		// Any other position opens the activity with only the "key" extra.
		default:
			break;
		}
		// key carries the raw grid position.
		intent.putExtra("key", position);
		startActivity(intent);

	}

	@Override
	public void onItemLongClick(View view, int position) {

	}
	//清除红点
	public void updateStickersType(int stickerId){
	     // hasStickers reads type 0 as no badge.
	     database.setStickersType( stickerId,  0);
	}
	/**
	 * Rebinds every cell so that badges follow the database, and does nothing before onCreateView
	 * has built the adapter.
	 */
	public void refreshAdapter(){
		if(adapter != null){
		  adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onDestroyView() {

		super.onDestroyView();
		//解除广播接收者
		if(netReceiver !=null){
		   context.unregisterReceiver(netReceiver);
		}
	}

}
