// Stand-in for SwipeToLoadLayout's load-more listener (com.aspsine.swipetoloadlayout).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
