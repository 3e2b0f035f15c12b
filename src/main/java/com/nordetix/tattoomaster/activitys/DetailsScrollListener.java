/*
 * Scroll listener for TattooDetailsActivity's list that asks the swipe layout to load more once
 * scrolling stops at the bottom.
 */
package com.nordetix.tattoomaster.activitys;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class DetailsScrollListener extends RecyclerView.OnScrollListener {

    final TattooDetailsActivity activity;

    DetailsScrollListener(TattooDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Because it checks only the idle state, a fling that reaches the end triggers loading once it
     * settles, not on every scroll frame.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // idle and unable to scroll further down: load the next page
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1))
            activity.swipeLayout.setLoadingMore(true);
    }
}
