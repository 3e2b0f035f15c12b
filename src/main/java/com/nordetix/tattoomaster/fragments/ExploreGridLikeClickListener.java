/*
 * Handles a click on one grid cell's like button. It flips the item's liked flag and moves its
 * count by one, then sends the change through LikeSender with the fragment's userId and token.
 * Afterwards it redraws the cell, stores the new state in the fragment's database and records an
 * Explore/Like event.
 */
package com.nordetix.tattoomaster.fragments;

import android.view.View;

import com.nordetix.tattoomaster.model.ExploreItem;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.image.LikeSender;

class ExploreGridLikeClickListener implements View.OnClickListener {
	private final ExploreGridAdapter adapter;

	private final ExploreItem item;

	private final ExploreGridViewHolder holder;

	ExploreGridLikeClickListener(ExploreGridAdapter adapter, ExploreItem item,
								 ExploreGridViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Toggle the like state.
		if (item.isLiked()) {
			// Unliking sends 1 as the last argument and liking sends 0; the count moves by one,
			// e.g. 5 to 4 or 4 to 5.
			item.setLiked(false);
			item.setLikeCount(item.getLikeCount() - 1);
			LikeSender.sendLike(adapter.fragment.getActivity(),
					item.getId(),
					adapter.fragment.userId, adapter.fragment.token,
					item.getOwnerId(), 1);
		} else {
			// item is the object held in the adapter's list, so the change stays on the item after
			// this click.
			item.setLiked(true);
			item.setLikeCount(item.getLikeCount() + 1);
			LikeSender.sendLike(adapter.fragment.getActivity(),
					item.getId(),
					adapter.fragment.userId, adapter.fragment.token,
					item.getOwnerId(), 0);
		}
		// Update like number and icon right now.
		adapter.updateLikeState(holder, item);
		// Record.
		adapter.fragment.database.updateExploreLikeInfo(item);
		// Report
		EventTracker.onEvent(adapter.fragment.getActivity(), "Explore", "Like");
	}
}
