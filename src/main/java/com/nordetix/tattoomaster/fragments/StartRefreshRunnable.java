package com.nordetix.tattoomaster.fragments;

/**
 * Posted from onActivityCreated so the refreshing state is set once the layout exists.
 */
class StartRefreshRunnable implements Runnable {

   final ExploreGridFragment fragment;

   StartRefreshRunnable(ExploreGridFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      this.fragment.swipeLayout.setRefreshing(true);
   }
}
