/*
 * Runnable that switches the like-message swipe layout into its refreshing state when run.
 */
package com.nordetix.tattoomaster.activitys;

class LikeRefreshRunnable implements Runnable {

    final LikeMessageActivity activity;

    LikeRefreshRunnable(LikeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeLayout.setRefreshing(true);
    }
}
