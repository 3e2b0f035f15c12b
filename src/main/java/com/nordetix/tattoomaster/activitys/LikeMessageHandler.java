package com.nordetix.tattoomaster.activitys;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class LikeMessageHandler extends Handler {

    final LikeMessageActivity activity;

    LikeMessageHandler(LikeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 1001:
                // Appends the page to activity.items and passes the whole list to the adapter.
                List messages = (List) msg.obj;
                activity.items.addAll(messages);
                activity.adapter.setData(activity.items);

                break;
            case 1002:
                // no entries (stat other than 10000): show what is left, empty after a refresh
                activity.adapter.setData(activity.items);
                break;
            default:
                break;
        }
    }

}
