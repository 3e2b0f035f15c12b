/*
 * Puts the explore grid's swipe layout into its loading-more state when scrolling stops and the
 * list cannot move down any further.
 */
package com.nordetix.tattoomaster.fragments;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

   final ExploreGridFragment fragment;

   LoadMoreScrollListener(ExploreGridFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // Idle and unable to scroll further down: load the next page
      if(newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
         this.fragment.swipeLayout.setLoadingMore(true);
      }

   }
}
