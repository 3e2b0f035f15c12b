package com.nordetix.tattoomaster.fragments;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nordetix.tattoomaster.model.ExploreItem;

import java.util.List;

/**
 * Appends each parsed page to the fragment's list and passes the whole list to the adapter, which
 * copies it.
 */
class ExploreHandler extends Handler {
	final ExploreFragment fragment;

	ExploreHandler(ExploreFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10000) {
			List<ExploreItem> items = (List<ExploreItem>) msg.obj;
			// Appending is what makes pages add up. Only onRefresh() clears the list, before a fresh
			// load from cursor 0.
			fragment.items.addAll(items);
			Log.e("mHandle", items.toString());
			fragment.adapter.setItems(fragment.items);
			if (fragment.refreshLayout.isRefreshing()) {
				fragment.refreshLayout.setRefreshing(false);
			}
			if (fragment.refreshLayout.isLoadingMore()) {
				fragment.refreshLayout.setLoadingMore(false);
			}

		}
	}
}
