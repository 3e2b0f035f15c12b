/*
 * Shows the explore feed as a two-column grid with pull-to-refresh and load-more. The swipe
 * layout's refresh and load-more callbacks both end in loadData, which reads the login state from
 * the "score" preferences and requests a feed page with request code 10011. onSuccess passes the
 * JSON to ExploreFetchTask on BackgroundExecutor, and DataHandler later appends the parsed items
 * and updates the adapter. The fields swipeLayout, items and adapter are package-private because
 * DataHandler, LoadMoreScrollListener and StartRefreshRunnable read or toggle them.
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
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.activitys.PreViewActivity;
import com.nordetix.tattoomaster.ad.BackgroundExecutor;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.model.ExploreItem;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.TattooApi;

import java.util.ArrayList;
import java.util.List;

public class ExploreGridFragment extends Fragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
		com.aspsine.swipetoloadlayout.OnRefreshListener, OnItemClickListener, RequestCallback {
	
	SwipeToLoadLayout swipeLayout;
	
	private RecyclerView recyclerView;
	
	private Context context;
	
	SportDatabase database;
	
	ExploreAdapter adapter;
	
	private SharedPreferences prefs;
	
	private int logintype;
	
	int userId;
	
	String token;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// View.post runs the runnable later on the UI thread, so the refresh indicator is switched
		// on after the view hierarchy has been set up, not during creation.
		swipeLayout.post(new StartRefreshRunnable(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_explore_grid, container, false);
		initViews(rootView);
		return rootView;
	}
	
	/**
	 * This holds every page loaded so far. onRefresh clears it, DataHandler appends to it, and the
	 * adapter is given this same list.
	 */
	List<ExploreItem> items = new ArrayList<ExploreItem>();
	
	/**
	 * The page number is sent with each feed request, and onRefresh resets it to 0.
	 */
	int page = 0;
	
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs this
	 * fragment, and that is the thread where DataHandler runs.
	 */
	Handler handler = new DataHandler(this);
	
	private void loadData() {
		Log.e("initData", page + "");
		// The preferences are read on every call, so a login or logout between two loads changes
		// the next request. Only logintype 6 sends the stored user id and token. Any other value
		// sends id 0 and an empty token.
		logintype = prefs.getInt("logintype", 0);
		userId = prefs.getInt("id", 0);
		token = prefs.getString("token", "");
		if (logintype == 6) {
			// 10011 is the request code that onSuccess checks before parsing.
			TattooApi.getInstance().getFeedList(context, this, page, userId, token, 1, 10011);
		} else {
			token = "";
			TattooApi.getInstance().getFeedList(context, this, page, 0, "", 1, 10011);
		}
	}
	
	private void initViews(View rootView) {
		context = getActivity();
		prefs = context.getSharedPreferences("score", Context.MODE_PRIVATE);
		database = new SportDatabase(getActivity());
		swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
		// The grid has two columns.
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		adapter = new ExploreAdapter(this, context);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadMoreListener(this);
		recyclerView.setAdapter(adapter);
		// The adapter reports item taps back to onItemClick and onItemLongClick.
		adapter.setLikeListener(this);
		recyclerView.setOnScrollListener(new LoadMoreScrollListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// All rows are redrawn each time the fragment resumes.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onLoadMore() {
		loadData();
		EventTracker.logEvent(context, "Explore", "UpRefresh");
	}
	
	@Override
	public void onItemClick(View v, int pos) {
		Intent intent = new Intent(context, PreViewActivity.class);
		intent.putExtra("imageType", adapter.getItem(pos));
		startActivity(intent);
		EventTracker.logEvent(getActivity(), "Explore", "PhotoClick");
	}
	
	@Override
	public void onItemLongClick(View v, int pos) {
		
	}
	
	@Override
	public void onSuccess(String jsonstr, int requestCode) {
		Log.e("onSuccess", "MainFindFragment" + jsonstr);
		// A null body or another request code skips the parse, but the indicators are still
		// stopped below.
		if (jsonstr != null) {
			if (requestCode == 10011) {
				BackgroundExecutor.getInstance().execute(new ExploreFetchTask(this, jsonstr));
			}
		}
		if (swipeLayout.isRefreshing()) {
			swipeLayout.setRefreshing(false);
		}
		if (swipeLayout.isLoadingMore()) {
			swipeLayout.setLoadingMore(false);
		}
		
	}
	
	@Override
	public void onFailure(String errorInfo, int requestCode) {
		// A failure or error only stops the indicators and leaves the items already shown as they
		// were.
		if (swipeLayout.isRefreshing()) {
			swipeLayout.setRefreshing(false);
		}
		if (swipeLayout.isLoadingMore()) {
			swipeLayout.setLoadingMore(false);
		}
	}
	
	@Override
	public void onError(com.android.volley.VolleyError error, int requestCode) {
		if (swipeLayout.isRefreshing()) {
			swipeLayout.setRefreshing(false);
		}
		if (swipeLayout.isLoadingMore()) {
			swipeLayout.setLoadingMore(false);
		}
	}
	
	/**
	 * 从第一页重新加载
	 */
	@Override
	public void onRefresh() {
		// The page and the list are reset before loadData, so the first page replaces the old
		// items instead of being appended to them.
		page = 0;
		items.clear();
		loadData();
		EventTracker.logEvent(context, "Explore", "DownRefresh");
	}
	
}
