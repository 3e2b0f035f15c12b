/*
 * Shows a two-column photo grid in a PullLoadMoreRecyclerView with both pull-down and push-up
 * refresh turned off, and LoadMoreListener attached. Tapping a cell clears the parser's stickers
 * and opens DetailsActivity with "type" 1 and the tapped position. initData adds nothing to the
 * adapter.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.activitys.DetailsActivity;
import com.nordetix.tattoomaster.adapter.PhotoGridAdapter;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.pullloadmorerecycleview.PullLoadMoreRecyclerView;
import com.nordetix.tattoomaster.util.TattooJsonParser;

public class TattooGridFragment extends Fragment implements OnItemClickListener {
	
	private View rootView;
	
	private PullLoadMoreRecyclerView gridView;
	
	private Context context;
	
	private PhotoGridAdapter adapter;
	
	public static TattooGridFragment newInstance() {
		TattooGridFragment gridFragment = new TattooGridFragment();
		
		Bundle bundle = new Bundle();
		gridFragment.setArguments(bundle);
		
		return gridFragment;
	}
	
	/**
	 * 初始化
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tattoo_grid, container, false);
		
		initViews();
		initData();
		return rootView;
	}
	
	private void initData() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.e("onResume", "加载了");
	}
	
	private void initViews() {
		context = getActivity();
		gridView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.gridView);
		gridView.setGridLayout(2);
		adapter = new PhotoGridAdapter(context);
		gridView.setAdapter(adapter);
		// Both refresh gestures are disabled, and LoadMoreListener's callbacks do nothing either
		// way.
		gridView.setPullRefreshEnable(false);
		gridView.setPushRefreshEnable(false);
		// The adapter's taps come back to onItemClick and onItemLongClick.
		adapter.setListener(this);
		gridView.setOnPullLoadMoreListener(new LoadMoreListener(this));
	}
	
	@Override
	public void onItemClick(View v, int pos) {
		// The stickers held by the parser are cleared before the details screen opens.
		TattooJsonParser.getInstance().clearStickers();
		Intent intent = new Intent(context, DetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		// The position is sent under this key exactly as spelled, so any reader must use the same
		// spelling.
		bundle.putInt("preview_iamges_bitmap", pos);
		intent.putExtras(bundle);
		startActivity(intent);
		EventTracker.logEvent(context, "Tattoo", "TattooClick");
	}
	
	@Override
	public void onItemLongClick(View v, int pos) {
		
	}
}
