package com.nordetix.tattoomaster.analytics;

import android.content.Context;

/**
 * Reports a user action to the analytics SDK; onEvent and trackEvent are the same call.
 */
public class EventTracker {

    public static void logEvent(Context context, String category, String action) {
        com.umeng.analytics.MobclickAgent.onEvent(context, category, action);
    }

    public static void onEvent(Context context, String category, String action) {
        logEvent(context, category, action);
    }

    public static void trackEvent(Context context, String category, String action) {
        logEvent(context, category, action);
    }
}
