package com.nordetix.tattoomaster.pullloadmorerecycleview;

/**
 * Told when PullLoadMoreRecyclerView is pulled down (refresh) or scrolled to its end (load more).
 */
public interface PullLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
