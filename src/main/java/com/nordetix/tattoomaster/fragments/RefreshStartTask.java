/*
 * Runnable that ExploreFragment posts to its SwipeToLoadLayout; when it runs, it turns on the
 * layout's refresh state.
 */
package com.nordetix.tattoomaster.fragments;

class RefreshStartTask implements Runnable {
	final ExploreFragment fragment;

	RefreshStartTask(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshLayout.setRefreshing(true);
	}
}
