package com.nordetix.tattoomaster.fragments;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class ExploreScrollListener extends RecyclerView.OnScrollListener {
	final ExploreFragment fragment;

	ExploreScrollListener(ExploreFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// Acts only when scrolling has come to rest. The canScrollVertically check then decides whether
		// loading more starts.
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
				fragment.refreshLayout.setLoadingMore(true);
			}
		}
	}
}
