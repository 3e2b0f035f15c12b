/*
 * Logs an error when the pop-up ad reports it has no data, and keeps the SlideListener that
 * created it.
 */
package com.nordetix.tattoomaster.fragments;

import android.util.Log;

import cn.waps.AppListener;

class AdNoDataCallback extends AppListener
{

    @Override
    public void onPopNoData(){
        Log.e("debug", "插屏广告暂无可用数据");
    }

    final SlideListener owner;

    AdNoDataCallback( SlideListener listener )
    {
        super();
        owner = listener;
    }
}
