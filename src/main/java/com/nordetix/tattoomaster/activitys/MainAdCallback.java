package com.nordetix.tattoomaster.activitys;

import android.util.Log;

class MainAdCallback extends cn.waps.c_2 {

    final TattooMainActivity activity;

    MainAdCallback(TattooMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        // Only logs; nothing else happens when no ad is available.
        Log.e("debug", "插屏广告暂无可用数据");
    }

}
