package com.nordetix.tattoomaster.activitys;

import android.support.v4.view.bz;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cg;

/**
 * Paging starts only when scrolling settles, not on every scroll step while moving.
 */
class DetailsScrollListener extends cg {

    final TattooDetailsActivity activity;

    DetailsScrollListener(TattooDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        // idle and unable to scroll further down: load the next page
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !bz.b(recyclerView, 1))
            activity.swipeLayout.setLoadingMore(true);
    }
}
