package com.nordetix.tattoomaster.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On the login broadcast, this re-reads the profile from prefs and reloads the photo list at index
 * 0 of the fragment's list.
 */
public class MainMineFragment$MessageReceiver extends BroadcastReceiver {

   final MainMineFragment fragment;

   public MainMineFragment$MessageReceiver(MainMineFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onReceive(Context content, Intent intent) {
      if("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
         int type = intent.getIntExtra("type", 0);
         this.fragment.refreshUserInfo();
         ((MinePhotoListFragment)this.fragment.fragments.get(0)).reloadPhotos();
      }

   }
}
