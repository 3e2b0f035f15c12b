/*
 * Ad listener for the main screen that only logs when an interstitial ad has no data to show.
 */
package com.nordetix.tattoomaster.activitys;

import android.util.Log;

import cn.waps.AppListener;

class MainAdCallback extends AppListener {

    final TattooMainActivity activity;

    MainAdCallback(TattooMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPopNoData() {
        Log.e("debug", "插屏广告暂无可用数据");
    }

}
