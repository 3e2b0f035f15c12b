/*
 * Lists like notifications for the signed-in user in a list that supports pull-to-refresh and
 * load-more. Each request sends the user id and token from the "score" preferences, with minId as
 * the paging cursor, under request code 10015. A refresh clears items and minId before it
 * requests, while load more reuses the current minId. A successful body is parsed off the main
 * thread by LikeMessageParser, which is given this activity. Every callback, success or not, stops
 * whichever spinner is running.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.ad.BackgroundExecutor;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.model.LikeMessage;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.TattooApi;

import java.util.ArrayList;
import java.util.List;

public class LikeMessageActivity extends BaseActivityAppCompat implements OnLoadMoreListener,
		OnRefreshListener, OnItemClickListener, RequestCallback{
	
	private Toolbar toolbar;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like_message);
		initViews();
	}
	
	/**
	 * Cursor sent with each request; 0 asks for the first page, and onRefresh restores it.
	 */
	int minId = 0;
	
	private void requestData(){
		int uid = prefs.getInt("id", 0);
		String token = prefs.getString("token", "");
		// Code 10015 tags this request so onSuccess can recognise its reply; an unset id or token
		// goes out as 0 and an empty string.
		TattooApi.getInstance().getImageLikeLog(this, this, uid, token, minId, 10015);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	Context context;
	private void initViews() {
		context = this;
		toolbar = this.setupToolbar("");
		toolbar.setNavigationIcon(R.drawable.details_back_selector);
		// Must be assigned before the first refresh, because requestData reads it.
		prefs = context.getSharedPreferences("score", Context.MODE_PRIVATE);
		swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
		recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		
		adapter = new LikeMessageAdapter(this);
		adapter.setClickListener(this);
       
		recyclerView.setAdapter(adapter);

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadMoreListener(this);
		recyclerView.setOnScrollListener(new LikeScrollListener(this));
		// Deferred with post, so the refresh state is set only once the layout has been attached.
		swipeLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeLayout.setRefreshing(true);
			}
		});
	}
	SwipeToLoadLayout swipeLayout;
	private RecyclerView recyclerView;
	LikeMessageAdapter adapter;
	List<LikeMessage> items = new ArrayList<LikeMessage>();
	/**
	 * Clears the list and resets minId to 0 before requesting, so old entries are not mixed with
	 * new ones.
	 */
	@Override
	public void onRefresh() {
		items.clear();
		minId = 0;
		requestData();
	}

	/**
	 * Requests the page after the last minId the parser stored.
	 */
	@Override
	public void onLoadMore() {
		requestData();
	}

	@Override
	public void onItemClick(View convertView, int position) {
	}
	@Override
	public void onItemLongClick(View convertView, int position) {
		
	}
	Handler handler = new LikeMessageHandler(this);
	
	

	@Override
	public void onSuccess(String message, int requestCode) {
		Log.e("time", message);
		// Only a non-null body for code 10015 is handed to the parser on the background executor.
		// The spinners are stopped right away, without waiting for parsing to finish.
		if (message != null && requestCode == 10015) {
			BackgroundExecutor.getInstance().execute(new LikeMessageParser(this, message));
		}
			if (swipeLayout.isRefreshing()) {
				swipeLayout.setRefreshing(false);
			}
			if (swipeLayout.isLoadingMore()) {
				swipeLayout.setLoadingMore(false);
			}
	}

	@Override
	public void onFailure(String message, int requestCode) {
		// Failures and errors only stop the spinners. Items and minId are left as they were, so
		// the next load more repeats the same cursor.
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
	
	
}
