// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): pulling the first child (the target)
// down from its top refreshes; setRefreshing(true)/setLoadingMore(true) call the listeners.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private boolean pulling;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** true starts a refresh (calls onRefresh) unless one is already running; false ends it. */
    public void setRefreshing(boolean value) {
        if (!value) {
            refreshing = false;
        } else if (!refreshing && !loadingMore) {
            refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /** true starts loading more (calls onLoadMore) unless busy; false ends it. */
    public void setLoadingMore(boolean value) {
        if (!value) {
            loadingMore = false;
        } else if (!refreshing && !loadingMore) {
            loadingMore = true;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * The target is simply the first child in this stub, while the library finds its target,
     * header and footer views by id.
     */
    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull() {
        View target = target();
        return target != null && !refreshing && !loadingMore && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && canPull()) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a downward pull from the top is handled and no header is shown. The library also
        // loads more when the target is pulled up past its bottom.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                pulling = pulling || (dy > touchSlop && canPull());
                if (pulling) {
                    target().setTranslationY(Math.max(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    target().setTranslationY(0);
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy > triggerDistance) {
                        setRefreshing(true);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
