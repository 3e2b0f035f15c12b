/*
 * Shows the user's photos from the server in a paged two-column grid. updateLoginState either
 * shows a login prompt or requests page sortPage through TattooApi. onSuccess appends each parsed
 * page to photos, stores the next page number and reports totals to an optional ListLoadCallback,
 * and load-more gestures fetch the next page. Tapping a photo opens the editor and remembers the
 * position; a later IntHolder event on the EventBus either moves the recommended badge to that
 * photo or removes it.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.activitys.MineEditActivity;
import com.nordetix.tattoomaster.fragments.listener.ListLoadCallback;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.model.PhotoItem;
import com.nordetix.tattoomaster.model.PhotoPage;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.IntHolder;
import com.nordetix.tattoomaster.util.TattooApi;
import com.nordetix.tattoomaster.util.TattooJsonParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MinePhotoListFragment extends Fragment
		implements OnItemClickListener, OnLoadMoreListener, RequestCallback {
	private View rootView;
	Context context;
	private RecyclerView recyclerView;
	private PhotoGridAdapter adapter;
	/**
	 * Holds all pages loaded so far, in order; the adapter gets a copy after each change.
	 */
	private List<PhotoItem> photos = new ArrayList<PhotoItem>();
	SwipeToLoadLayout swipeLayout;
	private SharedPreferences prefs;
	private View emptyView;
	private int userId;
	private String token;
	/**
	 * Index of the recommended photo, written by PhotoGridAdapter when it binds a recommended
	 * item; it starts at 0.
	 */
	int selectedPosition;
	private ListLoadCallback pageListener;
	/**
	 * Page to request next: 0 is the first page, and onSuccess replaces it with the next page
	 * number from the response.
	 */
	private int sortPage = 0;
	private RelativeLayout loginPrompt;
	private ImageView loginIcon;
	private TextView loginText;

	/**
	 * Position of the last tapped photo, which the next IntHolder event acts on.
	 */
	private int pendingPosition;

	private GridLayoutManager layoutManager;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Paired with the unregister in onDestroyView, so events arrive only between these two
		// callbacks.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mine_photo_list,
				container, false);
		initViews();
		return rootView;
	}

	private void fetchPhotos() {
		// Read on every fetch, so a new login is picked up; userId is 0 when none is stored. 10004
		// is the request code onSuccess checks.
		userId = prefs.getInt("id", 0);
		token = prefs.getString("token", "");
		TattooApi.getInstance().getImageList(context, this, sortPage, userId,
				10004);
	}

	private void initViews() {

		photos.clear();
		sortPage = 0;
		context = getActivity();
		loginPrompt = (RelativeLayout) rootView
				.findViewById(R.id.login_prompt_panel);
		swipeLayout = (SwipeToLoadLayout) rootView
				.findViewById(R.id.swipeToLoadLayout);
		loginIcon = (ImageView) rootView.findViewById(R.id.login_icon);
		loginText = (TextView) rootView.findViewById(R.id.login_prompt);
		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.swipe_target);
		layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new PhotoGridAdapter(this, context);
		swipeLayout.setOnLoadMoreListener(this);
		recyclerView.setAdapter(adapter);
		adapter.setClickListener(this);
		// This is the progress bar: shown while the first request is out and hidden on any result.
		emptyView = rootView.findViewById(R.id.progressBar);
		prefs = getActivity().getSharedPreferences("score",
				Context.MODE_PRIVATE);
		// Puts the swipe layout into load-more when scrolling stops at the bottom, which leads to
		// onLoadMore.
		recyclerView.setOnScrollListener(new MinePhotoScrollListener(this));
		updateLoginState();
	}

	// Result of changing the recommended photo, delivered on the main thread
	public void onEventMainThread(IntHolder event) {
		// Value 0 clears the old recommended item, marks the tapped one and updates
		// selectedPosition. Any other value removes the tapped photo: after a tap at position 3, a
		// non-zero event drops item 3.
		if (event.getValue() == 0 && selectedPosition >= 0) {
			photos.get(selectedPosition).setRecommended(false);
			photos.get(pendingPosition).setRecommended(true);
			selectedPosition = pendingPosition;
			adapter.notifyDataSetChanged();
			Toast.makeText(getActivity(), "推荐成功",
					Toast.LENGTH_SHORT).show();
		} else {
			photos.remove(pendingPosition);
			adapter.setItems(photos);
		}

	}

	public void onEvent(IntHolder event) {
	}

	public void updateLoginState() {
		int type = prefs.getInt("logintype", 0);
		// Only login type 6 fetches photos; any other stored value, including the default 0, shows
		// the login prompt.
		if (type == 6) {
			sortPage = 0;
			fetchPhotos();
			loginPrompt.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			loginPrompt.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

	}

	public void reloadPhotos(){
		// The adapter keeps its old cells until a non-empty page arrives, or indefinitely when
		// logged out.
		photos.clear();
		updateLoginState();
	}
	
	public void setPageListener(ListLoadCallback listener) {
		pageListener = listener;
	}

	@Override
	public void onLoadMore() {
		fetchPhotos();
	}

	@Override
	public void onSuccess(String response, int requestCode) {
		Log.e("onSuccess", "changePicSort"+response);
		// A null body or another request code leaves the progress bar and the load-more state as
		// they are.
		if (response != null && requestCode == 10004) {
			PhotoPage page = TattooJsonParser.getInstance().parseTattooImages(response);
			// Stored before the size check, so an empty page still advances sortPage.
			sortPage = page.getNextPage();
			if (page.getPhotos().size() > 0) {
				List<PhotoItem> items = page.getPhotos();
				photos.addAll(items);
				adapter.setItems(photos);
			}
			if (swipeLayout.isLoadingMore())
				swipeLayout.setLoadingMore(false);
			emptyView.setVisibility(View.GONE);
			if (pageListener != null)
				pageListener.updateCounts(page.getTotalCount(), page.getPageCount());
		}

	}

	@Override
	public void onFailure(String message, int requestCode) {
		// Ends load-more and hides the progress bar. sortPage is unchanged, so the next load-more
		// requests the same page again.
		if (swipeLayout.isLoadingMore())
			swipeLayout.setLoadingMore(false);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onError(VolleyError error, int requestCode) {
		if (swipeLayout.isLoadingMore())
			swipeLayout.setLoadingMore(false);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(View view, int position) {
			// Saved so the IntHolder event that follows can find this photo.
			pendingPosition = position;
			Intent intent = new Intent(getActivity(), MineEditActivity.class);
			intent.putExtra("uploadMessage", photos.get(position));
			intent.putExtra("type", 0);
			startActivity(intent);
	}

	@Override
	public void onItemLongClick(View view, int position) {
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		if(photos != null)
			photos.clear();
	}
}
