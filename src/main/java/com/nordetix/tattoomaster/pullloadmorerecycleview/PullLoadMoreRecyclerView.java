/*
 * Wraps a RecyclerView built in code inside a SwipeRefreshLayout, both filling this vertical
 * layout, and sends two gestures to one PullLoadMoreListener. A pull-down fires onRefresh, and the
 * spinner is stopped right after that call returns. A downward scroll that reaches the bottom of
 * the list fires onLoadMore. The caller must supply the layout manager through setGridLayout and
 * the adapter through setAdapter, because a RecyclerView with no layout manager lays out nothing.
 */
package com.nordetix.tattoomaster.pullloadmorerecycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pulling down asks for a refresh, scrolling to the
 * end asks for more. Each can be switched off.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    /**
     * Gates only load-more; pull-to-refresh is switched through the SwipeRefreshLayout's enabled
     * flag instead.
     */
    private boolean pushRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Callers have no way to end the spinner, so it stops once they are told.
                if (listener != null) {
                    listener.onRefresh();
                }
                refreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // A positive dy means the list moved toward its end, and canScrollVertically(1)
                // returning false means no more content lies below, so load-more fires only when
                // the user arrives at the bottom.
                if (dy > 0 && pushRefreshEnable && listener != null && !view.canScrollVertically(1)) {
                    listener.onLoadMore();
                }
            }
        });
    }

    /**
     * Replaces any earlier layout manager with a vertical grid of spanCount columns.
     */
    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * A disabled SwipeRefreshLayout ignores the pull gesture while the list inside still scrolls.
     */
    public void setPullRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }
}
