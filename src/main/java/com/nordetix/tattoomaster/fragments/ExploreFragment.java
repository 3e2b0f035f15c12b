/*
 * Shows the explore feed in a two-column RecyclerView inside a SwipeToLoadLayout, where both
 * pull-to-refresh and load-more call loadData. loadData requests a page from the current cursor.
 * onSuccess passes a 10012 response to an ExploreParseTask on BackgroundExecutor, which saves the
 * items, advances cursor and posts them to ExploreHandler. The handler appends them to items and
 * pushes the whole list into the adapter. onRefresh zeroes cursor and clears items first, so a
 * refresh rebuilds the list; every callback turns off whichever spinner is running.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.activitys.PreViewActivity;
import com.nordetix.tattoomaster.ad.BackgroundExecutor;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.model.ExploreItem;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.TattooApi;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener, OnItemClickListener, RequestCallback {

	private Context context;

	private SharedPreferences prefs;

	/**
	 * Shared with the adapter, the like listeners and ExploreParseTask, which read and write like
	 * info and saved feeds through it.
	 */
	SportDatabase database;

	int userId;

	String token;

	/**
	 * 0 for a fresh load; ExploreParseTask overwrites it with the first item's cursor from each
	 * parsed page.
	 */
	int cursor = 0;

	ExploreGridAdapter adapter;

	/**
	 * Every item received since the last refresh; the adapter keeps its own copy, refilled by
	 * setItems.
	 */
	List<ExploreItem> items = new ArrayList<ExploreItem>();

	private RecyclerView recyclerView;

	private int loginType;

	SwipeToLoadLayout refreshLayout;

	/**
	 * ExploreParseTask posts parsed pages here, so items and the adapter change on this handler's
	 * thread, not the executor's.
	 */
	Handler handler = new ExploreHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The refresh state is turned on through a task posted to the layout's queue rather than
		// directly during onActivityCreated.
		refreshLayout.post(new RefreshStartTask(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_explore, container, false);
		initViews(rootView);
		return rootView;
	}

	private void loadData() {
		Log.e("initData", cursor + "");
		// Login state is read again on every load, so a change between loads applies to the next
		// page.
		loginType = prefs.getInt("logintype", 0);
		userId = prefs.getInt("id", 0);
		token = prefs.getString("token", "");
		// Only logintype 6 sends the stored id and token; otherwise token is cleared, so like
		// clicks that read this field also send it empty.
		if (loginType == 6) {
			// Request code 10012 is what onSuccess matches.
			TattooApi.getInstance().getFeedList(context, this, cursor, userId, token, 0, 10012);
		} else {
			token = "";
			TattooApi.getInstance().getFeedList(context, this, cursor, 0, "", 0, 10012);
		}

	}

	private void initViews(View view) {
		context = getActivity();
		prefs = context.getSharedPreferences("score", Context.MODE_PRIVATE);
		database = new SportDatabase(getActivity());
		refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
		recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
		// Two columns per row.
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		adapter = new ExploreGridAdapter(this, context);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		recyclerView.setAdapter(adapter);
		// The fragment handles grid item clicks; each holder takes this listener when it is
		// created.
		adapter.setLikeListener(this);
		// ExploreScrollListener turns on load-more when scrolling stops and the list cannot move
		// further down.
		recyclerView.setOnScrollListener(new ExploreScrollListener(this));
	}


	/**
	 * 返回Fragment加载
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Rebinding rereads like info from the database, so likes changed on another screen
			// show on return.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
		loadData();
		EventTracker.onEvent(context, "Explore", "UpRefresh");
	}

	@Override
	public void onItemClick(View v, int position) {
		Intent intent = new Intent(context, PreViewActivity.class);
		// The ExploreItem itself is the extra, which putExtra accepts only for Serializable or
		// Parcelable types.
		intent.putExtra("imageType", adapter.getItem(position));
		startActivity(intent);
		EventTracker.onEvent(getActivity(), "Explore", "PhotoClick");
	}

	@Override
	public void onItemLongClick(View v, int position) {
	}

	@Override
	public void onSuccess(String data, int requestCode) {
		Log.e("onSuccess", "MainFindFragment" + data);
		if (data != null && 10012 == requestCode) {
			// Parsing runs on BackgroundExecutor; the spinners below go off now, before the parsed
			// items reach ExploreHandler.
			BackgroundExecutor.getInstance().execute(new ExploreParseTask(this, data));
		}
		// Both are checked because either a refresh or a load-more may have started this request.
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
		if (refreshLayout.isLoadingMore()) {
			refreshLayout.setLoadingMore(false);
		}

	}

	@Override
	public void onFailure(String errorMsg, int requestCode) {

		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
		if (refreshLayout.isLoadingMore()) {
			refreshLayout.setLoadingMore(false);
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error, int requestCode) {

		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
		if (refreshLayout.isLoadingMore()) {
			refreshLayout.setLoadingMore(false);
		}
	}

	@Override
	public void onRefresh() {
		// Zeroing cursor and clearing items before the request makes the next page replace the
		// list instead of adding to it.
		cursor = 0;
		items.clear();
		loadData();
		EventTracker.onEvent(context, "Explore", "DownRefresh");
	}


}
