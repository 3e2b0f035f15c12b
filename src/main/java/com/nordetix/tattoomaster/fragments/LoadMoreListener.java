/*
 * Holds a TattooGridFragment for the grid's pull and load-more events. Both callbacks do nothing.
 */
package com.nordetix.tattoomaster.fragments;

import com.nordetix.tattoomaster.pullloadmorerecycleview.PullLoadMoreListener;

class LoadMoreListener implements PullLoadMoreListener {

   final TattooGridFragment fragment;

   LoadMoreListener(TattooGridFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
   }

   @Override
   public void onLoadMore() {
   }
}
