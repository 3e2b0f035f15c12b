/*
 * Appends each list of explore items sent in a message with what 10000 to
 * ExploreGridFragment.items, hands that list to the grid's adapter, and then turns off the swipe
 * layout's refresh and load-more indicators. Messages with any other code reach only the base
 * Handler.
 */
package com.nordetix.tattoomaster.fragments;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

class DataHandler extends Handler {

   final ExploreGridFragment fragment;

   DataHandler(ExploreGridFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The sender must use this same code, 10000. The message's obj must be a List, because the
      // cast on the next line fails otherwise.
      if(msg.what == 10000) {
         List items = (List)msg.obj;
         this.fragment.items.addAll(items);
         Log.e("mHandle", items.toString());
         // The adapter receives the fragment's own list, not a copy, so the fragment and the
         // adapter share one list that grows with each page.
         this.fragment.adapter.setItems(this.fragment.items);
         // The indicators are stopped again here, because onSuccess returns before the
         // background parse finishes.
         if(this.fragment.swipeLayout.isRefreshing()) {
            this.fragment.swipeLayout.setRefreshing(false);
         }

         if(this.fragment.swipeLayout.isLoadingMore()) {
            this.fragment.swipeLayout.setLoadingMore(false);
         }
      }

   }
}
