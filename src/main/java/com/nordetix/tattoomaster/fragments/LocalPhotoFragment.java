/*
 * Shows the device's tattoo images in a two-column grid and opens the editor for a tapped one.
 * Loading runs off the main thread: loadLocalPhotos clears photos and starts a
 * LocalPhotoLoadThread, which posts the query result to LocalPhotoHandler. That handler refills
 * photos and the adapter and switches the loading and empty views. A MediaChangeObserver
 * registered in initViews reloads after image changes and is unregistered in onDestroyView.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nordetix.apps.bean.LocalPhoto;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.activitys.MineEditActivity;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.pullloadmorerecycleview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoFragment extends Fragment implements OnItemClickListener {
	private View rootView;
	Context context;
	private PullLoadMoreRecyclerView recyclerView;
	LocalPhotoAdapter adapter;
	/**
	 * Bound to the looper of the thread that constructs the fragment; the load thread posts its
	 * results here.
	 */
	Handler handler = new LocalPhotoHandler(this);
	RelativeLayout emptyView;
	View loadingView;
	List<LocalPhoto> photos = new ArrayList<LocalPhoto>();

	private ContentResolver resolver;
	private MediaChangeObserver observer;
	private int scrollPosition = 0;
	private SportDatabase database;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_local_photo, container,
				false);
		initViews();
		loadLocalPhotos();
		return rootView;
	}

	final void loadLocalPhotos() {
		photos.clear();
		// Each call starts a new thread, so overlapping calls each post a result and the one
		// handled last decides what is shown.
		new LocalPhotoLoadThread(this).start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		scrollPosition = 0;
	}

	private void initViews() {
		context = getActivity();
		database = new SportDatabase(context);
		recyclerView = (PullLoadMoreRecyclerView) rootView
				.findViewById(R.id.recycleview);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.no_photo_panel);
		loadingView = rootView.findViewById(R.id.progressBar);
		recyclerView.setGridLayout(2);
		adapter = new LocalPhotoAdapter(this, context);
		recyclerView.setAdapter(adapter);
		// Pull and push refresh are both off, so after the first load in onCreateView the content
		// observer triggers reloads.
		recyclerView.setPullRefreshEnable(false);
		recyclerView.setPushRefreshEnable(false);

		adapter.setClickListener(this);

		resolver = context.getContentResolver();
		// The media store notifies changes per image row, never per folder, so all images are
		// watched; the query keeps the "Tattoo Master" ones.
		String uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
		Log.e("MyContentObserver===", uri);
		// The observer's Handler is made here on the main thread, so onChange and the reload it
		// starts run there.
		observer = new MediaChangeObserver(this, new Handler());
		resolver.registerContentObserver(Uri.parse(uri), true, observer);
	}

	@Override
	public void onItemClick(View view, int position) {
		// While a reload runs, photos is empty but the grid still shows the last cells.
		if (position < photos.size() && photos.get(position) != null) {
			Intent intent = new Intent(context, MineEditActivity.class);
			intent.putExtra("local_tag_key", photos.get(position).getPath());
			intent.putExtra("local_id",
					photos.get(position).getId());
			// Type 1 goes with a local path and media id, whereas MinePhotoListFragment sends type
			// 0 with a PhotoItem.
			intent.putExtra("type", 1);
			startActivity(intent);
			EventTracker.logEvent(getActivity(), "Mine", "MineClick");
		}
	}

	@Override
	public void onItemLongClick(View view, int position) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registration in initViews; without it the resolver would keep calling into a
		// fragment whose views are gone.
		resolver.unregisterContentObserver(observer);
	}
}
