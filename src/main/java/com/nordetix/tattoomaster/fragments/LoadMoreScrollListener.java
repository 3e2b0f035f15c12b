package com.nordetix.tattoomaster.fragments;

import android.support.v4.view.bz;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cg;

/**
 * Scroll listener on the explore grid. It turns on the swipe layout's loading-more state when
 * scrolling stops at the end.
 */
class LoadMoreScrollListener extends cg {

   final ExploreGridFragment fragment;

   LoadMoreScrollListener(ExploreGridFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void a(RecyclerView recyclerView, int newState) {
      // Idle and unable to scroll further down: load the next page
      if(newState == 0 && !bz.b(recyclerView, 1)) {
         this.fragment.swipeLayout.setLoadingMore(true);
      }

   }
}
